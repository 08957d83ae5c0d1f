/*
 * Checks BeanUtil's reflection helpers: bean2map turns public fields, inherited ones included,
 * into a map from name to value; the list and map converters swap such beans for maps; setField
 * parses text into typed fields.
 */
package net.sf.telrilin.nikocale.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.sf.telrilin.nikocale.annotation.Table;

import org.junit.Test;

public class BeanUtilTest {

	public static class Base {
		public String name = "a";
	}

	/**
	 * Item carries Table and Base does not, and the tests expect only Item instances to become
	 * maps.
	 */
	@Table(name = "ITEM")
	public static class Item extends Base {
		public int qty = 2;
		public Boolean done;
		public Date created;
		@SuppressWarnings("unused")
		private String hidden = "h";
	}

	@Test
	public void beansBecomeMaps() {
		Map<String,Object> expected = new HashMap<String, Object>();
		expected.put("name", "a");
		expected.put("qty", 2);
		expected.put("done", null);
		expected.put("created", null);
		// Public fields holding null still appear as keys, and hidden is absent because it is
		// private.
		assertEquals(expected, BeanUtil.bean2map(new Item()));

		Base base = new Base();
		List<Object> list = new ArrayList<Object>();
		list.add(new Item());
		list.add(base);
		List<Object> converted = BeanUtil.convertList(list);
		assertEquals(expected, converted.get(0));
		// The unconverted Base must come back as the same object, not a copy.
		assertSame(base, converted.get(1));

		Map<Object,Object> map = new HashMap<Object, Object>();
		map.put("i", new Item());
		map.put("b", base);
		Map<Object,Object> convertedMap = BeanUtil.convertMap(map);
		assertEquals(expected, convertedMap.get("i"));
		assertSame(base, convertedMap.get("b"));
	}

	/**
	 * A null map value makes convertMap throw instead of being skipped.
	 */
	@Test(expected = NullPointerException.class)
	public void convertMapThrowsOnNullValue() {
		Map<Object,Object> map = new HashMap<Object, Object>();
		map.put("i", null);
		BeanUtil.convertMap(map);
	}

	@Test
	public void setFieldParsesText() throws Exception {
		Item item = new Item();
		BeanUtil.setField(item, Item.class.getField("qty"), "7");
		assertEquals(7, item.qty);
	}

	@Test
	public void setFieldRules() throws Exception {
		Item item = new Item();
		BeanUtil.setField(item, Item.class.getField("done"), "yes");
		// The text yes is stored as false, not rejected.
		assertFalse(item.done);
		BeanUtil.setField(item, Item.class.getField("created"), "2000-01-01");
		assertNull(item.created);
		try {
			BeanUtil.setField(item, Item.class.getField("qty"), "x");
			fail("a bad number must throw");
		} catch(RuntimeException ex){
			// A failed parse must leave the old value 2 in place.
			assertEquals(2, item.qty);
		}
	}
}
