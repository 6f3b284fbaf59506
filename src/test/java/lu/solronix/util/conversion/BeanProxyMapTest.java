/*
 * Checks that BeanProxyMap shows a bean's properties as map entries. The key set holds the
 * properties that have both a getter and a setter, and get and put go through those accessors. Put
 * and remove return the old value, and null gives zero or false to primitives. The values,
 * entrySet and clear methods all reach the bean. It also checks the errors. An unknown key, or one
 * with a getter only, gives an IllegalArgumentException naming the key and class. A getter that
 * throws surfaces as a CallException.
 */
package lu.solronix.util.conversion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Map;

import org.junit.Test;

public class BeanProxyMapTest {

	/**
	 * Person has three properties with both accessors, plus getGreeting without a setter, which
	 * the tests expect to be left out of the map.
	 */
	public static class Person {
		private String name = "Ann";
		private int age = 30;
		private boolean active = true;

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		public int getAge() {
			return age;
		}

		public void setAge(int age) {
			this.age = age;
		}

		public boolean isActive() {
			return active;
		}

		public void setActive(boolean active) {
			this.active = active;
		}

		public String getGreeting() {
			return "hello";
		}

	}

	public static class Broken {
		public String getValue() {
			throw new IllegalStateException("broken getter");
		}

		public void setValue(String value) {
		}
	}

	@Test
	public void readsAndWritesTheBeanProperties() {
		Person person = new Person();
		BeanProxyMap map = new BeanProxyMap(person);
		assertEquals("Ann", map.get("name"));
		assertEquals("Ann", map.put("name", "Bob"));
		assertEquals("Bob", person.getName());
		assertEquals(int.class, map.getPropertyType("age"));
		// The keys are only the three properties with a getter and a setter, and isActive counts
		// as the getter of active.
		assertEquals(new HashSet<String>(Arrays.asList("name", "age", "active")), map.keySet());
		assertFalse(map.containsKey("greeting"));
		// Two lookups of the same class are expected to return the very same cached instance.
		assertSame(ClassInfoRegistry.getPropsInfo(Person.class), ClassInfoRegistry.getPropsInfo(Person.class));
	}

	@Test
	public void nullGivesZeroOrFalseToPrimitives() {
		Person person = new Person();
		BeanProxyMap map = new BeanProxyMap(person);
		// Remove returns the old value 30 and, like putting null, leaves 0 in the int property.
		assertEquals(30, map.remove("age"));
		map.put("active", null);
		assertEquals(0, person.getAge());
		assertFalse(person.isActive());
	}

	@Test
	public void valuesEntriesAndClear() {
		Person person = new Person();
		BeanProxyMap map = new BeanProxyMap(person);
		assertEquals(new HashSet<Object>(Arrays.asList("Ann", 30, true)), new HashSet<Object>(map.values()));
		for (Map.Entry<String, Object> entry : map.entrySet()) {
			if (entry.getKey().equals("age")) {
				assertEquals(30, entry.getValue());
				entry.setValue(31);
			}
		}
		assertEquals(31, person.getAge());
		// Clear is expected to set each property to null or its zero, so name becomes null and age
		// 0.
		map.clear();
		assertEquals(null, person.getName());
		assertEquals(0, person.getAge());
	}

	@Test
	public void unknownKeysAndFailingGettersAreReported() {
		BeanProxyMap map = new BeanProxyMap(new Person());
		for (String key : new String[] { "greeting", "missing" }) {
			try {
				map.get(key);
				fail(key);
			} catch (IllegalArgumentException e) {
				assertEquals("property not existent: " + key + " inside " + Person.class.getName(), e.getMessage());
			}
		}
		try {
			map.getPropertyType("missing");
			fail();
		} catch (IllegalArgumentException e) {
			// expected
		}
		try {
			new BeanProxyMap(new Broken()).get("value");
			fail();
		} catch (CallException e) {
			// The CallException's message is the name of the getter that failed.
			assertEquals("getValue", e.getMessage());
		}
	}
}
