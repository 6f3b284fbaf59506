package lu.solronix.util.xml.domtemplate;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jdom.Attribute;
import org.jdom.Element;

/**
 * Utility the check how a template/element couple pair a parallel way
 * (template contains variables, element the real values) and gather 
 * place holders values.
 * 
 *
 */
class ParallelWalker {

	/**
	 * Replace informations as they appear in the dom template
	 * (all the informations appear in the same order as document nodes since
	 * we take units one by one using a counter).
	 * @uml.property  name="replaceInfo"
	 */
	private List<ElementReplaceInfo> replaceInfo;
	/**
	 * Element counter (used to walk through the template replace informations).
	 * Initialized to 0.
	 * @uml.property  name="eltCount"
	 */
	private int eltCount = 0;
	/**
	 * Result : place holders values map gathered from element.
	 * @uml.property  name="valuesMap"
	 */
	private Map<String, String> valuesMap = new HashMap<String, String>();
	
	/**
	 * Create a ParallelWalker for the replace informations of a template.
	 * 
	 * @param replaceInfo Replace informations of the template.
	 */
	public ParallelWalker(List<ElementReplaceInfo> replaceInfo) {
		// The list is shared with the template rather than copied, and it must not change while a
		// walk is running.
		this.replaceInfo = replaceInfo;
	}
		
	/**
	 * Scan an element pair (template/element to check) and gather place
	 * holders variables values in a map. 
	 * 
	 * @param tplElt Template element.
	 * @param srcElt Element to check (elements names must be equals).
	 */
	@SuppressWarnings("unchecked")
	void parallelWalk(Element tplElt, Element srcElt) {
		// process pair two process element
		ElementReplaceInfo replInfo = replaceInfo.get(eltCount++);
		// The counter advances once per template element, whether matched or not, so it stays
		// aligned with the parse order.
		if (replInfo != null) { // may be null if no place holders
								// available
			if (replInfo.isText()) {
				String phName = DomTemplate.findPlaceHolderName(tplElt.getText());
				if (phName != null) {
					// getText returns only the direct text of the source element, not the text of
					// its descendants.
					valuesMap.put(phName, srcElt.getText());
				}
			}
			String[] attributes = replInfo.getAttributes();
			if (attributes != null) {
				for (String attrName : attributes) {
					Attribute attribute = tplElt.getAttribute(attrName);
					String phName = DomTemplate.findPlaceHolderName(attribute.getValue());
					if (phName != null) {
						Attribute srcAttr = srcElt.getAttribute(attrName);
						// An attribute absent from the source gives no value, as an absent element does.
						if (srcAttr != null) {
							valuesMap.put(phName, srcAttr.getValue());
						}
					}
				}
			}
		}
		// walk now children
		List<Element> tplChildren = tplElt.getChildren();
		// A copy, so that matched children can be removed without changing the source element's
		// content.
		List<Element> srcChildren = new ArrayList<Element>(srcElt.getChildren());
		for (Element childElement : tplChildren) {
			String childName = childElement.getName();
			Element found = null;
			// The first still-unmatched child with the same name is taken and removed, so repeated
			// names pair up in order. For example, template <a/><a/> against source <a/><a/><a/>
			// pairs first with first and second with second, and the third is ignored.
			for (int i = 0; i < srcChildren.size(); i++) {
				Element element = srcChildren.get(i);
				if (element.getName().equals(childName)) {
					found = element;
					srcChildren.remove(i);
					break;
				}
			}
			if (found != null) {
				parallelWalk(childElement, found);
			} else {
				// The unmatched subtree must still advance the counter, or later elements would
				// read the wrong entries.
				soloWalk(childElement); // no value to gather from correspondent
										// element (null or no childs)
			}
		}	
	}
	
	/**
	 * Walk only the template (no corresponding elements in the source).
	 * There are no values to gather so we need only to update the processed
	 * elements counter.
	 * 
	 * @param tplElt Template element (but no more element to check here).
	 */
	@SuppressWarnings("unchecked")
	void soloWalk(Element tplElt) {
		// Counts this element just as parallelWalk does, keeping the indices aligned.
		eltCount++;
		List<Element> children = tplElt.getChildren();
		for (Element childElement : children) {
			soloWalk(childElement);
		}
	}


	/**
	 * Return the result (place holders values gathered from parallel walk).
	 * 
	 * @return  the valuesMap
	 * @uml.property  name="valuesMap"
	 */
	public Map<String, String> getValuesMap() {
		return valuesMap;
	}

}
