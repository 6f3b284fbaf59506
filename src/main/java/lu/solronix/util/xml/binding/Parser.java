/*
 * Walks a template's element tree depth first and records an ElementAttachment in the template's
 * attachmentMap for each element that carries at least one binding. A bindStack of BindConfs is
 * pushed on entering an element with a BindId and popped after its children. This lets each
 * attribute or tag binding take the converter configured for its name in the nearest enclosing
 * bind. Container bindings come from the BindConf. A collection type gives a CollectionBinding, a
 * Map class gives a MapBinding, and anything else gives a BeanBinding.
 */
package lu.solronix.util.xml.binding;

import java.util.List;
import java.util.Map;
import java.util.Stack;

import lu.solronix.util.xml.binding.config.BindConf;
import lu.solronix.util.xml.binding.config.PropertyConf;
import lu.solronix.util.xml.binding.types.AttributeBinding;
import lu.solronix.util.xml.binding.types.BaseBinding;
import lu.solronix.util.xml.binding.types.BeanBinding;
import lu.solronix.util.xml.binding.types.CollectionBinding;
import lu.solronix.util.xml.binding.types.ContainerBinding;
import lu.solronix.util.xml.binding.types.MapBinding;
import lu.solronix.util.xml.binding.types.TagContentBinding;
import lu.solronix.util.xml.domtemplate.DomTemplate;

import org.jdom.Attribute;
import org.jdom.Element;

/**
 * Reads the bindings of a template's elements into its attachmentMap: a <code>BindId</code>
 * attribute gives a container binding, an attribute whose whole value is <code>$name$</code> an
 * attribute binding, and the <code>$name$</code> text of an element without child elements a tag
 * binding.
 */
class Parser {

	private XmlBindTemplate template;

	/**
	 * The binds of the elements being walked, the nearest on top.
	 */
	private Stack<BindConf> bindStack = new Stack<BindConf>();

	Parser(XmlBindTemplate template) {
		this.template = template;
	}

	@SuppressWarnings("unchecked")
	void walk(Element element) throws XmlBindingException {
		ElementAttachment attachment = new ElementAttachment();
		String bindId = element.getAttributeValue("BindId");
		if (bindId != null) {
			// An id with no configured bind fails the whole walk rather than leaving the element
			// unbound.
			BindConf bindConf = template.configuration.getBindConf(bindId);
			if (bindConf == null) {
				throw new XmlBindingException("no bind configured for BindId=" + bindId);
			}
			attachment.setContainerBinding(createContainerBinding(bindConf));
			// The push comes before this element's attributes and text are read, so its own
			// attribute and tag bindings already take converters from this bind.
			bindStack.push(bindConf);
		}
		for (Attribute attribute : (List<Attribute>) element.getAttributes()) {
			String phName = DomTemplate.findPlaceHolderName(attribute.getValue());
			if (phName != null) {
				attachment.getBindingList().add(createBinding(new AttributeBinding(), phName, attribute.getName()));
			}
		}
		List<Element> children = element.getChildren();
		// Only an element without child elements can get a tag binding; the text of an element
		// with children is never read here.
		if (children.isEmpty()) {
			String phName = DomTemplate.findPlaceHolderName(element.getText());
			if (phName != null) {
				attachment.getBindingList().add(createBinding(new TagContentBinding(), phName, element.getName()));
			}
		}
		// Elements without any binding get no entry, so looking them up in attachmentMap finds
		// nothing.
		if (!attachment.getBindingList().isEmpty()) {
			template.attachmentMap.put(element, attachment);
		}
		for (Element child : children) {
			walk(child);
		}
		// The pop happens only when a push did, and only after the children, so sibling elements
		// never see this bind.
		if (bindId != null) {
			bindStack.pop();
		}
	}

	private ContainerBinding createContainerBinding(BindConf bindConf) {
		ContainerBinding binding;
		// A collection type wins over the class. A Map class with a collection type still gives a
		// CollectionBinding, whose items are of that class.
		if (bindConf.getCollectionType() != null) {
			CollectionBinding collectionBinding = new CollectionBinding();
			collectionBinding.setBeanType(bindConf.getClassType());
			collectionBinding.setCollectionType(bindConf.getCollectionType());
			binding = collectionBinding;
		} else if (Map.class.isAssignableFrom(bindConf.getClassType())) {
			MapBinding mapBinding = new MapBinding();
			mapBinding.setMapType(bindConf.getClassType());
			binding = mapBinding;
		} else {
			BeanBinding beanBinding = new BeanBinding();
			beanBinding.setBeanType(bindConf.getClassType());
			binding = beanBinding;
		}
		binding.setName(bindConf.getName());
		return binding;
	}

	/**
	 * The binding takes the converter of the property of the same name in the nearest bind.
	 */
	private BaseBinding createBinding(BaseBinding binding, String name, String xml) {
		binding.setName(name);
		binding.setXml(xml);
		// Outside every bind the converter stays null.
		if (!bindStack.isEmpty()) {
			for (PropertyConf propertyConf : bindStack.peek().getPropertyList()) {
				// Every property is checked without stopping, so with duplicate names the last
				// match's converter is kept.
				if (propertyConf.getName().equals(name)) {
					binding.setConverter(propertyConf.getConverter());
				}
			}
		}
		return binding;
	}
}
