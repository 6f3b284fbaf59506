package lu.solronix.util.xml.binding;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Stack;

import lu.solronix.util.conversion.BeanProxyMap;
import lu.solronix.util.conversion.ConvertUtils;
import lu.solronix.util.conversion.Converter;
import lu.solronix.util.conversion.ConverterException;
import lu.solronix.util.xml.binding.types.AttributeBinding;
import lu.solronix.util.xml.binding.types.BaseBinding;
import lu.solronix.util.xml.binding.types.BeanBinding;
import lu.solronix.util.xml.binding.types.Binding;
import lu.solronix.util.xml.binding.types.CollectionBinding;
import lu.solronix.util.xml.binding.types.ContainerBinding;
import lu.solronix.util.xml.binding.types.MapBinding;

import org.jdom.Element;

/**
 * Walks a template and a source element in parallel, pairing children by name in order, and
 * captures the source's values into the containers that the template's bindings name. A template
 * element with a CollectionBinding takes every source child of its name, one item each.
 */
@SuppressWarnings("unchecked")
public class CaptureWalker {

	private XmlBindTemplate template;

	private Map<String, Object> mainContainer = new HashMap<String, Object>();

	/**
	 * The containers of the elements being walked, the nearest on top; beans are wrapped in a
	 * BeanProxyMap.
	 */
	private Stack<Map> containerStack = new Stack<Map>();

	public CaptureWalker(XmlBindTemplate template) {
		this.template = template;
		containerStack.push(mainContainer);
	}

	public void parallelWalk(Element tplElt, Element srcElt) throws XmlBindingException {
		ElementAttachment attachment = template.getAttachment(tplElt);
		if (attachment != null) {
			for (Binding binding : attachment.getBindingList()) {
				if (binding instanceof ContainerBinding) {
					containerStack.push(createContainer((ContainerBinding) binding));
				} else {
					captureValue((BaseBinding) binding, srcElt);
				}
			}
		}
		// A copy, so that paired children can be removed without changing the source element.
		List<Element> srcChildren = new ArrayList<Element>(srcElt.getChildren());
		for (Element tplChild : (List<Element>) tplElt.getChildren()) {
			ElementAttachment childAttachment = template.getAttachment(tplChild);
			boolean takesAll = childAttachment != null
					&& childAttachment.getContainerBinding() instanceof CollectionBinding;
			for (Iterator<Element> it = srcChildren.iterator(); it.hasNext();) {
				Element srcChild = it.next();
				if (srcChild.getName().equals(tplChild.getName())) {
					it.remove();
					parallelWalk(tplChild, srcChild);
					if (!takesAll) {
						break;
					}
				}
			}
		}
		if (attachment != null && attachment.getContainerBinding() != null) {
			containerStack.pop();
		}
	}

	/**
	 * Creates the container of the binding and puts it in the enclosing container under the
	 * binding's name; a collection is created once, then gets an item per call.
	 */
	private Map createContainer(ContainerBinding binding) {
		Map parent = containerStack.peek();
		Object container;
		if (binding instanceof MapBinding) {
			container = ConvertUtils.newInstance(((MapBinding) binding).getMapType());
			parent.put(binding.getName(), container);
		} else {
			container = ConvertUtils.newInstance(((BeanBinding) binding).getBeanType());
			if (binding instanceof CollectionBinding) {
				Collection collection = (Collection) parent.get(binding.getName());
				if (collection == null) {
					collection = (Collection) ConvertUtils.newInstance(((CollectionBinding) binding).getCollectionType());
					parent.put(binding.getName(), collection);
				}
				collection.add(container);
			} else {
				parent.put(binding.getName(), container);
			}
		}
		return (container instanceof Map) ? (Map) container : new BeanProxyMap(container);
	}

	/**
	 * Converts the text or attribute value with the binding's converter, else, in a bean, with the
	 * registry's converter for the property's type, else keeps the string. An absent attribute
	 * leaves its value unset.
	 */
	private void captureValue(BaseBinding binding, Element srcElt) throws XmlBindingException {
		String strValue = (binding instanceof AttributeBinding) ? srcElt.getAttributeValue(binding.getXml())
				: srcElt.getText();
		if (strValue == null) {
			return;
		}
		Map container = containerStack.peek();
		Converter converter = binding.getConverter();
		if (converter == null && container instanceof BeanProxyMap) {
			Class propertyType = ((BeanProxyMap) container).getPropertyType(binding.getName());
			converter = template.getConfiguration().getConverterRegistry().getConverter(propertyType);
		}
		try {
			container.put(binding.getName(), (converter != null) ? converter.fromString(strValue) : strValue);
		} catch (ConverterException e) {
			throw new XmlBindingException("convert error", e);
		}
	}

	public Map<String, Object> getMainContainer() {
		return mainContainer;
	}
}
