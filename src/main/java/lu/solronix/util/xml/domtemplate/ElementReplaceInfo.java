package lu.solronix.util.xml.domtemplate;

/**
 * Information used for the replace operation of one element of the dom
 * template.
 * 
 *
 */
public class ElementReplaceInfo {
	
	/**
	 * If <code>true</code> this element text must be replaced.
	 * @uml.property  name="text"
	 */
	private boolean text;

	/**
	 * Names of the attributes that contain place holders (such
	 * attributes must be replaced).
	 * @uml.property  name="attributes"
	 */
	private String[] attributes;

	/**
	 * @return  the text
	 * @uml.property  name="text"
	 */
    public boolean isText() {
        return text;
    }

	/**
	 * @param text  the text to set
	 * @uml.property  name="text"
	 */
    public void setText(boolean text) {
        this.text = text;
    }

	/**
	 * @return  the attributes
	 * @uml.property  name="attributes"
	 */
    public String[] getAttributes() {
        // Returns the internal array without copying it.
        return attributes;
    }

	/**
	 * @param attributes  the attributes to set
	 * @uml.property  name="attributes"
	 */
    public void setAttributes(String[] attributes) {
        // This copy keeps later changes to the caller's array out. A null argument throws, so
        // callers leave the field null when no attribute holds a placeholder.
        this.attributes = attributes.clone();
    }
    
}
