package com.calvilor.launcher.utils;

import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds Java objects from org.json trees by reflection over declared fields, walking up the
 * superclass chain.
 */
final class JsonDeserializer {

	/**
	 * Interfaces map to one default implementation each; other classes need an accessible
	 * no-argument constructor or a JSONException is thrown.
	 */
	private static Object createEmptyInstance(Class class1)
			throws JSONException {
		if (class1 == null)
			return null;

		if (class1.isInterface()) {
			if (class1.equals(Map.class))
				return new HashMap();
			if (class1.equals(List.class))
				return new ArrayList();
			if (class1.equals(Set.class)) {
				return new HashSet();
			} else {
				throw new JSONException("unknown interface: " + class1);
			}
		} else {
			try {
				return class1.newInstance();
			} catch (Exception ex) {
				throw new JSONException("unknown class type: " + class1);
			}
		}
	}

	/**
	 * Superclass fields are filled first, so a subclass field of the same name wins. A failure on
	 * one field is printed and skipped, leaving that field untouched.
	 */
	private static void fillFields(JSONObject jsonobject, Class class1,
			Object obj) {
		if (class1 == null)
			return;

		fillFields(jsonobject, class1.getSuperclass(), obj);
		for (Field field : class1.getDeclaredFields()) {
			Class class3 = field.getType();
			String s = field.getName();

			try {
				Object obj1;
				if (JsonTypes.isScalarClass(class3)) {
					obj1 = jsonobject.opt(s);
				} else if (JsonTypes.isArrayClass(class3)) {
					JSONArray jsonarray1 = jsonobject.optJSONArray(s);
					obj1 = parseArray(jsonarray1, class3);
				} else if (JsonTypes.isCollectionClass(class3)) {
					JSONArray jsonarray = jsonobject.optJSONArray(s);
					obj1 = parseArray(jsonarray, class3);
				} else if (JsonTypes.isMapClass(class3)) {
					JSONObject jsonobject2 = jsonobject.optJSONObject(s);
					obj1 = parseObject(jsonobject2, class3);
				} else if (class3 == null || JsonTypes.isScalarClass(class3)
						|| JsonTypes.isArrayClass(class3)
						|| JsonTypes.isCollectionClass(class3)
						|| JsonTypes.isMapClass(class3))
					throw new Exception("unknow type!");
				else {
					JSONObject jsonobject1 = jsonobject.optJSONObject(s);
					obj1 = parseObject(jsonobject1, class3);
				}
				setField(obj, field, obj1);
			} catch (Exception exception) {
				exception.printStackTrace();
			}
		}

	}

	/**
	 * Element type here is the component type, already unwrapped by parseArray. On the first bad
	 * element the partly filled array is returned, with later slots left null.
	 */
	private static Object[] toArray(JSONArray jsonarray, Class class1) {
		if (JsonTypes.isJsonNull(jsonarray) || class1 == null)
			return null;
		int j;
		Object aobj[];
		boolean flag;
		j = jsonarray.length();
		// The cast to Object[] fails for primitive component types such as int, so only object
		// arrays are supported.
		aobj = (Object[]) Array.newInstance(class1, j);
		flag = JsonTypes.isArrayClass(class1)
				|| JsonTypes.isCollectionClass(class1);
		int i = 0;
		while (i < j) {
			try {
				aobj[i] = readElement(jsonarray, i, class1, flag);
				i++;
			} catch (JSONException jsonexception) {
				jsonexception.printStackTrace();
				return aobj;
			}
		}
		return aobj;
	}

