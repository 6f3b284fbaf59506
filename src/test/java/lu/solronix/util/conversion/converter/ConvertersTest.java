/*
 * Checks the converters table by table. One table holds round trips from string to value and back,
 * one holds the value each converter gives for null, and one holds the inputs each must refuse. A
 * last test has two threads use the registry's Date converter at once. Each row puts the converter
 * first, and the assertion messages name the row's input or converter class, so a failing row can
 * be found from the message.
 */
package lu.solronix.util.conversion.converter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import lu.solronix.util.conversion.ConvertUtils;
import lu.solronix.util.conversion.Converter;
import lu.solronix.util.conversion.ConverterException;
import lu.solronix.util.conversion.ConverterTypeRegistry;
import lu.solronix.util.conversion.DefaultConverters;

import org.junit.Test;

@SuppressWarnings({ "unchecked", "rawtypes" })
public class ConvertersTest {

	// US symbols fix the grouping comma and the decimal point whatever the default locale. So
	// "1,234.5" parses to 1234.5, and 1234.5 prints as "1,234.50".
	private static final DecimalFormat DECIMAL_FORMAT = new DecimalFormat("#,##0.00", new DecimalFormatSymbols(Locale.US));

	/**
	 * Converter, string, value, the value's string.
	 */
	private Object[][] roundTrips() throws Exception {
		// The rows show that the conversions are not plain inverses. "TRUE" reads as true and
		// prints as "true", "xyz" keeps only its first char, "1e3" prints as "1000.0", and the
		// string converter keeps spaces.
		return new Object[][] {
				{ DefaultConverters.booleanConverter, "TRUE", Boolean.TRUE, "true" },
				{ DefaultConverters.byteConverter, "-12", (byte) -12, "-12" },
				{ DefaultConverters.charConverter, "xyz", 'x', "x" },
				{ DefaultConverters.shortConverter, "300", (short) 300, "300" },
				{ DefaultConverters.intConverter, "70000", 70000, "70000" },
				{ DefaultConverters.longConverter, "5000000000", 5000000000L, "5000000000" },
				{ DefaultConverters.floatConverter, "1.5", 1.5f, "1.5" },
				{ DefaultConverters.doubleConverter, "1e3", 1000.0, "1000.0" },
				{ new DecimalConverter(DECIMAL_FORMAT, 0.0), "1,234.5", 1234.5, "1,234.50" },
				{ DefaultConverters.timeFormat1Converter, "12/17/2026 08:30:00",
						new SimpleDateFormat("yyyy-MM-dd HH:mm").parse("2026-12-17 08:30"), "12/17/2026 08:30:00" },
				{ new EnumConverter<TimeUnit>(TimeUnit.class), "SECONDS", TimeUnit.SECONDS, "SECONDS" },
				{ StringConverter.INSTANCE, " a ", " a ", " a " },
				{ new StringConstructConverter(ConvertUtils.getConstructor(BigDecimal.class)), "2.50", new BigDecimal("2.50"), "2.50" } };
	}

	@Test
	public void convertsBothWays() throws Exception {
		for (Object[] trip : roundTrips()) {
			Converter converter = (Converter) trip[0];
			// The message is the row's input string, which names the row that failed.
			assertEquals(trip[1].toString(), trip[2], converter.fromString((String) trip[1]));
			assertEquals(trip[1].toString(), trip[3], converter.toString(trip[2]));
		}
	}

	@Test
	public void sharedDateConverterServesThreadsAtOnce() throws Exception {
		// One converter object is fetched and handed to both tasks, so any state it keeps is
		// shared between the threads.
		final Converter converter = ConverterTypeRegistry.DEFAULT_REGISTRY.getConverter(Date.class);
		ExecutorService pool = Executors.newFixedThreadPool(2);
		try {
			// Each thread converts a different day, so a result that differs from its own day
			// shows state leaking from the other thread.
			Future<Object> first = pool.submit(() -> convertTimes(converter, "2026-01-31"));
			Future<Object> second = pool.submit(() -> convertTimes(converter, "1999-12-17"));
			assertEquals("2026-01-31", first.get());
			assertEquals("1999-12-17", second.get());
		} finally {
			pool.shutdown();
		}
	}

	private static Object convertTimes(Converter converter, String day) throws ConverterException {
		String back = day;
		// The loop stops at the first round trip that comes back different. The returned string
		// equals the day only if all 5000 came back unchanged.
		for (int i = 0; i < 5000 && day.equals(back); i++) {
			back = converter.toString(converter.fromString(day));
		}
		return back;
	}

	@Test
	public void nullGivesTheDefault() throws Exception {
		// For null, number converters give zero, boolean gives false and char gives 0.
		// DecimalConverter gives its second argument, here -1.0. The date, enum and string
		// converters give null.
		Object[][] defaults = { { DefaultConverters.booleanConverter, Boolean.FALSE },
				{ DefaultConverters.byteConverter, (byte) 0 }, { DefaultConverters.charConverter, (char) 0 },
				{ DefaultConverters.shortConverter, (short) 0 }, { DefaultConverters.intConverter, 0 },
				{ DefaultConverters.longConverter, 0L }, { DefaultConverters.floatConverter, 0f }, { DefaultConverters.doubleConverter, 0.0 },
				{ new DecimalConverter(DECIMAL_FORMAT, -1.0), -1.0 }, { DefaultConverters.dateFormat1DateConverter, null },
				{ new EnumConverter<TimeUnit>(TimeUnit.class), null }, { StringConverter.INSTANCE, null } };
		for (Object[] pair : defaults) {
			assertEquals(pair[0].getClass().getSimpleName(), pair[1], ((Converter) pair[0]).fromString(null));
			// Each converter's toString of null is expected to be null.
			assertEquals(null, ((Converter) pair[0]).toString(null));
		}
	}

	@Test
	public void blankAndBadInputFail() throws Exception {
		// Each bad input is out of range, in the wrong case or format, or uses a separator the
		// converter doesn't take. Examples are 200 for a byte, " 5" with a leading space for an
		// int, and "1,5" for a double.
		Object[][] bad = { { DefaultConverters.booleanConverter, "yes" }, { DefaultConverters.byteConverter, "200" },
				{ DefaultConverters.charConverter, " " }, { DefaultConverters.shortConverter, "40000" },
				{ DefaultConverters.intConverter, " 5" }, { DefaultConverters.longConverter, "1.0" },
				{ DefaultConverters.floatConverter, "one" }, { DefaultConverters.doubleConverter, "1,5" },
				{ new DecimalConverter(DECIMAL_FORMAT, 0.0), "abc" }, { DefaultConverters.dateFormat1DateConverter, "17/12" },
				{ new EnumConverter<TimeUnit>(TimeUnit.class), "seconds" } };
		for (Object[] pair : bad) {
			// Empty and white-space-only strings are also tried for each converter; unlike null,
			// they must fail rather than give the default.
			for (String input : new String[] { "", " \t", (String) pair[1] }) {
				try {
					((Converter) pair[0]).fromString(input);
					fail(pair[0].getClass().getSimpleName() + " took [" + input + "]");
				} catch (ConverterException e) {
					// expected
				}
			}
		}
	}

	@Test
	public void enumConverterRefusesOtherTypes() {
		try {
			// The type check runs in the constructor, so a non-enum class fails before any
			// conversion is tried.
			new EnumConverter<String>(String.class);
			fail();
		} catch (ConverterException e) {
			assertEquals("not an enum type: java.lang.String", e.getMessage());
		}
	}
}
