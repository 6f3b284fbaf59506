/*
 * Small reflection helpers for the conversion code: zero defaults for primitive types, no-argument
 * instantiation, and lookup and invocation of a public constructor taking one String. Checked
 * reflection failures are wrapped in CallException with a message naming the type or constructor.
 * getConstructor returns null when no such constructor exists, so its result must be checked
 * before it is passed to construct.
 */
package lu.solronix.util.conversion;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;
import java.util.Map;

import lu.solronix.util.log.LoggingHelper;

import org.apache.log4j.Logger;

public class ConvertUtils {

	 private static final Logger log = LoggingHelper.getBdlLogger(ConvertUtils.class);
	 
	  /**
	   * Holds one boxed zero or false per primitive type, keyed by the primitive Class
	   * (Integer.TYPE is int.class), and read by toNotNullPrimitive.
	   */
	  private static final Map<Class<?>, Object> primitiveDefaults = new HashMap<Class<?>, Object>();
	  static {
	      primitiveDefaults.put(Integer.TYPE, Integer.valueOf(0));
	      primitiveDefaults.put(Long.TYPE, Long.valueOf(0L));
	      primitiveDefaults.put(Short.TYPE, Short.valueOf((short) 0));
	      primitiveDefaults.put(Byte.TYPE, Byte.valueOf((byte) 0));
	      primitiveDefaults.put(Float.TYPE, Float.valueOf(0.0f));
	      primitiveDefaults.put(Double.TYPE, Double.valueOf(0.0d));
	      primitiveDefaults.put(Boolean.TYPE, Boolean.FALSE);
	      primitiveDefaults.put(Character.TYPE, Character.valueOf((char) 0));
	  }
	  
	  /**
	   * 
	   * @param object the object to verify need to be primitive
	   * @param primitiveType the primitive type
	   * @return object is object not null or a default not null value 
	   *         for the primitive type. It can be handy in order to convert 
	   *         a null object into a not null primitive.
	   */
	  public static Object toNotNullPrimitive(Object object, Class primitiveType) {
	    // A non-null object is returned as is, even if it does not match the type. Null becomes
	    // the default, and for a non-primitive class the lookup misses, so null is returned.
	    return (object != null ? object : primitiveDefaults.get(primitiveType));
	  }
	  

	public static Object newInstance(Class<?> type) throws CallException {
		try {
			// Needs an accessible no-argument constructor; a missing or inaccessible one ends in
			// CallException.
			return type.newInstance();
		} catch (InstantiationException e) {
			throw new CallException("Cannot create " + type.getName(), e);
		} catch (IllegalAccessException e) {
			throw new CallException("Cannot create " + type.getName(), e);
		}
	}
	
	public static Constructor getConstructor(Class clazz) {
	    Constructor constructor = null;
	    try {
          // Only public constructors are found; absence or a security refusal is logged at debug
          // level and yields null.
          constructor = clazz.getConstructor(new Class[] {String.class});
        } catch (SecurityException e) {
          log.debug("access restriction", e);
        } catch (NoSuchMethodException e) {
          log.debug("constructor "+ clazz.getName() + "(String) doesn't exist", e);
        }
        return constructor;
	  }
	  
	  public static Object construct(Constructor constructor, String argument) throws CallException {
	    try {
          return constructor.newInstance(new Object[] {argument});
        } catch (InstantiationException e) {
          throw new CallException("instanciation failed "+ constructor.getName(), e);
        } catch (IllegalAccessException e) {
          throw new CallException("instanciation failed "+ constructor.getName(), e);
        } catch (InvocationTargetException e) {
          throw new CallException("instanciation failed "+ constructor.getName(), e);
        } catch (IllegalArgumentException e) {
          throw new CallException("instanciation failed "+ constructor.getName(), e);
        }
	  }
}