	private static Object toCollection(JSONArray jsonarray, Class class1)
			throws JSONException {
		Object obj;
		if (JsonTypes.isJsonNull(jsonarray)
				|| !JsonTypes.isCollectionClass(class1)) {
			return null;
		} else {
			// element type comes from the collection class's generic superclass
			Type type = class1.getGenericSuperclass();
			Class class2 = null;
			if (type instanceof ParameterizedType) {
				Type atype[] = ((ParameterizedType) type)
						.getActualTypeArguments();
				if (atype != null) {
					if (atype.length > 0)
						class2 = (Class) atype[0];
				}
			}

			if (class2 == null) {
				return null;
			}
			obj = createEmptyInstance(class1);
			boolean flag;
			flag = JsonTypes.isArrayClass(class2)
					|| JsonTypes.isCollectionClass(class2);
			try {
				for (int i = 0; i < jsonarray.length(); i++) {
					Object obj1 = readElement(jsonarray, i, class2, flag);
					((Collection) obj).add(obj1);
				}
			} catch (JSONException jsonexception) {
				jsonexception.printStackTrace();
			}
			return obj;
		}

	}

	private static Object readElement(JSONArray jsonarray, int i, Class class1,
			boolean flag) throws JSONException {
		Object obj;
		if (flag) {
			JSONArray jsonarray1 = jsonarray.getJSONArray(i);
			obj = parseArray(jsonarray1, class1);
		} else if (JsonTypes.isTextClass(class1)) {
			obj = jsonarray.getString(i);
		} else if (JsonTypes.isScalarClass(class1)) {
			obj = jsonarray.get(i);
		} else {
			JSONObject jsonobject = jsonarray.getJSONObject(i);
			obj = parseObject(jsonobject, class1);
		}
		return obj;
	}

	/**
	 * Null values and empty strings are skipped, so the field keeps its default rather than being
	 * cleared.
	 */
	private static void setField(Object obj, Field field, Object obj1) {
		if (obj == null || field == null || obj1 == null || "".equals(obj1))
			return;

		try {
			Class class1 = field.getType();
			field.setAccessible(true);
			// Date fields are parsed from text like "2020-01-31 08:05:00"; a parse failure is
			// printed and leaves the field unchanged.
			if (Date.class.isAssignableFrom(class1)) {
				SimpleDateFormat simpledateformat = new SimpleDateFormat(
						"yyyy-MM-dd HH:mm:ss", Locale.CHINA);
				field.set(obj, simpledateformat.parse(obj1.toString()));
			} else {
				field.set(obj, toFieldNumber(obj1, class1));
			}
		} catch (Exception exception) {
			exception.printStackTrace();
		}
	}

	private static Object toFieldNumber(Object value, Class type) {
		if (!(value instanceof Number))
			return value;
		Number n = (Number) value;
		if (type == float.class || type == Float.class)
			return n.floatValue();
		if (type == double.class || type == Double.class)
			return n.doubleValue();
		if (type == long.class || type == Long.class)
			return n.longValue();
		if (type == int.class || type == Integer.class)
			return n.intValue();
		if (type == short.class || type == Short.class)
			return n.shortValue();
		if (type == byte.class || type == Byte.class)
			return n.byteValue();
		return value;
	}

	public static Object parseArray(JSONArray jsonarray, Class class1)
			throws JSONException {
		if (class1 == null || JsonTypes.isJsonNull(jsonarray))
			return null;

		if (JsonTypes.isArrayClass(class1)) {
			return toArray(jsonarray, class1.getComponentType());
		} else if (JsonTypes.isCollectionClass(class1)) {
			return toCollection(jsonarray, class1);
		} else
			return null;
	}

	public static Object parseObject(JSONObject jsonobject, Class class1)
			throws JSONException {
		if (class1 == null || JsonTypes.isJsonNull(jsonobject))
			return null;

		Object obj = createEmptyInstance(class1);
		if (obj == null)
			return null;

		// Map values are stored as the raw org.json values, not converted to Java types.
		if (JsonTypes.isMapClass(class1)) {
			Map map = (Map) obj;
			try {
				Iterator iterator1 = jsonobject.keys();
				Iterator iterator = iterator1;
				for (; iterator.hasNext();) {
					String s = (String) iterator.next();
					map.put(s, jsonobject.get(s));
				}

			} catch (JSONException jsonexception) {
				jsonexception.printStackTrace();
				return obj;
			}
		} else {
			fillFields(jsonobject, class1, obj);
		}
		return obj;
	}
}
