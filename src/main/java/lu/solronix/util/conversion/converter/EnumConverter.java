/*
 * Converts between text and the constants of an enum class fixed at construction, where a class
 * that is not an enum is refused at once. Null maps to null, with no default.
 */
package lu.solronix.util.conversion.converter;

import lu.solronix.util.conversion.Converter;
import lu.solronix.util.conversion.ConverterException;

public class EnumConverter<T> implements Converter<T> {

    private Class enumType;

    // CHECKSTYLE:OFF IllegalInstantiation
    public EnumConverter(Class enumType) throws ConverterException {
        if (!Enum.class.isAssignableFrom(enumType)) throw new ConverterException("not an enum type: " + enumType.getName());
        this.enumType = enumType;
    }

    @SuppressWarnings({"unchecked"})
    public T fromString(final String str) throws ConverterException {
        if (str == null) return null;
        if (StringUtils.isBlank(str)) throw new ConverterException("invalid value: [empty string]");
        try {
            // Needs the exact, case-sensitive constant name: with a constant RED, "RED" matches
            // but "red" fails.
            return (T) Enum.valueOf(enumType, str);
        } catch (IllegalArgumentException e) {
            throw new ConverterException("the name '" + str + "' doesn't exist in enum '" + enumType.getName() + "'");
        }
    }

    public String toString(final T object) throws ConverterException {
        // Round trips hold only while toString returns the constant name, as enums do unless they
        // override it.
        return (object != null) ? object.toString() : null;
    }
}
