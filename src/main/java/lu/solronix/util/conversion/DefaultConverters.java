/*
 * Shared converter instances, declared as interface constants and so implicitly public, static and
 * final. Each number, boolean and char type has two of them: an object variant built with null and
 * a primitive variant built with a zero or false value. ConverterTypeRegistry.DEFAULT_REGISTRY
 * pairs them with the wrapper and primitive classes. The three date converters differ only in
 * their pattern.
 */
package lu.solronix.util.conversion;

import lu.solronix.util.conversion.converter.BooleanConverter;
import lu.solronix.util.conversion.converter.ByteConverter;
import lu.solronix.util.conversion.converter.CharConverter;
import lu.solronix.util.conversion.converter.DateConverter;
import lu.solronix.util.conversion.converter.DoubleConverter;
import lu.solronix.util.conversion.converter.FloatConverter;
import lu.solronix.util.conversion.converter.IntegerConverter;
import lu.solronix.util.conversion.converter.LongConverter;
import lu.solronix.util.conversion.converter.ShortConverter;

/**
 * Set of default converters.
 * 
 */
public interface DefaultConverters {

	 public static final BooleanConverter booleanObjectConverter = new BooleanConverter(null);
	 public static final BooleanConverter booleanConverter = new BooleanConverter(Boolean.FALSE);

	 public static final ByteConverter byteObjectConverter = new ByteConverter(null);
	 public static final ByteConverter byteConverter = new ByteConverter(Byte.valueOf("0"));

	 public static final CharConverter characterConverter = new CharConverter(null);
	 /**
	  * The primitive char default is the character with code zero.
	  */
	 public static final CharConverter charConverter = new CharConverter(Character.valueOf((char) 0x0));

	 public static final DoubleConverter doubleObjectConverter = new DoubleConverter(null);
	 public static final DoubleConverter doubleConverter = new DoubleConverter(Double.valueOf("0"));

	 public static final FloatConverter floatObjectConverter = new FloatConverter(null);
	 public static final FloatConverter floatConverter = new FloatConverter(Float.valueOf("0"));

	 public static final IntegerConverter integerConverter = new IntegerConverter(null);
	 public static final IntegerConverter intConverter = new IntegerConverter(Integer.valueOf(0));

	 public static final LongConverter longObjectConverter = new LongConverter(null);
	 public static final LongConverter longConverter = new LongConverter(Long.valueOf("0"));

	 public static final ShortConverter shortObjectConverter = new ShortConverter(null);
	 public static final ShortConverter shortConverter = new ShortConverter(Short.valueOf("0"));


	 /**
	  * Year-month-day only; this is the one registered for java.util.Date in DEFAULT_REGISTRY.
	  */
	 public static final DateConverter dateFormat1DateConverter = new DateConverter("yyyy-MM-dd");
	 /**
	  * Month-first date with 24-hour time to the second; it is not registered in DEFAULT_REGISTRY.
	  */
	 public static final DateConverter timeFormat1Converter     = new DateConverter("MM/dd/yyyy HH:mm:ss");
	 /**
	  * Year-first date and time joined by a literal T, with milliseconds; it is also not
	  * registered by default.
	  */
	 public static final DateConverter timeFormat2Converter     = new DateConverter("yyyy-MM-dd'T'HH:mm:ss.SSS");

}
