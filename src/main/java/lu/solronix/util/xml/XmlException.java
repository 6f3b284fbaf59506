package lu.solronix.util.xml;

/**
 * Raised when an xml document can't be read, parsed or processed.
 */
public class XmlException extends Exception {

	private static final long serialVersionUID = 1L;

	public XmlException(String message) {
		super(message);
	}

	public XmlException(String message, Throwable cause) {
		super(message, cause);
	}
}
