package lu.solronix.util.conversion;

/**
 * Converts strings to objects and conversely.
 */
public interface Converter<T> {

	/**
	 * Parses a string and creates the expected target.
	 */
	public T fromString(String str) throws ConverterException;

	/**
	 * Formats an object.
	 * 
	 * @return the string representing the object
	 */
	public String toString(T object) throws ConverterException;
}
