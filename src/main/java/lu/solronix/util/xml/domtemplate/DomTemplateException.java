package lu.solronix.util.xml.domtemplate;

import lu.solronix.util.xml.XmlException;

/**
 * Base exception thrown by DOM template related classes.
 * 
 *
 */
public class DomTemplateException extends XmlException {
	
    private static final long serialVersionUID = 1L;

	/**
     * @param message
     * @param cause
     */
    public DomTemplateException(String message, Throwable cause) {
        // Used by load to wrap the IOException from reading the resource.
        super(message, cause);
    }

    /**
     * @param message
     */
    public DomTemplateException(String message) {
        // Used for invalid, misplaced or missing placeholders and capture mismatches.
        super(message);
    }
	
}
