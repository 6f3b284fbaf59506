/*
 * Adds a second Class to a bean binding, set and read through plain accessors.
 */
package lu.solronix.util.xml.binding.types;

public class CollectionBinding extends BeanBinding {
	
	private Class collectionType;

	public Class getCollectionType() {
		return collectionType;
	}

	public void setCollectionType(Class collectionType) {
		this.collectionType = collectionType;
	}

}
