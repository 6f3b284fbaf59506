/*
 * Exercises XmlBindTemplate, which reads a binding configuration naming a template, renders a
 * value map into a JDOM document and captures an element back into a map. values() builds the
 * fixture rendered against order-binding.xml: a plain id and title, a Pager bean, a list of Line
 * beans and a nested map. The tests cover nulls and empty lists, errors for missing keys, wrong
 * bean types, foreign roots and unconvertible values, and configurations read from file paths.
 */
package lu.solronix.util.xml.binding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lu.solronix.util.xml.XmlException;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.output.XMLOutputter;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class XmlBindTemplateTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private Map<String, Object> values() throws Exception {
		Pager pager = new Pager();
		pager.setPage(3);
		pager.setUpdated(new SimpleDateFormat("yyyy-MM-dd").parse("2026-12-17"));
		Map<String, Object> meta = new HashMap<String, Object>();
		meta.put("note", "urgent");
		Map<String, Object> values = new HashMap<String, Object>();
		values.put("id", 42);
		values.put("title", "Order");
		values.put("widget", pager);
		values.put("lines", new ArrayList<Line>(Arrays.asList(new Line("a1", 2), new Line("b2", 5))));
		values.put("meta", meta);
		return values;
	}

	/**
	 * Serializes only the root element with the default raw format, so the compared string has no
	 * XML declaration and no added whitespace.
	 */
	private static String xml(Document document) {
		return new XMLOutputter().outputString(document.getRootElement());
	}

	@Test
	public void rendersRootValuesBeanListAndMap() throws Exception {
		XmlBindTemplate template = new XmlBindTemplate("classpath:/order-binding.xml");
		// The expected layout puts id and the Pager's page in attributes, renders the Date as
		// day/month/year, writes each Line as a line element with an sku attribute, and writes the
		// map entry as a child element.
		assertEquals("<order id=\"42\"><title>Order</title><widget page=\"3\"><updated>17/12/2026</updated></widget>"
				+ "<lines><line sku=\"a1\"><qty>2</qty></line><line sku=\"b2\"><qty>5</qty></line></lines>"
				+ "<meta><note>urgent</note></meta></order>", xml(template.render(values())));
	}

	@Test
	public void nullsAndEmptyListDropTheirParts() throws Exception {
		XmlBindTemplate template = new XmlBindTemplate("classpath:/order-binding.xml");
		// Runs once with a null list and once with an empty one, and both must give the same
		// output.
		for (Object lines : new Object[] { null, new ArrayList<Line>() }) {
			Map<String, Object> values = values();
			values.put("title", null);
			values.put("widget", null);
			values.put("lines", lines);
			values.put("meta", null);
			// Null title, widget and meta remove their elements entirely, but the lines wrapper
			// stays as an empty element in both runs.
			assertEquals("<order id=\"42\"><lines /></order>", xml(template.render(values)));
		}
	}

	@Test
	public void renderRefusesMissingKeyAndWrongBeanType() throws Exception {
		XmlBindTemplate template = new XmlBindTemplate("classpath:/order-binding.xml");
		Map<String, Object> values = values();
		// A key that is absent from the map, unlike one mapped to null, is an error whose message
		// names the key.
		values.remove("title");
		try {
			template.render(values);
			fail();
		} catch (XmlBindingException e) {
			assertTrue(e.getMessage().contains("title"));
		}
		values = values();
		// A Line given where the binding expects a Pager must fail with a message naming the
		// expected class.
		values.put("widget", new Line());
		try {
			template.render(values);
			fail();
		} catch (XmlBindingException e) {
			assertTrue(e.getMessage().contains(Pager.class.getName()));
		}
	}

	@Test
	@SuppressWarnings("unchecked")
	public void capturesWhatWasRendered() throws Exception {
		XmlBindTemplate template = new XmlBindTemplate("classpath:/order-binding.xml");
		Map<String, Object> values = values();
		// Capturing the freshly rendered root gives plain values back as strings, so id is "42"
		// rather than 42. The widget comes back as a new Pager with its page and date parsed,
		// lines as Line beans, and meta as an equal map.
		Map<String, Object> captured = template.capture(template.render(values).getRootElement());
		assertEquals("42", captured.get("id"));
		assertEquals("Order", captured.get("title"));
		Pager pager = (Pager) captured.get("widget");
		assertEquals(3, pager.getPage());
		assertEquals(((Pager) values.get("widget")).getUpdated(), pager.getUpdated());
		List<Line> lines = (List<Line>) captured.get("lines");
		assertEquals(2, lines.size());
		assertEquals("b2", lines.get(1).getSku());
		assertEquals(5, lines.get(1).getQty());
		assertEquals(values.get("meta"), captured.get("meta"));
	}

	@Test
	public void captureRefusesOtherRootAndBadValue() throws Exception {
		XmlBindTemplate template = new XmlBindTemplate("classpath:/order-binding.xml");
		try {
			template.capture(new Element("invoice"));
			fail();
		} catch (XmlBindingException e) {
			assertTrue(e.getMessage().contains("invoice"));
		}
		// page is an int on Pager, so "three" cannot be converted and capture fails with a fixed
		// message.
		Element source = new Element("order").addContent(new Element("widget").setAttribute("page", "three"));
		try {
			template.capture(source);
			fail();
		} catch (XmlBindingException e) {
			assertEquals("convert error", e.getMessage());
		}
	}

	@Test
	public void readsConfigurationAndTemplateFromFilesAndUrls() throws Exception {
		File templateFile = folder.newFile("template.xml");
		Files.write(templateFile.toPath(), "<a><b>$b$</b></a>".getBytes("UTF-8"));
		File confFile = folder.newFile("conf.xml");
		// The template is referenced by a file URI, while the configuration itself is given as a
		// plain path. This shows both kinds of location work besides the classpath: prefix.
		Files.write(confFile.toPath(), ("<binding template=\"" + templateFile.toURI() + "\"/>").getBytes("UTF-8"));
		XmlBindTemplate template = new XmlBindTemplate(confFile.getPath());
		Map<String, Object> values = new HashMap<String, Object>();
		values.put("b", "x");
		assertEquals("<a><b>x</b></a>", xml(template.render(values)));
	}

	@Test
	public void refusesBadConfiguration() throws Exception {
		// Each pair is a configuration and a fragment its error message must contain. The cases
		// are an absent template resource, the order template with no bind elements (the message
		// must mention BindId=pager), a converter class that cannot be found, and XML that does
		// not parse.
		String[][] cases = { { "<binding template=\"classpath:/missing.xml\"/>", "i/o error" },
				{ "<binding template=\"classpath:/order-template.xml\"/>", "BindId=pager" },
				{ "<binding template=\"classpath:/order-template.xml\"><bind id=\"x\" name=\"x\" class=\"java.util.HashMap\">"
						+ "<property name=\"y\" converter=\"no.such.Converter\"/></bind></binding>", "no.such.Converter" },
				{ "<binding", "parse error" } };
		for (String[] conf : cases) {
			File confFile = folder.newFile();
			Files.write(confFile.toPath(), conf[0].getBytes("UTF-8"));
			try {
				// Construction and render share one try, so the error may come from either stage.
				new XmlBindTemplate(confFile.getPath()).render(values());
				fail(conf[0]);
			} catch (XmlException e) {
				assertTrue(e.getMessage(), e.getMessage().contains(conf[1]));
			}
		}
	}
}
