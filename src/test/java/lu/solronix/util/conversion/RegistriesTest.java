/*
 * Checks the two converter registries. ConverterTypeRegistry picks a converter by class and
 * ConverterNameRegistry picks one by name, and both refuse changes once locked. The locked default
 * is extended by copying it into a new registry and changing only the copy.
 */
package lu.solronix.util.conversion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import java.text.SimpleDateFormat;
import java.util.Date;

import lu.solronix.util.conversion.converter.LongConverter;

import org.junit.Test;

public class RegistriesTest {

	@Test
	public void defaultRegistryConvertsByType() throws Exception {
		ConverterTypeRegistry registry = ConverterTypeRegistry.DEFAULT_REGISTRY;
		// A null string for a primitive type gives that type's zero, here 0 for int.
		assertEquals(0, registry.fromString(int.class, null));
		Date day = new SimpleDateFormat("yyyy-MM-dd").parse("2026-12-17");
		assertEquals(day, registry.fromString(Date.class, "2026-12-17"));
		assertEquals("2026-12-17", registry.toString(day));
		try {
			registry.fromString(StringBuilder.class, "x");
			fail();
		} catch (ConverterException e) {
			// A type without a converter gives a checked ConverterException naming the class, not
			// a null result.
			assertEquals("no converter for: java.lang.StringBuilder", e.getMessage());
		}
	}

	@Test
	public void defaultRegistryIsLockedAndExtendedByCopy() throws Exception {
		try {
			ConverterTypeRegistry.DEFAULT_REGISTRY.put(StringBuilder.class, new LongConverter(null));
			fail();
		} catch (CallException e) {
			// The refused put leaves the default registry without the entry.
			assertNull(ConverterTypeRegistry.DEFAULT_REGISTRY.getConverter(StringBuilder.class));
		}
		ConverterTypeRegistry registry = new ConverterTypeRegistry();
		registry.putAll(ConverterTypeRegistry.DEFAULT_REGISTRY);
		registry.put(Long.class, new LongConverter(7L));
		// LongConverter's argument is its value for a null string, so the copy gives 7. The
		// default registry's Long converter still gives null, since the copy was changed and not
		// the default.
		assertEquals(7L, registry.fromString(Long.class, null));
		assertEquals(true, registry.fromString(boolean.class, "true"));
		assertNull(ConverterTypeRegistry.DEFAULT_REGISTRY.fromString(Long.class, null));
	}

	@Test
	public void nameRegistryConvertsByNameUntilLocked() throws Exception {
		ConverterNameRegistry registry = new ConverterNameRegistry();
		registry.put("amount", new LongConverter(null));
		assertEquals(12L, registry.fromString("amount", "12"));
		assertEquals("12", registry.toString("amount", 12L));
		try {
			registry.fromString("price", "12");
			fail();
		} catch (ConverterException e) {
			assertEquals("no converter named: price", e.getMessage());
		}
		registry.setUpdatable(false);
		try {
			registry.remove("amount");
			fail();
		} catch (CallException e) {
			assertEquals(12L, registry.fromString("amount", "12"));
		}
		try {
			// Locking goes one way only: turning updates back on after false throws.
			registry.setUpdatable(true);
			fail();
		} catch (CallException e) {
			assertEquals("registry isn't updatable", e.getMessage());
		}
	}
}
