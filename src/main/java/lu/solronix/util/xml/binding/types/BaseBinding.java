package lu.solronix.util.xml.binding.types;

import lu.solronix.util.conversion.Converter;

/**
 * A value binding: the key in its container, where it stands in the xml, and its converter.
 */
public abstract class BaseBinding implements Binding {

	private String name;

	/**
	 * The attribute's name for an attribute binding, the element's name for a tag binding.
	 */
	private String xml;

	/**
	 * The binding's own converter, null when the registry or toString serves.
	 */
	private Converter converter;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getXml() {
		return xml;
	}

	public void setXml(String xml) {
		this.xml = xml;
	}

	public Converter getConverter() {
		return converter;
	}

	public void setConverter(Converter converter) {
		this.converter = converter;
	}
}
