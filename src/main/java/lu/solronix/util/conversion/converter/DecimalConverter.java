/*
 * Converts between text and Double through a caller-supplied DecimalFormat, so grouping, decimal
 * symbol and output pattern all come from that format. Null text gives the constructor's default;
 * blank or unparsable text, or a parse result that is neither Long nor Double, raises
 * ConverterException.
 */
package lu.solronix.util.conversion.converter;

import java.text.DecimalFormat;
import java.text.ParseException;

import lu.solronix.util.conversion.Converter;
import lu.solronix.util.conversion.ConverterException;

public class DecimalConverter implements Converter<Double> {

    private DecimalFormat decimalFormat;
    private Double defaultValue;

    public DecimalConverter(DecimalFormat decimalFormat, Double defaultValue) {
        this.decimalFormat = decimalFormat;
        this.defaultValue = defaultValue;
    }

    @Override
    public Double fromString(String str) throws ConverterException {
        if (str == null) return defaultValue;
        if (StringUtils.isBlank(str)) throw new ConverterException("invalid value: [empty string]");
        try {
            // DecimalFormat.parse gives a Long when the value is integral and fits, otherwise a
            // Double: with a grouping format "1,234" gives Long 1234 and so 1234.0, while "1.5"
            // gives Double 1.5.
            Object number = decimalFormat.parse(str);
            Double doubleNum;
            if (number instanceof Double)
                doubleNum = (Double) number;
            else if (number instanceof Long)
                doubleNum = ((Long) number).doubleValue();
            else
                throw new ConverterException("number too big (parsed to BigDecimal): " + str);
            return doubleNum;
        } catch (ParseException e) {
            throw new ConverterException("parse failure on: " + str, e);
        }
    }

    @Override
    public String toString(Double doubleObj) throws ConverterException {
        return (doubleObj != null) ? decimalFormat.format(doubleObj) : null;
    }
}
