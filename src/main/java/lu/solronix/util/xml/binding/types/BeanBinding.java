package lu.solronix.util.xml.binding.types;

/**
 * Represent data that is contained by an element : usually a bean.
 * 
 *
 */
public class BeanBinding extends ContainerBinding {
	
	/**
	 * Class of the bean built from this element; null until setBeanType is called.
	 */
	private Class beanType;

	public Class getBeanType() {
		return beanType;
	}

	public void setBeanType(Class beanType) {
		this.beanType = beanType;
	}
	

}
