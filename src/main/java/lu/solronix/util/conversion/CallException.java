package lu.solronix.util.conversion;

/**
 * Unchecked: raised when a reflective call fails or a locked registry is changed.
 */
public class CallException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	public CallException(String message) {
		super(message);
	}

	public CallException(String message, Throwable cause) {
		super(message, cause);
	}
}
