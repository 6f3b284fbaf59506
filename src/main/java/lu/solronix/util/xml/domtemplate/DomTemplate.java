package lu.solronix.util.xml.domtemplate;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Pattern;

import lu.solronix.util.common.ResourceUtils;
import lu.solronix.util.xml.XmlException;
import lu.solronix.util.xml.XmlHelper;

import org.jdom.Attribute;
import org.jdom.Document;
import org.jdom.Element;

/**
 * An xml dom tree that can be completed using a map of objects.
 * 
 *
 */
public class DomTemplate {
	
	/**
	 * Mark that signals the start and end of a placeholder name
	 * (<code>$name$</code> is a sample).
	 * 
	 */
	private static final char PLACEHOLDER_MARK = '$';
	/**
	 * Pattern to check the place holder names (<code>[\w-\.]+</code>).
	 * 
	 */
	private static final Pattern PLACEHOLDER_CHECK_PTRN = Pattern.compile("[\\w-\\.]+");
	
	/**
	 * Xml document template.
	 * @uml.property  name="document"
	 */
	private Document document;
	
	/**
	 * Set of place holders found in the template.
	 * @uml.property  name="placeholderSet"
	 */
	private Set<String> placeholderSet = new HashSet<String>();
	
	/**
	 * Set to false when a placeholder name is found more than once, in a text or an attribute.
	 */
	private boolean placeholdersUnicity = true;
	
	/**
	 * One entry per element, in the pre-order DomWalker visits them, with null where an element
	 * has no placeholder. render and ParallelWalker read it by position, so the walk order must
	 * not change.
	 */
	private List<ElementReplaceInfo> replaceInfo = new ArrayList<ElementReplaceInfo>();
	
	/**
	 * Load a DomTemplate from a path which is located on the classpath of the
	 * application which holds this class.
	 * @param classpath Classpath resource to load.
	 * @param charset Charset to use to decode the resource.
	 */
	public static DomTemplate load(String classpath, String charset) throws XmlException {
		DomTemplate template = null;
		try {
			byte[] byteArray = ResourceUtils.getByteArray(DomTemplate.class.getResourceAsStream(classpath));
			template = new DomTemplate(new String(byteArray, charset));
		} catch (IOException e) {
			// UnsupportedEncodingException is an IOException, so an unknown charset name also ends
			// up here as "i/o error".
			throw new DomTemplateException("i/o error", e);
		}
		return template;
	}
	
	/**
	 * Create a dom tree with the passed xml string as a template.
	 * 
	 * @param xml
	 * @throws XmlException
	 */
	public DomTemplate(String xml) throws XmlException {
		document = XmlHelper.buildJDomDocument(xml);
		parse();
	}
	
	/**
	 * Create a DomTemplate with the passed Document.
	 * 
	 * @param document
	 * @throws XmlException
	 */
	public DomTemplate(Document document) throws XmlException {
		this.document = document;
		parse();
	}
		
	/**
	 * Create a DomTemplate with the passed Element (dom document is built
	 * using the Element as the document root element).
	 * 
	 * @param element
	 * @throws XmlException
	 */
	public DomTemplate(Element element) throws XmlException {
		// JDOM refuses an element that still has a parent as a document root; the clone is
		// detached and leaves the caller's tree untouched.
		this.document = new Document((Element) element.clone());
		parse();
	}
	
	/**
	 * Scan the dom document and find place holders.<br>
	 * If the same place holder name is found several times a flag is set.
	 * 
	 */
	@SuppressWarnings("unchecked")
	private void parse() throws DomTemplateException {
		DomWalker findPlaceHolderWalker = new DomWalker(new DomWalker.Processor() {

			private boolean currentEltText;
			private List<String> currentAttributes = new ArrayList<String>();
			
			public void processElement(Element element)	throws DomTemplateException {
				// The processor instance is reused for every element, so the per-element state is
				// reset first.
				currentEltText = false;
				currentAttributes.clear();
				// check if the actual element may contain a place holder
				// as content
				if (element.getChildren().size() == 0) {
					String phName = checkPlaceHolderName(element.getText());
					if (phName != null) {
						if (placeholderSet.contains(phName)) {
							placeholdersUnicity = false;
						} else {
							placeholderSet.add(phName);
						}
						currentEltText = true;
					}
				}
				// check if the actual element contains places holders in
				// its attributes
				List<Attribute> attributes = element.getAttributes();
				for (Attribute attribute : attributes) {
					String phName = checkPlaceHolderName(attribute.getValue());
					if (phName != null) {
						if (!placeholderSet.add(phName)) {
							placeholdersUnicity = false;
						}
						currentAttributes.add(attribute.getName());
					}
				}
				// create a ElementReplaceInfo and add it in the parsing result
				// list (replaceInfo)
				int nbAttr = currentAttributes.size();
				if (!currentEltText && nbAttr <= 0) {
					// no place to replace -> add null
					replaceInfo.add(null);
				} else {
					ElementReplaceInfo replInfo = new ElementReplaceInfo();
					replInfo.setText(currentEltText);
					if (nbAttr > 0) {
						replInfo.setAttributes(currentAttributes.toArray(new String[nbAttr]));
					}				
					replaceInfo.add(replInfo);
				}
			}
			
		});
		findPlaceHolderWalker.walk(document.getRootElement());
	}
	
