/*
 * Converts between decimal text and Long; null text gives the constructor's default, while blank
 * or bad text raises ConverterException.
 */
package lu.solronix.util.conversion.converter;

import lu.solronix.util.conversion.Converter;
import lu.solronix.util.conversion.ConverterException;

public class LongConverter implements Converter<Long> {

    private Long defaultValue;

    public LongConverter(Long defaultValue) {
        this.defaultValue = defaultValue;
    }

    @Override
    public Long fromString(String str) throws ConverterException {
        if (str == null) return defaultValue;
        if (StringUtils.isBlank(str)) throw new ConverterException("invalid value: [empty string]");
        try {
            // Parsed in base ten without trimming; anything past the long range, such as
            // "9223372036854775808", throws NumberFormatException.
            return Long.valueOf(str);
        } catch (NumberFormatException e) {
            throw new ConverterException("parse failure on: " + str, e);
        }
    }

    @Override
    public String toString(Long object) throws ConverterException {
        return (object != null) ? object.toString() : null;
    }
}
