package lu.solronix.util.xml.binding;

import lu.solronix.util.conversion.converter.DateConverter;

/**
 * A property converter, created by the configuration from its class name.
 */
public class DayConverter extends DateConverter {

	public DayConverter() {
		super("dd/MM/yyyy");
	}
}
