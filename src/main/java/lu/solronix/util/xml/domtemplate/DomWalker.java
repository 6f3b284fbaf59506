package lu.solronix.util.xml.domtemplate;

import java.util.List;

import org.jdom.Element;

/**
 * Utility to browse a dom tree.
 * 
 *
 */
public class DomWalker {
	
	/**
	 * Xml document processor.
	 * @uml.property  name="processor"
	 */
	private Processor processor;
	
	/**
	 * Create this object for the passed processor.
	 * 
	 * @param processor
	 */
	public DomWalker(Processor processor) {
		// Not checked; a null processor fails with NullPointerException on the first walk.
		this.processor = processor;
	}
	
	/**
	 * Scan an element and all its children applying the processor on each
	 * element. Elements are returned in the order they appear in their 
	 * parent <code>List</code> of children (this is in the order
	 * they appear in their document).
	 * 
	 * @param element
	 */
	@SuppressWarnings("unchecked")
	public void walk(Element element) throws DomTemplateException {
		// call the processor on the element
		processor.processElement(element);
		// apply on all children
		List<Element> children = element.getChildren();
		// Depth-first pre-order: a parent is processed before its children. DomTemplate indexes
		// its replace list by this order. A processor exception stops the walk partway through.
		for (Element childElement : children) {
			walk(childElement);
		}
	}
	
	/**
	 * Xml document processor (for a {@link DomWalker} object).
	 * 
	 *
	 */
	public interface Processor {
		
		/**
		 * Process the passed element.
		 * 
		 * @param element Element to process.
		 * @throws DomTemplateException
		 */
		public void processElement(Element element) throws DomTemplateException;
		
	}

}
