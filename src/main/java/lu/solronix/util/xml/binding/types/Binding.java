package lu.solronix.util.xml.binding.types;

/**
 * Common interface for all binding bindings.
 * 
 *
 */
public interface Binding {

	/**
	 * Return the xml data name.
	 * 
	 * @return
	 */
	public String getName();
		
}
