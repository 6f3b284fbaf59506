package lu.solronix.util.common;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A regular expression whose groups are named with Java's <code>(?&lt;name&gt;...)</code> syntax.
 */
public class NamedRegex {

	/**
	 * Finds the group names of a pattern: "(?&lt;" followed by a name and "&gt;" (look-behinds
	 * "(?&lt;=" and "(?&lt;!" don't match). An escaped character is matched first, so that an
	 * escaped parenthesis is passed over.
	 */
	private static final Pattern GROUP_NAME_PTRN = Pattern.compile("\\\\.|\\(\\?<([a-zA-Z][a-zA-Z0-9]*)>");

	private Pattern pattern;

	/**
	 * Group names in the order they appear in the pattern.
	 */
	private List<String> groupNames = new ArrayList<String>();

	public NamedRegex(String regex) {
		pattern = Pattern.compile(regex);
		Matcher matcher = GROUP_NAME_PTRN.matcher(regex);
		while (matcher.find()) {
			if (matcher.group(1) != null) {
				groupNames.add(matcher.group(1));
			}
		}
	}

	/**
	 * @param text text to search.
	 * @return each group's name with the text it matched in the first match, in the pattern's
	 *         order (null for a group that took no part); an empty map when nothing matches.
	 */
	public Map<String, String> parse(String text) {
		Map<String, String> values = new LinkedHashMap<String, String>();
		Matcher matcher = pattern.matcher(text);
		if (matcher.find()) {
			for (String name : groupNames) {
				values.put(name, matcher.group(name));
			}
		}
		return values;
	}
}
