/*
 * Maps names to converters and hands string conversion to the converter registered under a name.
 * Mutations are guarded by an updatable flag, and setUpdatable(false) clears it for good, since
 * setUpdatable itself then fails the same check.
 */
package lu.solronix.util.conversion;

import java.util.HashMap;
import java.util.Map;

/**
 * Container for converters, looked up by name. 
 */
public class ConverterNameRegistry {

	private Map<String, Converter> converterMap = new HashMap<String, Converter>();
	
	private boolean updatable = true;
	
	/**
	 * copy all converters of another registry into this one
	 */
	public void putAll(ConverterNameRegistry otherRegistry) {
		checkUpdatable();
        // Copies converter references, so later changes to the other registry are not seen here.
        converterMap.putAll(otherRegistry.getConverterMap());		
	}
	
	/**
	 * put converter in the registry 
	 */
	public void put(String name, Converter converter) {
	    checkUpdatable();
	    // An existing converter under the same name is replaced.
	    converterMap.put(name, converter);
	}
	
	/**
	 * remove converter from the registry
	 */
	public void remove(String name) {
	    checkUpdatable();
		converterMap.remove(name);
	}
	
	protected Map<String, Converter> getConverterMap() {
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
	
	public Converter getConverter(String name) {
		return converterMap.get(name);
	}

	
	public Object fromString(String name, String str) throws ConverterException {
	  Converter converter = converterMap.get(name);
	  // Unlike getConverter, which returns null, a missing name here is reported as
	  // ConverterException.
	  if(converter == null) throw new ConverterException("no converter named: "+name);
	  return converter.fromString(str);
	}
	
	public String toString(String name, Object object) throws ConverterException {
	    Converter converter = converterMap.get(name);
	    if(converter == null) throw new ConverterException("no converter named: "+name);
	    return converter.toString(object);
	  }
}
