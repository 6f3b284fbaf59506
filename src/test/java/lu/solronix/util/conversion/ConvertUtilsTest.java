/*
 * Checks ConvertUtils' reflection helpers: creating instances, finding and calling a constructor
 * that takes a String, and wrapping their failures in CallException.
 */
package lu.solronix.util.conversion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import java.io.InputStream;
import java.lang.reflect.Constructor;
import java.math.BigInteger;
import java.util.ArrayList;

import org.junit.Test;

public class ConvertUtilsTest {

	@Test
	public void createsInstancesAndConstructsFromStrings() throws Exception {
		assertEquals(new ArrayList<Object>(), ConvertUtils.newInstance(ArrayList.class));
		Constructor constructor = ConvertUtils.getConstructor(BigInteger.class);
		assertEquals(BigInteger.valueOf(12), ConvertUtils.construct(constructor, "12"));
		// Object has no constructor taking a String, so null comes back.
		assertNull(ConvertUtils.getConstructor(Object.class));
	}

	@Test
	public void wrapsReflectiveFailures() throws Exception {
		try {
			ConvertUtils.newInstance(InputStream.class);
			fail();
		} catch (CallException e) {
			// An abstract class can't be instantiated, so the wrapped cause is
			// InstantiationException.
			assertEquals(InstantiationException.class, e.getCause().getClass());
		}
		try {
			ConvertUtils.construct(ConvertUtils.getConstructor(BigInteger.class), "twelve");
			fail();
		} catch (CallException e) {
			// The NumberFormatException sits two levels down, as the cause of the CallException's
			// cause.
			assertEquals(NumberFormatException.class, e.getCause().getCause().getClass());
		}
	}
}
