/*
 * Maps exact Class objects to converters, picking one by target type for parsing and by the
 * value's runtime class for formatting. DEFAULT_REGISTRY is filled once in a static block with
 * converters for String, each wrapper and primitive type, and Date, then frozen through
 * setUpdatable(false). After that, any put, remove, putAll or setUpdatable on it throws
 * CallException. Other instances can copy it with putAll and stay updatable.
 */
package lu.solronix.util.conversion;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import lu.solronix.util.conversion.converter.StringConverter;

/**
 * Container for converters, looked up by type. 
 * WARNING: there is no check on duplicate keys !!! 
 */
public class ConverterTypeRegistry {

	private Map<Class, Converter> converterMap = new HashMap<Class, Converter>();
	
	private boolean updatable = true;
	
	/**
	 * copy all converters of another registry into this one
	 */
	public void putAll(ConverterTypeRegistry otherRegistry) {
		checkUpdatable();
        converterMap.putAll(otherRegistry.getConverterMap());		
	}
	
	/**
	 * put converter in the registry 
	 */
	public void put(Class clazz, Converter converter) {
	    checkUpdatable();
	    // An existing entry for the same class is replaced without notice.
	    converterMap.put(clazz, converter);
	}
	
	/**
	 * remove converter from the registry
	 */
	public void remove(Class clazz) {
	    checkUpdatable();
		converterMap.remove(clazz);
	}
	
	protected Map<Class, Converter> getConverterMap() {
		return converterMap;
	}

	public void setUpdatable(boolean updatable) {
		checkUpdatable();
		this.updatable = updatable;
	}
	
	protected void checkUpdatable() {
		if (!updatable) {
			throw new CallException("registry isn't updatable");
		}
	}
	
	public Converter getConverter(Class targetType) {
		// Lookup is by exact class, with no search of superclasses or interfaces.
		return converterMap.get(targetType);
	}

	
	public Object fromString(Class targetType, String str) throws ConverterException {
	  Converter converter = converterMap.get(targetType);
	  if(converter == null) throw new ConverterException("no converter for: "+targetType.getName());
	  return converter.fromString(str);
	}
	
	public String toString(Object object) throws ConverterException {
	    // The runtime class of a boxed value is its wrapper, so toString(5) finds Integer.class
	    // and integerConverter. Primitive keys such as int.class are reached only through
	    // fromString or getConverter. A null object throws NullPointerException here.
	    Converter converter = converterMap.get(object.getClass());
	    if(converter == null) throw new ConverterException("no converter for: "+object.getClass().getName());
	    return converter.toString(object);
	  }
	
	
	/**
	 * Registry filled with the most usefull converter
	 */
	public static final ConverterTypeRegistry DEFAULT_REGISTRY = new ConverterTypeRegistry();

	static {
		// Wrapper and primitive classes are separate keys, and each pair gets the object variant
		// and the primitive variant from DefaultConverters.
		DEFAULT_REGISTRY.put(String.class, StringConverter.INSTANCE);
		DEFAULT_REGISTRY.put(Boolean.class, DefaultConverters.booleanObjectConverter);
		DEFAULT_REGISTRY.put(boolean.class, DefaultConverters.booleanConverter);
		DEFAULT_REGISTRY.put(Byte.class, DefaultConverters.byteObjectConverter);
		DEFAULT_REGISTRY.put(byte.class, DefaultConverters.byteConverter);
		DEFAULT_REGISTRY.put(Character.class, DefaultConverters.characterConverter);
		DEFAULT_REGISTRY.put(char.class, DefaultConverters.charConverter);
		DEFAULT_REGISTRY.put(Double.class, DefaultConverters.doubleObjectConverter);
		DEFAULT_REGISTRY.put(double.class, DefaultConverters.doubleConverter);
		DEFAULT_REGISTRY.put(Float.class, DefaultConverters.floatObjectConverter);
		DEFAULT_REGISTRY.put(float.class, DefaultConverters.floatConverter);
		DEFAULT_REGISTRY.put(Integer.class, DefaultConverters.integerConverter);
		DEFAULT_REGISTRY.put(int.class, DefaultConverters.intConverter);
		DEFAULT_REGISTRY.put(Long.class, DefaultConverters.longObjectConverter);
		DEFAULT_REGISTRY.put(long.class, DefaultConverters.longConverter);
		DEFAULT_REGISTRY.put(Short.class, DefaultConverters.shortObjectConverter);
		DEFAULT_REGISTRY.put(short.class, DefaultConverters.shortConverter);
        
		// java.util.Date uses the yyyy-MM-dd format
		DEFAULT_REGISTRY.put(Date.class,DefaultConverters.dateFormat1DateConverter);
		
		// Freezing must come last: any put after this line would throw CallException during class
		// initialisation.
		DEFAULT_REGISTRY.setUpdatable(false);
	}
  
	
}
