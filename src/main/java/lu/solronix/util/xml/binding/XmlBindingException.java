/*
 * Binding-level subclass of XmlException thrown by template walking and binding configuration,
 * with an optional cause.
 */
package lu.solronix.util.xml.binding;

import lu.solronix.util.xml.XmlException;

public class XmlBindingException extends XmlException {

	private static final long serialVersionUID = 1L;

	public XmlBindingException(String message, Throwable cause) {
		super(message, cause);
	}

	public XmlBindingException(String message) {
		super(message);
	}

}
