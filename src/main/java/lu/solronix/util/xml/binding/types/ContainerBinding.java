package lu.solronix.util.xml.binding.types;

/**
 * A binding whose element holds a container of values (a bean, a map or a collection).
 */
public abstract class ContainerBinding implements Binding {

	/**
	 * The key of the container in the enclosing one.
	 */
	private String name;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
