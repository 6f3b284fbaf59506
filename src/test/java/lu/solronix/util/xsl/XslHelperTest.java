/*
 * Exercises XslHelper, which applies a stylesheet file with named parameters to XML given as a
 * string or a file and writes the result to an output file. helper() writes the stylesheet to a
 * temporary file and sets the output path and a greeting parameter. output() reads the output file
 * back as UTF-8. The error test expects a distinct message for a stylesheet that does not exist,
 * one that does not parse, and input that cannot be transformed.
 */
package lu.solronix.util.xsl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class XslHelperTest {

	/**
	 * Text output with one parameter. The template matches a root name element and prints the
	 * greeting, a space and the element's text, so Ann gives "Hello Ann".
	 */
	private static final String XSL = "<xsl:stylesheet version=\"1.0\" xmlns:xsl=\"http://www.w3.org/1999/XSL/Transform\">"
			+ "<xsl:output method=\"text\"/><xsl:param name=\"greeting\"/>"
			+ "<xsl:template match=\"/name\"><xsl:value-of select=\"concat($greeting, ' ', .)\"/></xsl:template>"
			+ "</xsl:stylesheet>";

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private XslHelper helper(String stylesheet) throws Exception {
		File xsl = folder.newFile();
		Files.write(xsl.toPath(), stylesheet.getBytes("UTF-8"));
		XslHelper helper = new XslHelper();
		helper.setStylesheetFile(xsl.getPath());
		helper.setOutputFile(new File(folder.getRoot(), "out.txt").getPath());
		helper.setParameters(Collections.<String, Object> singletonMap("greeting", "Hello"));
		return helper;
	}

	private String output() throws Exception {
		return new String(Files.readAllBytes(new File(folder.getRoot(), "out.txt").toPath()), "UTF-8");
	}

	@Test
	public void transformsStringsAndFilesWithParameters() throws Exception {
		XslHelper helper = helper(XSL);
		helper.executeTransfoXsl("<name>Ann</name>");
		assertEquals("Hello Ann", output());
		File input = folder.newFile();
		Files.write(input.toPath(), "<name>Bob</name>".getBytes("UTF-8"));
		helper.executeTransfoXsl(input);
		assertEquals("Hello Bob", output());
	}

	@Test
	public void reportsMissingOrInvalidStylesheetAndFailedTransformation() throws Exception {
		XslHelper missing = new XslHelper();
		missing.setStylesheetFile(new File(folder.getRoot(), "none.xsl").getPath());
		XslHelper[] helpers = { missing, helper("<xsl:stylesheet"), helper(XSL) };
		String[] messages = { "n'existe pas", "est invalide", "Problème de transformation" };
		for (int i = 0; i < helpers.length; i++) {
			try {
				// The input lacks its closing tag, so even the valid stylesheet fails at
				// transformation, while the first two helpers fail on the stylesheet itself.
				helpers[i].executeTransfoXsl("<name>Ann");
				fail(messages[i]);
			} catch (XslException e) {
				assertTrue(e.getMessage(), e.getMessage().contains(messages[i]));
			}
		}
	}
}
