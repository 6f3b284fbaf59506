/*
 * Converts between decimal text and Integer; null text gives the constructor's default, while
 * blank or bad text raises ConverterException.
 */
package lu.solronix.util.conversion.converter;

import lu.solronix.util.conversion.Converter;
import lu.solronix.util.conversion.ConverterException;

public class IntegerConverter implements Converter<Integer> {

    private Integer defaultValue;

    public IntegerConverter(Integer defaultValue) {
        this.defaultValue = defaultValue;
    }

    @Override
    public Integer fromString(String str) throws ConverterException {
        if (str == null) return defaultValue;
        if (StringUtils.isBlank(str)) throw new ConverterException("invalid value: [empty string]");
        try {
            // No whitespace is trimmed and the value must fit the int range: "2147483647" parses,
            // while "2147483648" and " 7" throw NumberFormatException.
            return Integer.valueOf(str);
        } catch (NumberFormatException e) {
            throw new ConverterException("parse failure on: " + str, e);
        }
    }

    @Override
    public String toString(Integer object) throws ConverterException {
        return (object != null) ? object.toString() : null;
    }
}