	/**
	 * Render this dom template using a map of values for each placeholder.
	 * 
	 * @param phValues
	 * @return
	 * @throws DomTemplateException
	 */
	@SuppressWarnings({ "unchecked", "serial" })
	public Document render(final Map<String, String> phValues) throws DomTemplateException {
		// check if map values contains all place holders
		StringBuilder missing = new StringBuilder();
		for (String phName : placeholderSet) {
			// A key mapped to null counts as missing; keys not used by the template are ignored.
			if (phValues.get(phName) == null) {
				missing.append(phName);
				missing.append(" ");
			}
		}
		if (missing.length() > 0) {
			throw new DomTemplateException("missing placeholder value(s): " + missing);
		}
		// create a clone of document template since we can't directly modify
		// it because association between nodes and replacement informations is
		// dependant on the document element ordered list
		Document clonedDoc = (Document) document.clone();
		Element clonedElt = clonedDoc.getRootElement();
		DomWalker renderWalker = new DomWalker(new DomWalker.Processor() {

			private int eltCount;
			
			public void processElement(Element element) {
				// The clone has the same structure as the template, so the visit counter gives the
				// matching entry from parse.
				ElementReplaceInfo replInfo = replaceInfo.get(eltCount++);
				if (replInfo != null) { // may be null if no place holders
										// available
					if (replInfo.isText()) {
						String phName = findPlaceHolderName(element.getText());
						if (phName != null) {
							// setText replaces the whole content of the element, and the inserted
							// value is not scanned for further placeholders.
							element.setText(phValues.get(phName));
						}
					}
					String[] attributes = replInfo.getAttributes();
					if (attributes != null) {
						for (String attrName : attributes) {
							Attribute attribute = element.getAttribute(attrName);
							String phName = findPlaceHolderName(attribute.getValue());
							if (phName != null) {
								attribute.setValue(phValues.get(phName));
							}
						}
					}
				}
				
			}
			
		});
		renderWalker.walk(clonedElt);
		return clonedDoc;
	}
	
	/**
	 * Check the passed place holder name text (if the text is a place holder
	 * its name is returned and checked. Null is returned if the text is no
	 * place holder name).
	 * 
	 * @param text
	 * @return
	 * @throws DomTemplateException
	 */
	String checkPlaceHolderName(String text) throws DomTemplateException {
		// The whole text must be one placeholder. For example, "$user.id$" gives "user.id", while
		// "cost $5" or "$a$ b" throw because they contain the mark without being a placeholder.
		String name = findPlaceHolderName(text);
		if (name != null && !PLACEHOLDER_CHECK_PTRN.matcher(name).matches()) {
			throw new DomTemplateException("invalid placeholder name: " + name);
		}
		if (name == null && text.indexOf(PLACEHOLDER_MARK) != -1) {
			throw new DomTemplateException("placeholder mark found in: " + text);
		}
		return name;
	}
	
	/**
	 * Check an xml text to find its place holder name.
	 * 
	 * @param text
	 * @return Place holder name, <code>null</code> if no placeholder
	 * 		   is available.
	 */
	public static String findPlaceHolderName(String text) {
		String name = null;
		int len = text.length();
		// "$x$" is the shortest placeholder. "$$" gives null and is then rejected by
		// checkPlaceHolderName because it contains the mark.
		if (len >= 3) {
			if (text.charAt(0) == PLACEHOLDER_MARK
			  && text.charAt(len - 1) == PLACEHOLDER_MARK) {
				name = text.substring(1, len - 1);
			}
		}
		return name;
	}
	
	/**
	 * Capture the placeholder values from an element having the same structure
	 * as the template this object represents (useful for testing this object
	 * after a render operation). This method requires that place holders are
	 * unique.
	 * 
	 * @param sourceElt Element to capture.
	 * @return A map keyed with the placeholder names containing their values gathered 
	 *         from the element.
	 * @throws DomTemplateException
	 * @see #placeholdersUnicity
	 */
	@SuppressWarnings("unchecked")
	public Map<String, String> capture(Element sourceElt) throws DomTemplateException {
		// Values are keyed by name, so a repeated placeholder would let one captured value
		// overwrite another.
		if (!placeholdersUnicity) {
			throw new DomTemplateException(
					"capture can't be used if placeholders are used more than once (unicity is required)");
		}
		// check root elements
		Element tplRootElt = document.getRootElement();
		// Only the root names are compared here; ParallelWalker matches the children by name.
		if (!sourceElt.getName().equals(tplRootElt.getName())) {
			throw new DomTemplateException("expected root element: "
					+ tplRootElt.getName() + " but was: "
					+ sourceElt.getName());
		}
		// walk template & element in parallel
		ParallelWalker parallelWalker = new ParallelWalker(replaceInfo);
		parallelWalker.parallelWalk(tplRootElt, sourceElt);
		return parallelWalker.getValuesMap();
	}
	
	/**
	 * Return the set of place holders.
	 * @return  the placeholderSet
	 * @uml.property  name="placeholderSet"
	 */
	public Set<String> getPlaceholderSet() {
		// This is the live internal set, so changes made by the caller alter which names render
		// requires.
		return placeholderSet;
	}
	
}
