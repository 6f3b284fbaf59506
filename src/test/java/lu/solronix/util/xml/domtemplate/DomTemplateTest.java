/*
 * Exercises DomTemplate, which finds $name$ placeholders in a template's attributes and text,
 * renders a value map into a JDOM document and captures values back from an element shaped like
 * the template. The shared XML has one attribute placeholder and one text placeholder, plus
 * literal content that must come through unchanged. Other tests cover construction from several
 * sources and malformed or repeated placeholders. A final test checks a DomWalker with
 * XmlDumpProcessor that logs each visited node through log4j.
 */
package lu.solronix.util.xml.domtemplate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.StringWriter;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import lu.solronix.util.xml.XmlHelper;

import org.apache.log4j.Logger;
import org.apache.log4j.SimpleLayout;
import org.apache.log4j.WriterAppender;
import org.jdom.Element;
import org.jdom.output.XMLOutputter;
import org.junit.Test;

public class DomTemplateTest {

	private static final String XML = "<a x=\"$x$\"><b>$y$</b><c/><b>z</b></a>";

	private static Map<String, String> values() {
		Map<String, String> values = new HashMap<String, String>();
		values.put("x", "1");
		values.put("y", "two");
		return values;
	}

	@Test
	public void rendersAndCapturesBack() throws Exception {
		DomTemplate template = new DomTemplate(XML);
		Element rendered = template.render(values()).getRootElement();
		assertEquals("<a x=\"1\"><b>two</b><c /><b>z</b></a>", new XMLOutputter().outputString(rendered));
		assertEquals(values(), template.capture(rendered));
		// Once the x attribute is removed, capture leaves x out instead of failing.
		rendered.removeAttribute("x");
		assertEquals(Collections.singletonMap("y", "two"), template.capture(rendered));
	}

	@Test
	public void isBuiltFromDocumentElementOrResource() throws Exception {
		Element element = XmlHelper.buildJDomDocument(XML).getRootElement();
		assertEquals(values().keySet(), new DomTemplate(element).getPlaceholderSet());
		assertEquals(values().keySet(), new DomTemplate(XmlHelper.buildJDomDocument(XML)).getPlaceholderSet());
		// The order template resource must hold seven distinct placeholders.
		assertEquals(7, DomTemplate.load("/order-template.xml", "UTF-8").getPlaceholderSet().size());
		try {
			DomTemplate.load("/missing.xml", "UTF-8");
			fail();
		} catch (DomTemplateException e) {
			assertEquals("i/o error", e.getMessage());
		}
	}

	@Test
	public void renderRefusesMissingValue() throws Exception {
		Map<String, String> values = values();
		// A key mapped to null counts as missing, and the message lists each missing name followed
		// by a space.
		values.put("y", null);
		try {
			new DomTemplate(XML).render(values);
			fail();
		} catch (DomTemplateException e) {
			assertEquals("missing placeholder value(s): y ", e.getMessage());
		}
	}

	@Test
	public void refusesBadPlaceholders() throws Exception {
		// A space inside the delimiters and a lone dollar sign with no closing one both make the
		// template invalid at construction.
		for (String xml : new String[] { "<a>$a b$</a>", "<a x=\"cost $5\"/>" }) {
			try {
				new DomTemplate(xml);
				fail(xml);
			} catch (DomTemplateException e) {
				// expected
			}
		}
	}

	@Test
	public void captureRefusesRepeatedPlaceholdersAndOtherRoot() throws Exception {
		// A name repeated in two text nodes or in two attributes is refused on capture. So is a
		// template whose root d differs from the element's a.
		for (String xml : new String[] { "<a><b>$v$</b><c>$v$</c></a>", "<a x=\"$v$\"><b y=\"$v$\"/></a>", "<d/>" }) {
			try {
				new DomTemplate(xml).capture(new Element("a"));
				fail(xml);
			} catch (DomTemplateException e) {
				// expected
			}
		}
	}

	@Test
	public void dumpsEachElementIntoTheLogger() throws Exception {
		StringWriter log = new StringWriter();
		WriterAppender appender = new WriterAppender(new SimpleLayout(), log);
		// The appender is attached to the logger named after XmlDumpProcessor and removed in
		// finally, so later tests do not inherit it.
		Logger logger = Logger.getLogger(XmlDumpProcessor.class);
		logger.addAppender(appender);
		try {
			new DomWalker(new XmlDumpProcessor()).walk(XmlHelper.buildJDomDocument(XML).getRootElement());
		} finally {
			logger.removeAppender(appender);
		}
		// Each node must be logged as two dashes and its class name, followed on the next line by
		// its JDOM toString. The text still shows the raw placeholder because the walk runs on the
		// unrendered document.
		assertTrue(log.toString(), log.toString().contains("-- org.jdom.Text\n[Text: $y$]"));
		assertTrue(log.toString(), log.toString().contains("-- org.jdom.Element\n[Element: <c/>]"));
	}
}
