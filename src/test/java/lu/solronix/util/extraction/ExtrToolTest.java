/*
 * Checks that ExtrTool runs each registered regular expression over a text, gathers the named
 * groups that matched into a map and converts their values by group name. Groups that match
 * nothing leave no key. A failed conversion throws unless fail-proof mode is on. Registering a
 * converter by a type that has no default converter is refused.
 */
package lu.solronix.util.extraction;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.text.SimpleDateFormat;
import java.util.LinkedHashMap;
import java.util.Map;

import lu.solronix.util.conversion.ConverterException;
import lu.solronix.util.conversion.DefaultConverters;

import org.junit.Test;

public class ExtrToolTest {

	private ExtrTool tool() {
		ExtrTool tool = new ExtrTool();
		// The lookbehind requires "ref " just before the parenthesis but keeps it out of the
		// match, and the count part is optional, so "(AB7)" alone still matches.
		tool.addSearch("(?<=ref )\\((?<code>\\w+)\\)( x(?<count>\\d+))?");
		tool.addSearch("on (?<day>\\S+)");
		tool.setConverter("count", Integer.class);
		tool.setConverter("day", DefaultConverters.dateFormat1DateConverter);
		return tool;
	}

	@Test
	public void extractsAndConvertsNamedValues() throws Exception {
		Map<String, Object> expected = new LinkedHashMap<String, Object>();
		expected.put("code", "AB7");
		expected.put("count", 3);
		expected.put("day", new SimpleDateFormat("yyyy-MM-dd").parse("2026-12-17"));
		assertEquals(expected, tool().process("order ref (AB7) x3 on 2026-12-17"));
		expected.remove("count");
		expected.remove("day");
		// Without " x3" or an " on" clause, count and day are absent, so the map holds only code.
		assertEquals(expected, tool().process("ref (AB7) shipped"));
	}

	@Test
	public void failProofDecidesOnConversionErrors() throws Exception {
		ExtrTool tool = tool();
		try {
			tool.process("ref (AB7) on tomorrow");
			fail();
		} catch (ConverterException e) {
			// expected
		}
		tool.setFailProof(true);
		// In fail-proof mode the unconvertible day is dropped instead of thrown, which leaves only
		// code.
		assertEquals("{code=AB7}", tool.process("ref (AB7) on tomorrow").toString());
	}

	@Test(expected = IllegalArgumentException.class)
	public void refusesTypesWithoutDefaultConverter() {
		new ExtrTool().setConverter("x", StringBuilder.class);
	}
}
