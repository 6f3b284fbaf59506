package lu.solronix.util.xml.binding;

import java.util.IdentityHashMap;
import java.util.Map;

import lu.solronix.util.xml.DomUtils;
import lu.solronix.util.xml.XmlException;
import lu.solronix.util.xml.binding.config.LoadUtil;

import org.jdom.Document;
import org.jdom.Element;

/**
 * Utilisation de l'api
<pre>
XmlBindTemplate template = new XmlBindTemplate("/mydata/widget.xml")

// create map filled with dynamic data
Map<String, Object> phValues = new HashMap<String, Object>();
phValues.put("title", "sample title");
phValues.put("podHeight", new Integer(27));
phValues.put("podWidth", new Integer(12));
phValues.put("widget", pager);
phValues.put("args", arguments);

// rendering
Document resultDoc = template.render( phValues);
</pre>

La 'capture' extrait d'un document source tout ce qui correspond aux nodes du template dans une map associée à son nom de binding
<pre>
Map<String, Object> bindings = template.capture(doc.getRootElement());
</pre>
*/
public class XmlBindTemplate {
	protected Document templateDoc;
	protected BindConfiguration configuration;

	/**
	 * Keyed by identity: attachments belong to the template's own element objects, never to
	 * clones.
	 */
	protected Map<Element, ElementAttachment> attachmentMap = new IdentityHashMap<Element, ElementAttachment>();
	
	protected volatile boolean configured = false;
	
	private Object lock = new Object();

	public XmlBindTemplate(String xmlPath) throws XmlException {
		this.configuration = new BindConfiguration(xmlPath);
		this.templateDoc = LoadUtil.load(configuration.getTemplateFile());
	}
	
	private void parse() throws XmlBindingException {
		Element rootElt = templateDoc.getRootElement();
		// inits
		DomUtils.removeCommentsRecursive(rootElt);
		DomUtils.removeSpacesRecursive(rootElt);
		Parser parser = new Parser(this);
		parser.walk(rootElt);
		
		configured = true;

		
	}
	
	/**
	 * Parses lazily at the first render or capture. The lock keeps two threads from parsing at the
	 * same time.
	 */
	private void initIfFirstUse() throws XmlBindingException {
		if (!configured) {
			synchronized (lock) {
				if (!configured) parse();
			}
		}
	}

	public Document render(Map<String, Object> phValues) throws XmlBindingException {
		initIfFirstUse();
		// Each call fills a fresh clone. The template itself is only read, walked in step with the
		// clone.
		Document clonedDoc = (Document) templateDoc.clone();
		Element clonedElt = clonedDoc.getRootElement();
		RenderingWalker renderWalker = new RenderingWalker(this, phValues);
		renderWalker.walk(templateDoc.getRootElement(), clonedElt);

		return clonedDoc;
	}

	public Map<String, Object> capture(Element sourceElt) throws XmlBindingException {
		initIfFirstUse();
		Element tplRootElt = templateDoc.getRootElement();
		// Capture starts only when the source root has the template root's name.
		if (!sourceElt.getName().equals(tplRootElt.getName())) {
			throw new XmlBindingException("expected root element: " + tplRootElt.getName() + " but was: " + sourceElt.getName());
		}
		CaptureWalker parallelWalker = new CaptureWalker(this);
		parallelWalker.parallelWalk(tplRootElt, sourceElt);
		return parallelWalker.getMainContainer();
	}

	// getter protected
	protected ElementAttachment getAttachment(Element element) {
		return attachmentMap.get(element);
	}


	// getters public
	public BindConfiguration getConfiguration() {
		return configuration;
	}
}
