/*
 * Turns text into an object by handing it with a held constructor to ConvertUtils.construct, and
 * turns the object back into text with its own toString.
 */
package lu.solronix.util.conversion.converter;

import java.lang.reflect.Constructor;

import lu.solronix.util.conversion.ConvertUtils;
import lu.solronix.util.conversion.Converter;
import lu.solronix.util.conversion.ConverterException;

@SuppressWarnings("rawtypes")
public class StringConstructConverter<T> implements Converter<T> {

    private Constructor<T> constructor;

    public StringConstructConverter(Constructor<T> constructor) {
        this.constructor = constructor;
    }

    @Override
    public T fromString(String str) throws ConverterException {
        return (T) ConvertUtils.construct(constructor, str);
    }

    @Override
    public String toString(T object) throws ConverterException {
        // No null check is made here, so a null object throws NullPointerException.
        return object.toString();
    }
}
