/*
 * Converts between text and Float with Float.valueOf and Float.toString; null text gives the
 * constructor's default, while blank or bad text raises ConverterException.
 */
package lu.solronix.util.conversion.converter;

import lu.solronix.util.conversion.Converter;
import lu.solronix.util.conversion.ConverterException;

public class FloatConverter implements Converter<Float> {

    private Float defaultValue;

    public FloatConverter(Float defaultValue) {
        this.defaultValue = defaultValue;
    }

    @Override
    public Float fromString(String str) throws ConverterException {
        if (str == null) return defaultValue;
        if (StringUtils.isBlank(str)) throw new ConverterException("invalid value: [empty string]");
        try {
            // Whitespace is trimmed, and magnitudes beyond float range do not fail but become
            // infinite: "1e39" yields Infinity.
            return Float.valueOf(str);
        } catch (NumberFormatException e) {
            throw new ConverterException("parse failure on: " + str, e);
        }
    }

    @Override
    public String toString(Float object) throws ConverterException {
        return (object != null) ? object.toString() : null;
    }
}
