/*
 * Builds Java objects from org.json values by reflection, so the result's shape follows the target
 * class rather than the JSON. parseObject and parseArray are the entry points. For ordinary
 * classes, parseObject creates an instance and fillFields copies matching keys into its fields.
 * Each field is either read directly, or handed back to parseArray or parseObject for arrays,
 * collections, maps and nested objects, so the recursion follows the class's field tree. A failure
 * reading one field or element is logged and skipped rather than thrown, so callers can get partly
 * filled results.
 */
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

final class JsonDeserializer {

	/**
	 * The Map, List and Set interfaces map to HashMap, ArrayList and HashSet. Any other interface
	 * is rejected. A concrete class needs an accessible no-argument constructor, otherwise the
	 * reflection error becomes a JSONException.
	 */
	private static Object createEmptyInstance(Class type)
			throws JSONException {
		if (type == null)
			return null;

		if (type.isInterface()) {
			if (type.equals(Map.class))
				return new HashMap();
			if (type.equals(List.class))
				return new ArrayList();
			if (type.equals(Set.class)) {
				return new HashSet();
			} else {
				throw new JSONException("unknown interface: " + type);
			}
		} else {
			try {
				return type.newInstance();
			} catch (Exception ex) {
				throw new JSONException("unknown class type: " + type);
			}
		}
	}

	/**
	 * Walks the class chain up to Object, then fills each declared field from the key with the
	 * same name. A missing key gives null, and setField then leaves the field at its default.
	 */
	private static void fillFields(JSONObject jsonobject, Class type,
			Object target) {
		if (type == null)
			return;

		// Recursing before the loop fills superclass fields first, so a subclass field of the same
		// name is set last.
		fillFields(jsonobject, type.getSuperclass(), target);
		for (Field field : type.getDeclaredFields()) {
			Class fieldType = field.getType();
			String fieldName = field.getName();

			try {
				Object value;
				// A Date is written as text, and setField parses it.
				if (JsonTypes.isScalarClass(fieldType) || Date.class.isAssignableFrom(fieldType)) {
					value = jsonobject.opt(fieldName);
				} else if (JsonTypes.isArrayClass(fieldType)) {
					JSONArray fieldArray = jsonobject.optJSONArray(fieldName);
					value = parseArray(fieldArray, fieldType);
				} else if (JsonTypes.isCollectionClass(fieldType)) {
					JSONArray fieldArray = jsonobject.optJSONArray(fieldName);
					value = parseArray(fieldArray, fieldType);
				} else if (JsonTypes.isMapClass(fieldType)) {
					JSONObject fieldObject = jsonobject.optJSONObject(fieldName);
					value = parseObject(fieldObject, fieldType);
				} else if (fieldType == null || JsonTypes.isScalarClass(fieldType)
						|| JsonTypes.isArrayClass(fieldType)
						|| JsonTypes.isCollectionClass(fieldType)
						|| JsonTypes.isMapClass(fieldType))
					throw new Exception("unknow type!");
				else {
					JSONObject fieldObject = jsonobject.optJSONObject(fieldName);
					value = parseObject(fieldObject, fieldType);
				}
				setField(target, field, value);
			} catch (Exception exception) {
				exception.printStackTrace();
			}
		}

	}

	/**
	 * Builds a typed array with one slot per JSON element. If reading element i fails, the array
	 * is returned at once, and slots i and above stay null. For example, with three elements where
	 * the second is bad, the result is [a, null, null].
	 */
	private static Object[] toArray(JSONArray jsonarray, Class elementType) {
		if (JsonTypes.isJsonNull(jsonarray) || elementType == null)
			return null;
		int length;
		Object array[];
		boolean nested;
		length = jsonarray.length();
		array = (Object[]) Array.newInstance(elementType, length);
		// Elements that are themselves arrays or collections must be JSON arrays. Everything else
		// is read by readElement according to its kind.
		nested = JsonTypes.isArrayClass(elementType)
				|| JsonTypes.isCollectionClass(elementType);
		int i = 0;
		while (i < length) {
			try {
				array[i] = readElement(jsonarray, i, elementType, nested);
				i++;
			} catch (JSONException jsonexception) {
				jsonexception.printStackTrace();
				return array;
			}
		}
		return array;
	}

