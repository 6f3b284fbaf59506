/*
 * Converts between text and Date with one SimpleDateFormat, built from the given pattern and kept
 * for the converter's lifetime. Null maps to null in both directions, with no default value, and a
 * parse failure becomes a ConverterException that names the pattern.
 */
package lu.solronix.util.conversion.converter;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import lu.solronix.util.conversion.Converter;
import lu.solronix.util.conversion.ConverterException;

public class DateConverter implements Converter<Date> {

    private String pattern;
    // Not thread-safe, and the default instances are shared, so the conversions are synchronized.
    private DateFormat dateFormat;

    public DateConverter(String datePattern) {
        this.pattern = datePattern;
        this.dateFormat = new SimpleDateFormat(datePattern);
    }

    @Override
    public synchronized Date fromString(String str) throws ConverterException {
        if (str == null) return null;
        if (StringUtils.isBlank(str)) throw new ConverterException("invalid value: [empty string]");
        try {
            // SimpleDateFormat is lenient unless set otherwise, so with "yyyy-MM-dd" the text
            // "2020-13-01" rolls over into January 2021 instead of failing.
            return dateFormat.parse(str);
        } catch (ParseException e) {
            throw new ConverterException("parsing '" + str + "' failed with '" + pattern + "' pattern", e);
        }
    }

    @Override
    public synchronized String toString(Date dateObj) throws ConverterException {
        return (dateObj != null) ? dateFormat.format(dateObj) : null;
    }
}
