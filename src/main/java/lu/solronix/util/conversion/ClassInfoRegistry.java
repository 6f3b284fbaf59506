package lu.solronix.util.conversion;

import java.beans.BeanInfo;
import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import lu.solronix.util.log.LoggingHelper;

import org.apache.log4j.Logger;

/**
 * Propose method to be able to inspect a class easily and store info in a registry
 *
 */
public final class ClassInfoRegistry {

	private final static Logger log = LoggingHelper.getBdlLogger(ClassInfoRegistry.class);
	
	/**
	 * Thread safe cache of introspection info per class.
	 */
	private static Map<Class, ClassInfo> classInfoCache = 
		new ConcurrentHashMap<Class, ClassInfo>(50,0.75f,2);

	/**
	 * @param clazz bean class.
	 * @return a Map<String, PropertyDescriptor> never null.
	 */
	public static Map<String, PropertyDescriptor> getPropsInfo(Class clazz) {
		// The returned map is a read-only view shared by all callers asking for the same class.
		return getOrCreate(clazz).getUnmodifiableProperties();
	}

	private static ClassInfo getOrCreate(Class clazz) {
	  
		// No lock is taken. Concurrent first calls may each build the info, and the re-check below
		// prefers an entry that is already cached.
		ClassInfo classInfo = classInfoCache.get(clazz);
		if (classInfo == null) {
			ClassInfo newInfos = createClassInfo(clazz);
			// no synchronized here
			classInfo = classInfoCache.get(clazz);
			if (classInfo == null) {
				classInfoCache.put(clazz, newInfos);
				classInfo = newInfos;
			}
		}
		return classInfo;
	}

	private static ClassInfo createClassInfo(Class clazz) {
		ClassInfo classInfo = new ClassInfo();
		PropertyDescriptor[] propertyDescArray = getPropertyDescriptors(clazz);
		Map<String, PropertyDescriptor> properties = classInfo.getProperties();
		for (int i = 0; i < propertyDescArray.length; i++) {
			PropertyDescriptor propDesc = propertyDescArray[i];
            // ignore special class property
			if(propDesc.getName().equals("class")) continue;
			// Only properties with both a getter and a setter are kept, which is why BeanProxyMap
			// rejects read-only and write-only names.
			if(propDesc.getReadMethod() != null && propDesc.getWriteMethod() != null)
			  properties.put(propDesc.getName(), propDesc);
			else if(log.isDebugEnabled()) {
			  // A property lacking both methods is reported as missing its getter.
			  String missing = (propDesc.getReadMethod() == null	? "getter" : "setter");
			  log.debug("ignoring property '" + propDesc.getName() + "' because " +  missing +" method is missing");
			}
			
		}
		return classInfo;
	}

	private static PropertyDescriptor[] getPropertyDescriptors(Class<?> clazz) {
		BeanInfo beanInfo = null;
		try {
			beanInfo = Introspector.getBeanInfo(clazz);
		} catch (IntrospectionException e) {
			String msg = "Bean introspection failed on :" + clazz.getName();
			log.error(msg,e);
			// Failure is logged and rethrown unchecked, so callers such as the BeanProxyMap
			// constructor declare no checked exception.
			throw new UnsupportedOperationException(msg);
		}
		return beanInfo.getPropertyDescriptors();
	}
	
	static class ClassInfo {
		
		/**
		 * Readable and writable properties, filled once before the
		 * ClassInfo is published in the cache.
		 */
		private Map<String, PropertyDescriptor> properties;
		/**
		 * Read-only view of properties, created once.
		 */
		private Map<String, PropertyDescriptor> unmodifiableProperties;
		
		
		/**
		 * The read-only view wraps this same HashMap, so entries added through getProperties show
		 * in it. Filling must end before the info is cached.
		 */
		public ClassInfo() {
			this.properties = new HashMap<String, PropertyDescriptor>();
			unmodifiableProperties = Collections.unmodifiableMap(properties);
		}
		
		public Map<String, PropertyDescriptor> getProperties() {
			return properties;
		}
		
		public Map<String, PropertyDescriptor> getUnmodifiableProperties() {
			return unmodifiableProperties;
		}
		
		
	}
}
