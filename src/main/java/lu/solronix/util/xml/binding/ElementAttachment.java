package lu.solronix.util.xml.binding;

import java.util.ArrayList;
import java.util.List;

import lu.solronix.util.xml.binding.types.Binding;
import lu.solronix.util.xml.binding.types.ContainerBinding;

/**
 * The bindings of one template element: its container binding first, if any, then its attribute
 * and text bindings.
 */
public class ElementAttachment {

	private List<Binding> bindingList = new ArrayList<Binding>(2);
	private ContainerBinding containerBinding;

	public List<Binding> getBindingList() {
		return bindingList;
	}

	/**
	 * @return the container binding, null when the element has none.
	 */
	public ContainerBinding getContainerBinding() {
		return containerBinding;
	}

	/**
	 * Sets the container binding and puts it first in the binding list.
	 */
	public void setContainerBinding(ContainerBinding containerBinding) {
		this.containerBinding = containerBinding;
		bindingList.add(0, containerBinding);
	}
}
