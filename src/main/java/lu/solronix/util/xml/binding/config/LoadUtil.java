/*
 * Builds a JDOM document for a template path. Classpath and file sources are read as UTF-8 text
 * before parsing, URL sources are parsed directly, and I/O and malformed URL failures become
 * XmlException.
 */
package lu.solronix.util.xml.binding.config;

import java.io.File;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;

import lu.solronix.util.common.TextFileUtils;
import lu.solronix.util.xml.XmlException;
import lu.solronix.util.xml.XmlHelper;

import org.jdom.Document;

public class LoadUtil {
	
	/**
	 * Load template document from
	 * - classpath if xmlPath begins with <b>classpath:</b>
	 * - url if xmlPath contains <b>:/</b>
	 * - file otherwise
	 * @throws XmlException 
	 */

	public static Document load(String xmlPath) throws XmlException {
		Document document;
		if (xmlPath.indexOf("classpath:") == 0) {
			String content;
			try {
				// The ten characters of "classpath:" are cut off before the resource is looked up.
				content = TextFileUtils.loadFromClasspath(xmlPath.substring(10), "UTF-8");
			} catch (IOException e) {
				throw new XmlException("i/o error", e);
			}
			document = XmlHelper.buildJDomDocument(content);
		} else if (xmlPath.contains(":/")) {
			try {
				URL url = new URL(xmlPath);
				document = XmlHelper.buildJDomDocument(url);
			} catch (MalformedURLException e) {
				throw new XmlException("bad url: " + xmlPath, e);
			}
		} else {
			String content;
			try {
				content = TextFileUtils.load(new File(xmlPath), "UTF-8");
			} catch (IOException e) {
				throw new XmlException("i/o error", e);
			}
			document = XmlHelper.buildJDomDocument(content);
		}
		return document;
	}


}
