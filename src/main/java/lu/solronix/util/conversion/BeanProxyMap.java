/*
 * Exposes a bean's properties as a Map keyed by property name, reading through getters and writing
 * through setters by reflection. The key set comes from ClassInfoRegistry's shared per-class map,
 * which keeps only properties that have both a getter and a setter and leaves out "class", so size
 * and containsKey never touch the bean. All writes (put, remove, putAll, clear, Entry.setValue) go
 * through put, and all reads go through get. As a result, unknown keys fail with
 * IllegalArgumentException and accessor failures surface as CallException.
 */
package lu.solronix.util.conversion;

import java.beans.PropertyDescriptor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

/**
 * <p>
 * A Map proxy for a plain bean. 
 * </p><p>
 * The map cares only about properties declared in the underlying bean. Accessing property not existent
 * (or readonly) will result of {@link IllegalArgumentException}. Introspection is done once per class
 * through {@link ClassInfoRegistry}.
 * </p>
 */
@SuppressWarnings("unchecked")
public class BeanProxyMap implements Map<String, Object> {

  private static final String NOT_IMPLEMENTED = "not implemented";

  private Object bean;
  /**
   * Map property name to property descriptor
   */
  private Map<String, PropertyDescriptor> properties;
  

  public BeanProxyMap(Object bean) {
    this.bean = bean;
    // The descriptor map is shared by every proxy of the same class and is read-only; a null bean
    // fails here with NullPointerException from getClass().
    properties = ClassInfoRegistry.getPropsInfo(bean.getClass());
  }
  
  public Class getPropertyType(String key) {
    PropertyDescriptor descriptor = properties.get(key);
    if(descriptor == null) 
      throw new IllegalArgumentException("property not existent: "+ key + " inside "+ bean.getClass().getName());
    return descriptor.getPropertyType();
  }

  @Override
  public Object get(Object key) {
    // Checking first turns an unknown name, or one dropped for lacking a getter or setter, into
    // IllegalArgumentException rather than a NullPointerException on the descriptor.
    if(!properties.containsKey(key))
      throw new IllegalArgumentException("property not existent: "+ key + " inside "+ bean.getClass().getName());
    Method readMethod = properties.get(key).getReadMethod();
    try {
      // Getters take no arguments, so a null argument array is passed; an exception thrown inside
      // the getter arrives as InvocationTargetException and is rewrapped below.
      return readMethod.invoke(bean, (Object[]) null);
      
    } catch (IllegalArgumentException e) {
      throw new CallException(readMethod.getName(), e);
    } catch (IllegalAccessException e) {
      throw new CallException(readMethod.getName(), e);
    } catch (InvocationTargetException e) {
      throw new CallException(readMethod.getName(), e);
    } 
    
  }
  
  @Override
  public Object put(String key, Object value) {
    // Reading first both validates the key and captures the value that put returns as the previous
    // one.
    Object previous = get(key);
    Method writeMethod = properties.get(key).getWriteMethod();
    Class<?> propType = writeMethod.getParameterTypes()[0];
    Object safeValue;
    // A primitive setter cannot take null, so null is swapped for the type's zero value; for
    // example, null for an int property is written as Integer 0 and unboxed by invoke. Non-null
    // values pass unchanged, and a wrong type fails inside invoke.
    if(propType.isPrimitive())
      safeValue = ConvertUtils.toNotNullPrimitive(value, propType);
    else
      safeValue = value;
    try {
      writeMethod.invoke(bean, safeValue);
      return previous;
      
    } catch (IllegalArgumentException e) {
      throw new CallException(writeMethod.getName(), e);
    } catch (IllegalAccessException e) {
      throw new CallException(writeMethod.getName(), e);
    } catch (InvocationTargetException e) {
      throw new CallException(writeMethod.getName(), e);
    } 
  }


  @Override
  public Object remove(Object key) {
    // Removal only sets the property to null (or zero for a primitive) and returns its old value;
    // the key stays in the map.
    return put((String)key, null);
  }

  @Override
  public int size() {
    return properties.size();
  }


  @Override
  public boolean isEmpty() {
    return properties.isEmpty();
  }

  @Override
  public boolean containsKey(Object key) {
    return properties.containsKey(key);
  }

  @Override
  public void putAll(Map<? extends String, ? extends Object> map) {
    for(Map.Entry<? extends String, ? extends Object> entry: map.entrySet()) 
      put(entry.getKey(), entry.getValue());  
  }
  
  @Override
  public void clear() {
    for(String propName: properties.keySet()) 
      put(propName, null);  
  }

  @Override
  public Set<String> keySet() {
    // This is the registry's unmodifiable key set, so removing keys through it throws
    // UnsupportedOperationException.
    return properties.keySet();
  }

  public Collection<Object> values() {
    
    // A fresh list of values read at call time, in the key set's iteration order; later changes to
    // the bean do not show in it.
    List<Object> valueList = new ArrayList<Object>();
    for(String propName: properties.keySet()) 
      valueList.add(get(propName));  
    return valueList;
  }

  public Set<Map.Entry<String,Object>> entrySet() {
    Set<Map.Entry<String,Object>> entries = new HashSet<Map.Entry<String,Object>>();
    for(String propName: properties.keySet()) 
      entries.add(new Entry(propName, get(propName)));  
    return entries;
  }

  @Override
  public boolean containsValue(Object value) {
    throw new UnsupportedOperationException(NOT_IMPLEMENTED);
  }

  
  class Entry implements Map.Entry<String, Object> {

    private String key;
    private Object value;
    
    public Entry(String key, Object value) {
      this.key = key;
      this.value = value;
    }
    
    public String getKey() {
      return key;
    }

    public Object getValue() {
      return value;
    }
    
    public Object setValue(Object value) {
      return BeanProxyMap.this.put(key, value);
    }
    
    @Override
    public boolean equals(Object obj) {
      if(!(obj instanceof Map.Entry)) return false;
      Map.Entry<?, ?> entry2 = (Map.Entry<?, ?>) obj;
      return Objects.equals(entry2.getKey(), this.key) && Objects.equals(entry2.getValue(), this.value);
    }
    
    @Override
    public int hashCode() {
      return Objects.hashCode(key) ^ Objects.hashCode(value);
    }
    
  }
  
  public Object getBean() {
    return bean;
  }
}
