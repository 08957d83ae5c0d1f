/*
 * Turns objects whose class carries the Table annotation into maps from public field name to
 * value, applying this to each list element or map value while leaving other objects as they are.
 * It also sets a field from a string by parsing the string into the field's number, boolean or
 * String type.
 */
package net.sf.telrilin.nikocale.util;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import net.sf.telrilin.nikocale.annotation.Table;

public class BeanUtil {

	public static Map<String,Object> bean2map(Object bean){
		try {
			Map<String,Object> map = new HashMap<String, Object>();
			// getFields returns only public fields, inherited ones included, so non-public fields
			// never reach the map.
			for(Field field : bean.getClass().getFields()){
				map.put(field.getName(), field.get(bean));
			}
			return map;
		} catch(Exception ex){
			throw new RuntimeException(ex);
		}
	}

	public static List<Object> convertList(List<Object> list){
		List<Object> result = new ArrayList<Object>();
		for(Object bean : list){
			// Each element is either converted or passed through, so the result keeps the input's
			// size and order.
			if(bean.getClass().getAnnotation(Table.class) != null){
				result.add(bean2map(bean));
			} else {
				result.add(bean);
			}
		}
		return result;
	}

	public static Map<Object,Object> convertMap(Map<Object,Object> map){
		Map<Object,Object> result = new HashMap<Object, Object>();

		Iterator<Map.Entry<Object, Object>> entrySet = map.entrySet().iterator();
		while(entrySet.hasNext()){
			Map.Entry<Object, Object> entry = entrySet.next();

			Object key = entry.getKey();
			Object bean = entry.getValue();

			// Keys are copied unchanged; only values whose class carries Table become field maps.
			if(bean.getClass().getAnnotation(Table.class) != null){
				result.put(key, bean2map(bean));
			} else {
				result.put(key, bean);
			}
		}

		return result;
	}

	public static void setField(Object obj, Field field, String value){
		try {
			Class<?> clazz = field.getType();
			// Fields of any other type are silently left unchanged; an unparsable string, such as
			// "abc" for an int field, is rethrown wrapped in RuntimeException.
			if(clazz == Integer.class || clazz == int.class){
				field.set(obj, new Integer(value));

			} else if(clazz == Long.class || clazz == long.class){
				field.set(obj, new Long(value));

			} else if(clazz == Double.class || clazz == double.class){
				field.set(obj, new Double(value));

			} else if(clazz == Boolean.class || clazz == boolean.class){
				// new Boolean gives true only for "true" in any letter case, so "TRUE" sets true
				// and "yes" sets false.
				field.set(obj, new Boolean(value));

			} else if(clazz == String.class){
				field.set(obj, value);

			}
		} catch(Exception ex){
			throw new RuntimeException(ex);
		}
	}
}
