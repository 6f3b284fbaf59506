/*
 * Fills a cloned copy of a template document from a map of values by walking the template and
 * clone trees side by side. beginElement applies each template element's bindings to its clone,
 * and endElement pops whatever that element pushed. A stack holds the current scope: the root map
 * first, then nested maps, bean wrappers or collection items. processList expands a collection by
 * re-entering walk once per item, and a ListMark on the stack tells that re-entry apart from the
 * first visit.
 */
package lu.solronix.util.xml.binding;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Stack;

import lu.solronix.util.conversion.BeanProxyMap;
import lu.solronix.util.conversion.Converter;
import lu.solronix.util.conversion.ConverterException;
import lu.solronix.util.xml.binding.types.AttributeBinding;
import lu.solronix.util.xml.binding.types.BaseBinding;
import lu.solronix.util.xml.binding.types.BeanBinding;
import lu.solronix.util.xml.binding.types.Binding;
import lu.solronix.util.xml.binding.types.CollectionBinding;
import lu.solronix.util.xml.binding.types.ContainerBinding;
import lu.solronix.util.xml.binding.types.MapBinding;
import lu.solronix.util.xml.binding.types.TagContentBinding;

import org.jdom.Attribute;
import org.jdom.Element;

public class RenderingWalker {
	private XmlBindTemplate template;
	private BindConfiguration conf;

	/**
	 * The top entry is the map that bindings read from; a ListMark sits briefly above an item's
	 * map while that item's element is entered.
	 */
	private Stack<Object> containerStack = new Stack<Object>();

	public RenderingWalker(XmlBindTemplate template, Map<String, Object> rootContainer){
		this.template = template;
		this.conf = template.configuration;
		this.containerStack.push(rootContainer);
	}

	/**
	 * Elements whose container is null, or whose list was just expanded, are detached and skip
	 * endElement, which matches beginElement having pushed nothing for them.
	 */
	public void walk(Element tplElt, Element cloneElt) throws XmlBindingException {
		boolean doWalk = beginElement(tplElt, cloneElt);
		if (!doWalk) {
			// if the corresponding container in the map is null, the cloned element is removed.
			cloneElt.detach();
			return;
		}

		// get children for iteration
		List<Element> childrenTpl = tplElt.getChildren();
		// The clone's children are copied first because processing can remove them or append list
		// items, and the index must keep pairing each template child with its own clone.
		List<Element> childrenCloned = new ArrayList<Element>(cloneElt.getChildren());
		for (int i = 0; i < childrenTpl.size(); i++) {
			walk(childrenTpl.get(i), childrenCloned.get(i));
		}
		endElement(tplElt);
	}

	boolean beginElement(Element tplElt, Element element) throws XmlBindingException {
		boolean walk = true;

		ElementAttachment attachment = template.getAttachment(tplElt);
		if (attachment != null) {
			List<Binding> bindingList = attachment.getBindingList();
			try {
				// Bindings after a map or bean binding in the same list read from the nested
				// container it just pushed.
				for (Binding binding : bindingList) {
					if (binding instanceof ContainerBinding) {
						Map nestedContainer = null;
						if (binding instanceof MapBinding) {
							Map container = (Map) containerStack.peek();
							nestedContainer = (Map) container.get(binding.getName());
							if (nestedContainer == null) {
								walk = false;
								break;
							}
						} else if (binding instanceof CollectionBinding) {
							// On the first visit processList expands the list and returns true,
							// which stops this element; on the per-item re-entry it returns false
							// and the remaining bindings apply to the item.
							boolean done = processList(tplElt, (CollectionBinding) binding, element);
							walk = !done;
							if (done) {
								break;
							}
							continue;
						} else if (binding instanceof BeanBinding) {
							Map container = (Map) containerStack.peek();
							Object instance = container.get(binding.getName());
							if (instance == null) {
								walk = false;
								break;
							}
							checkType(instance, binding);

							if (!(instance instanceof Map)) {
								nestedContainer = new BeanProxyMap(instance);
							} else {
								nestedContainer = (Map) instance;
							}

						} else {
							throw new XmlBindingException("unknown BindType");
						}
						// new nested container, remove BindId attribute
						element.removeAttribute("BindId");
						containerStack.push(nestedContainer);
					} else {
						processStdBinding(binding, element);
					}
				}
			} catch (ConverterException e) {
				throw new XmlBindingException("convert error", e);
			}
		}
		return walk;
	}

	void endElement(Element tplElt) {
		ElementAttachment attachment = template.getAttachment(tplElt);
		if (attachment != null) {
			// Only elements with a container binding pushed in beginElement; for a list item this
			// pop removes the item's map.
			if (attachment.getContainerBinding() != null) {
				containerStack.pop();
			}
		}
	}