	/**
	 * Only collection classes whose own generic superclass names a type argument get an element
	 * type. For example, class Names extends ArrayList<String> reads elements as String. Without a
	 * type argument, the result is null.
	 */
	private static Object toCollection(JSONArray jsonarray, Class type)
			throws JSONException {
		Object collection;
		if (JsonTypes.isJsonNull(jsonarray)
				|| !JsonTypes.isCollectionClass(type)) {
			return null;
		} else {
			// element type comes from the collection class's generic superclass
			Type genericSuper = type.getGenericSuperclass();
			Class elementType = null;
			if (genericSuper instanceof ParameterizedType) {
				Type typeArgs[] = ((ParameterizedType) genericSuper)
						.getActualTypeArguments();
				if (typeArgs != null) {
					if (typeArgs.length > 0)
						elementType = (Class) typeArgs[0];
				}
			}

			if (elementType == null) {
				return null;
			}
			collection = createEmptyInstance(type);
			boolean nested;
			nested = JsonTypes.isArrayClass(elementType)
					|| JsonTypes.isCollectionClass(elementType);
			// A failing element stops the loop, but the elements already added are kept and
			// returned.
			try {
				for (int i = 0; i < jsonarray.length(); i++) {
					Object element = readElement(jsonarray, i, elementType, nested);
					((Collection) collection).add(element);
				}
			} catch (JSONException jsonexception) {
				jsonexception.printStackTrace();
			}
			return collection;
		}

	}

	/**
	 * Text types go through getString, so a JSON number read into a String field comes back as its
	 * text form. Other scalars keep the raw value that org.json holds, and toFieldNumber narrows
	 * it later. Anything else must be a JSON object.
	 */
	private static Object readElement(JSONArray jsonarray, int i, Class elementType,
			boolean nested) throws JSONException {
		Object value;
		if (nested) {
			JSONArray elementArray = jsonarray.getJSONArray(i);
			value = parseArray(elementArray, elementType);
		} else if (JsonTypes.isTextClass(elementType)) {
			value = jsonarray.getString(i);
		} else if (JsonTypes.isScalarClass(elementType)) {
			value = jsonarray.get(i);
		} else {
			JSONObject elementObject = jsonarray.getJSONObject(i);
			value = parseObject(elementObject, elementType);
		}
		return value;
	}

	/**
	 * A null or empty-string value leaves the field untouched, so defaults set by the constructor
	 * survive. A Date field expects text such as "2020-01-31 08:05:00", and a parse error is only
	 * logged.
	 */
	private static void setField(Object target, Field field, Object value) {
		if (target == null || field == null || value == null || "".equals(value))
			return;

		try {
			Class fieldType = field.getType();
			field.setAccessible(true);
			if (Date.class.isAssignableFrom(fieldType)) {
				SimpleDateFormat simpledateformat = new SimpleDateFormat(
						"yyyy-MM-dd HH:mm:ss", Locale.CHINA);
				field.set(target, simpledateformat.parse(value.toString()));
			} else {
				field.set(target, toFieldNumber(value, fieldType));
			}
		} catch (Exception exception) {
			exception.printStackTrace();
		}
	}

	/**
	 * org.json hands back whatever Number type it parsed, so this converts it to the field's type.
	 * For example, Integer 3 becomes 3L for a long field, and 3.0 for a double. Non-numbers, and
	 * numbers bound for other field types, are returned unchanged.
	 */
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

	/**
	 * Null for a null type, a JSON null, or a type that is neither an array nor a collection. For
	 * arrays, the component type drives element reading.
	 */
	public static Object parseArray(JSONArray jsonarray, Class type)
			throws JSONException {
		if (type == null || JsonTypes.isJsonNull(jsonarray))
			return null;

		if (JsonTypes.isArrayClass(type)) {
			return toArray(jsonarray, type.getComponentType());
		} else if (JsonTypes.isCollectionClass(type)) {
			return toCollection(jsonarray, type);
		} else
			return null;
	}

	/**
	 * Returns null when no instance can be made. For a map, each key is copied with its raw
	 * org.json value, so nested objects stay JSONObject and nothing is converted. On an error, the
	 * map is returned with the keys copied so far.
	 */
	public static Object parseObject(JSONObject jsonobject, Class type)
			throws JSONException {
		if (type == null || JsonTypes.isJsonNull(jsonobject))
			return null;

		Object instance = createEmptyInstance(type);
		if (instance == null)
			return null;

		if (JsonTypes.isMapClass(type)) {
			Map map = (Map) instance;
			try {
				Iterator iterator = jsonobject.keys();
				for (; iterator.hasNext();) {
					String key = (String) iterator.next();
					map.put(key, jsonobject.get(key));
				}

			} catch (JSONException jsonexception) {
				jsonexception.printStackTrace();
				return instance;
			}
		} else {
			fillFields(jsonobject, type, instance);
		}
		return instance;
	}
}
