/*
 * Converts between decimal text and Short; null text gives the constructor's default, while blank
 * or bad text raises ConverterException.
 */
package lu.solronix.util.conversion.converter;

import lu.solronix.util.conversion.Converter;
import lu.solronix.util.conversion.ConverterException;

public class ShortConverter implements Converter<Short> {

    private Short defaultValue;

    public ShortConverter(Short defaultValue) {
        this.defaultValue = defaultValue;
    }

    @Override
    public Short fromString(String str) throws ConverterException {
        if (str == null) return defaultValue;
        if (StringUtils.isBlank(str)) throw new ConverterException("invalid value: [empty string]");
        try {
            // Values must lie in -32768..32767 and are not trimmed, so "40000" or " 1" throw
            // NumberFormatException.
            return Short.valueOf(str);
        } catch (NumberFormatException e) {
            throw new ConverterException("parse failure on: " + str, e);
        }
    }

    @Override
    public String toString(Short object) throws ConverterException {
        return (object != null) ? object.toString() : null;
    }
}
