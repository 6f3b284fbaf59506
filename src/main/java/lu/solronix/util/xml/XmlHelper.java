package lu.solronix.util.xml;

import java.io.IOException;
import java.io.StringReader;
import java.net.URL;

import org.jdom.Document;
import org.jdom.JDOMException;
import org.jdom.input.SAXBuilder;

/**
 * Builds JDOM documents.
 */
public final class XmlHelper {

	private XmlHelper() {
	}

	/**
	 * @throws XmlException when the text is not well formed xml.
	 */
	public static Document buildJDomDocument(String xml) throws XmlException {
		try {
			return new SAXBuilder().build(new StringReader(xml));
		} catch (JDOMException e) {
			throw new XmlException("parse error", e);
		} catch (IOException e) {
			throw new XmlException("i/o error", e);
		}
	}

	/**
	 * @throws XmlException when the url can't be read or is not well formed xml.
	 */
	public static Document buildJDomDocument(URL url) throws XmlException {
		try {
			return new SAXBuilder().build(url);
		} catch (JDOMException e) {
			throw new XmlException("parse error: " + url, e);
		} catch (IOException e) {
			throw new XmlException("i/o error: " + url, e);
		}
	}
}
