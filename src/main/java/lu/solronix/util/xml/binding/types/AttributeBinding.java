package lu.solronix.util.xml.binding.types;

/**
 * Data read from an xml "attribute".
 * 
 *
 */
public class AttributeBinding extends BaseBinding implements XmlBinding {
	
}
