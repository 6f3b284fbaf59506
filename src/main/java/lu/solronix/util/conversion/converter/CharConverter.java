/*
 * Converts between text and Character by keeping only the first character; null text gives the
 * constructor's default and blank text a ConverterException.
 */
package lu.solronix.util.conversion.converter;

import lu.solronix.util.conversion.Converter;
import lu.solronix.util.conversion.ConverterException;

public class CharConverter implements Converter<Character> {

    private Character defaultValue;

    public CharConverter(Character defaultValue) {
        this.defaultValue = defaultValue;
    }

    @Override
    public Character fromString(String str) throws ConverterException {
        if (str == null) return defaultValue;
        if (StringUtils.isBlank(str)) throw new ConverterException("invalid value: [empty string]");
        // Further characters are dropped without error: "abc" yields 'a'.
        return str.charAt(0);
    }

    @Override
    public String toString(Character object) throws ConverterException {
        return (object != null) ? object.toString() : null;
    }
}
