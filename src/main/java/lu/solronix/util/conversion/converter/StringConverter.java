/*
 * Passes strings through unchanged in both directions, null included; it holds no state, so the
 * single INSTANCE can be shared.
 */
package lu.solronix.util.conversion.converter;

import lu.solronix.util.conversion.Converter;
import lu.solronix.util.conversion.ConverterException;

public class StringConverter implements Converter<String> {

    public static final StringConverter INSTANCE = new StringConverter();

    @Override
    public String fromString(String str) throws ConverterException {
        return str;
    }

    @Override
    public String toString(String object) throws ConverterException {
        return object;
    }
}
