package lu.solronix.util.xml.binding.config;

import lu.solronix.util.conversion.Converter;

/**
 * Configuration of one property of a bind: its name and its converter.
 */
public class PropertyConf {

	private String name;
	private Converter converter;

	public PropertyConf(String name, Converter converter) {
		this.name = name;
		this.converter = converter;
	}

	public String getName() {
		return name;
	}

	public Converter getConverter() {
		return converter;
	}
}
