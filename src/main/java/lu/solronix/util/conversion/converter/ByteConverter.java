/*
 * Converts between decimal text and Byte; null text gives the constructor's default, while blank
 * or bad text raises ConverterException.
 */
package lu.solronix.util.conversion.converter;

import lu.solronix.util.conversion.Converter;
import lu.solronix.util.conversion.ConverterException;

public class ByteConverter implements Converter<Byte> {

    private Byte defaultValue;

    public ByteConverter(Byte defaultValue) {
        this.defaultValue = defaultValue;
    }

    @Override
    public Byte fromString(String str) throws ConverterException {
        if (str == null) return defaultValue;
        if (StringUtils.isBlank(str)) throw new ConverterException("invalid value: [empty string]");
        try {
            // Whitespace is not trimmed and the value must fit -128..127: "127" parses, while
            // "128" or " 5" throw NumberFormatException, rewrapped below with it as cause.
            return Byte.valueOf(str);
        } catch (NumberFormatException e) {
            throw new ConverterException("parse failure on: " + str, e);
        }
    }

    @Override
    public String toString(Byte object) throws ConverterException {
        return (object != null) ? object.toString() : null;
    }
}
