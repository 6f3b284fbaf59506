package lu.solronix.util.conversion;

/**
 * Raised when a string can't be converted to a value, or a value to a string.
 */
public class ConverterException extends Exception {

	private static final long serialVersionUID = 1L;

	public ConverterException(String message) {
		super(message);
	}

	public ConverterException(String message, Throwable cause) {
		super(message, cause);
	}
}
