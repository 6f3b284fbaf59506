package lu.solronix.util.xml.binding;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lu.solronix.util.conversion.ConvertUtils;
import lu.solronix.util.conversion.Converter;
import lu.solronix.util.conversion.ConverterTypeRegistry;
import lu.solronix.util.xml.XmlException;
import lu.solronix.util.xml.binding.config.BindConf;
import lu.solronix.util.xml.binding.config.LoadUtil;
import lu.solronix.util.xml.binding.config.PropertyConf;

import org.jdom.Element;

/**
 * Configuration of an XmlBindTemplate, read from a file of this form:
<pre>
&lt;binding template="classpath:/order-template.xml"&gt;
  &lt;bind id="pager" name="widget" class="com.example.Pager"&gt;
    &lt;property name="updated" converter="com.example.DayConverter"/&gt;
  &lt;/bind&gt;
  &lt;bind id="line" name="lines" class="com.example.Line" collection="java.util.ArrayList"/&gt;
&lt;/binding&gt;
</pre>
 */
public class BindConfiguration {

	private String templateFile;

	/**
	 * BindConf by id.
	 */
	private Map<String, BindConf> bindConfMap = new HashMap<String, BindConf>();

	/**
	 * @param xmlPath the configuration's path, in any form {@link LoadUtil#load(String)} takes.
	 */
	@SuppressWarnings("unchecked")
	public BindConfiguration(String xmlPath) throws XmlException {
		Element rootElt = LoadUtil.load(xmlPath).getRootElement();
		templateFile = rootElt.getAttributeValue("template");
		for (Element bindElt : (List<Element>) rootElt.getChildren("bind")) {
			BindConf bindConf = new BindConf(bindElt.getAttributeValue("id"), bindElt.getAttributeValue("name"),
					bindElt.getAttributeValue("collection"), bindElt.getAttributeValue("class"));
			for (Element propertyElt : (List<Element>) bindElt.getChildren("property")) {
				String converterClass = propertyElt.getAttributeValue("converter");
				Converter converter;
				try {
					converter = (Converter) ConvertUtils.newInstance(Class.forName(converterClass));
				} catch (ClassNotFoundException e) {
					throw new XmlBindingException("converter class not found: " + converterClass, e);
				}
				bindConf.getPropertyList().add(new PropertyConf(propertyElt.getAttributeValue("name"), converter));
			}
			bindConfMap.put(bindConf.getId(), bindConf);
		}
	}

	/**
	 * @return the template's path, in any form {@link LoadUtil#load(String)} takes.
	 */
	public String getTemplateFile() {
		return templateFile;
	}

	public ConverterTypeRegistry getConverterRegistry() {
		return ConverterTypeRegistry.DEFAULT_REGISTRY;
	}

	/**
	 * @return the BindConf of the id, null when none is configured.
	 */
	public BindConf getBindConf(String bindId) {
		return bindConfMap.get(bindId);
	}
}
