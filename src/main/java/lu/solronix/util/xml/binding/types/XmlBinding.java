package lu.solronix.util.xml.binding.types;

/**
 * Represent data containing bindings (usually tags).
 * 
 *
 */
public interface XmlBinding {

	
}