	void processStdBinding(Binding binding, Element element) throws XmlBindingException,ConverterException {
		Map container = (Map) containerStack.peek();
		// A key mapped to null is accepted and clears the node below; only a missing key is an
		// error.
		if (!container.containsKey(binding.getName())) {
			throw new XmlBindingException("missing property: " + binding.getName());
		}
		Converter converter = null;
		String strValue;

		// obtain value
		if (binding instanceof BaseBinding) {
			BaseBinding baseBinding = (BaseBinding) binding;
			converter = baseBinding.getConverter();
		}
		Object rawValue = container.get(binding.getName());
		if (rawValue == null) {
			strValue = null;
		} else {
			// The binding's own converter wins, then one registered for the value's runtime class,
			// then toString(); for example an Integer 27 with neither becomes "27".
			if (converter != null) {
				strValue = converter.toString(rawValue);
			} else {
				converter = conf.getConverterRegistry().getConverter(rawValue.getClass());
				if (converter != null) {
					strValue = converter.toString(rawValue);
				} else {
					strValue = rawValue.toString();
				}

			}
		}

		// put it in place
		if (binding instanceof TagContentBinding) {
			if (strValue == null) {
				element.getParentElement().removeContent(element);
			} else {
				element.setText(strValue);
			}
		} else if (binding instanceof AttributeBinding) {
			AttributeBinding attrBinding = (AttributeBinding) binding;
			if (strValue == null) {
				element.removeAttribute(attrBinding.getXml());
			} else {
				// The attribute is updated in place, so it has to exist on the template element
				// the clone came from.
				Attribute attribute = element.getAttribute(attrBinding.getXml());
				attribute.setValue(strValue);
			}
		} else {
			throw new XmlBindingException("unknown binding : " + binding.getClass().getName());
		}
	}

	boolean processList(Element tplElt, CollectionBinding binding, Element element) throws XmlBindingException {
		boolean done = false;
		Object containerObj = containerStack.peek();
		// A ListMark with this binding's name on top means walk was re-entered for one item;
		// popping it leaves the item's map on top and returns false.
		if (containerObj instanceof ListMark && containerObj.toString().equals(binding.getName())) {
			containerStack.pop();
		} else {
			if (!(containerObj instanceof Map)) {
				throw new XmlBindingException("expected Map in the stack for binding: " + binding.getName());
			}
			Map container = (Map) containerObj;

			// extract list instance
			Object listObj = container.get(binding.getName());
			if (listObj == null) {
				element.getParentElement().removeContent(element);
				done = true;
				return done;
			}
			if (!binding.getCollectionType().isInstance(listObj)) {
				throw new XmlBindingException("expected an instance of " + binding.getCollectionType().getName() + " but was "
						+ listObj.getClass().getName());
			}
			Collection collection = (Collection) listObj;
			if (collection.size() == 0) {
				element.getParentElement().removeContent(element);
				done = true;
				return done;
			}
			// setup for append
			Element parent = element.getParentElement();
			// The detached element is the pattern for every item; for example three items yield
			// three filled copies added at the end of the parent, not at the element's old
			// position.
			element.detach();
			// process items
			for (Object item : collection) {
				Map itemContainer;
				checkType(item, binding);
				if (!(item instanceof Map)) {
					itemContainer = new BeanProxyMap(item);
				} else {
					itemContainer = (Map) item;
				}
				containerStack.push(itemContainer);
				containerStack.push(new ListMark(binding.getName()));
				// Each item gets a fresh copy, so values written for one item do not carry into
				// the next.
				Element clonedItem = (Element) element.clone();
				walk(tplElt, clonedItem);
				clonedItem.removeAttribute("BindId");
				parent.addContent(clonedItem);
			}
			done = true;
		}

		return done;
	}

	static void checkType(Object instance, Binding binding) throws XmlBindingException {
		BeanBinding beanBinding = (BeanBinding) binding;
		// For a collection binding each item is checked here against the binding's declared bean
		// type.
		if (!beanBinding.getBeanType().isInstance(instance)) {
			throw new XmlBindingException("expected an instance of " + beanBinding.getBeanType().getName() + " but was "
					+ instance.getClass().getName());
		}
	}

	// used to detect 'end of iteration' situation
	static class ListMark {
		private String listId;

		public ListMark(String listId) {
			this.listId = listId;
		}

		/**
		 * processList compares this id with the binding name.
		 */
		public String toString() {
			return listId;
		}
	}

}
