/*
 * Converts between text and Double with Double.valueOf and Double.toString; null text gives the
 * constructor's default, while blank or bad text raises ConverterException.
 */
package lu.solronix.util.conversion.converter;

import lu.solronix.util.conversion.Converter;
import lu.solronix.util.conversion.ConverterException;

public class DoubleConverter implements Converter<Double> {

    private Double defaultValue;

    public DoubleConverter(Double defaultValue) {
        this.defaultValue = defaultValue;
    }

    @Override
    public Double fromString(String str) throws ConverterException {
        if (str == null) return defaultValue;
        if (StringUtils.isBlank(str)) throw new ConverterException("invalid value: [empty string]");
        try {
            // Double.valueOf trims surrounding whitespace and accepts exponents, NaN and Infinity,
            // so " 1e3" yields 1000.0.
            return Double.valueOf(str);
        } catch (NumberFormatException e) {
            throw new ConverterException("parse failure on: " + str, e);
        }
    }

    @Override
    public String toString(Double object) throws ConverterException {
        return (object != null) ? object.toString() : null;
    }
}
