package lu.solronix.util.xml.binding.types;

/**
 * Data read from the content of an xml "tag".
 * 
 *
 */
public class TagContentBinding extends BaseBinding implements XmlBinding {
	
}
