package lu.solronix.util.conversion.converter;

import lu.solronix.util.conversion.Converter;
import lu.solronix.util.conversion.ConverterException;

/**
 * Converts a string to a {@link Boolean} value. The strings {@code "true"} and
 * {@code "false"} (case insensitive) are accepted. A {@code null} string is
 * converted to the configured default value; a blank string is rejected.
 */
public class BooleanConverter implements Converter<Boolean> {

    private final static String TRUE_STR = "true";
    private final static String FALSE_STR = "false";
    private Boolean defaultValue;

    public BooleanConverter(Boolean defaultValue) {
        this.defaultValue = defaultValue;
    }

    public Boolean fromString(String str) throws ConverterException {
        if (str == null) return defaultValue;
        // Unlike null, a blank string counts as bad input, so a value that is present but empty is
        // never silently replaced by the default.
        if (StringUtils.isBlank(str)) throw new ConverterException("invalid boolean value: [empty string]");
        if (str.equalsIgnoreCase(TRUE_STR)) return Boolean.TRUE;
        if (str.equalsIgnoreCase(FALSE_STR)) return Boolean.FALSE;
        // Other spellings such as "yes" or "1" are rejected too.
        throw new ConverterException("invalid boolean value: " + str);
    }

    public String toString(Boolean bool) throws ConverterException {
        String boolStr;
        // Null maps back to null, so a null survives the round trip, while fromString(null) would
        // yield the default.
        if (bool == null) boolStr = null;
        else if (bool.equals(Boolean.TRUE)) boolStr = TRUE_STR;
        else boolStr = FALSE_STR;
        return boolStr;
    }

}
