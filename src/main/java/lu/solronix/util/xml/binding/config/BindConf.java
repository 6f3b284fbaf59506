/*
 * Holds one binding's settings: id, name, an item class and an optional collection class, both
 * loaded by name in the constructor, plus a list of property settings. The constructor throws
 * XmlBindingException if either class cannot be found, or if the collection class does not
 * implement Collection. A null collection name leaves collectionType null.
 */
package lu.solronix.util.xml.binding.config;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import lu.solronix.util.xml.binding.XmlBindingException;

public class BindConf {

	private String id;
	private String name;
	private Class collectionType;
	private Class classType;
	private List<PropertyConf> propertyList = new ArrayList<PropertyConf>(2);


	public BindConf(String id, String name, String collection, String clazz) throws XmlBindingException {
		this.id = id;
		this.name = name;

		try {
			classType = Class.forName(clazz);
		} catch (ClassNotFoundException e) {
			throw new XmlBindingException("class not found for bindId="+id, e);
		}
		if (collection != null) {
			try {
				collectionType = Class.forName(collection);
			} catch (ClassNotFoundException e) {
				throw new XmlBindingException("class not found for bindId="+id, e);
			}
			if (!(Collection.class.isAssignableFrom(collectionType))) {
				throw new XmlBindingException("expected a class wich implements Collection  but was " + collection+" at binding "+id);
			}
		}
	}

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public Class getClassType() {
		return classType;
	}

	public List<PropertyConf> getPropertyList() {
		return propertyList;
	}

	public Class getCollectionType() {
		return collectionType;
	}




}
