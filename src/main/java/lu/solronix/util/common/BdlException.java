/*
 * Checked exception of the library's helpers; a cause alone also supplies the message, as the
 * cause's toString.
 */
package lu.solronix.util.common;

/**
 * Base checked exception of the library's helpers.
 */
public class BdlException extends Exception {

	private static final long serialVersionUID = 1L;

	public BdlException(Throwable cause) {
		super(cause);
	}

	public BdlException(String message) {
		super(message);
	}

	public BdlException(String message, Throwable cause) {
		super(message, cause);
	}
}
