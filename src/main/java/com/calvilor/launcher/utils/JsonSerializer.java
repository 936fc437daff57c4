/*
 * Writes any Java value into a JSONStringer by reflection, mirroring the type tests that the
 * deserializer uses. writeValue is the entry point. It sends scalars straight to the stringer and
 * walks arrays, collections and maps element by element. Any other object is written as a JSON
 * object built from all fields in its class chain, and each nested value goes back through
 * writeValue. Errors are logged or swallowed, so output may be incomplete rather than an exception
 * reaching the caller.
 */
package com.calvilor.launcher.utils;

import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONStringer;

final class JsonSerializer {

	/**
	 * Superclass fields are written first, matching the order the deserializer fills them. Date
	 * fields become text in the same pattern the reader parses. A field that cannot be read or
	 * written is silently left out.
	 */
	private static void writeFields(JSONStringer jsonstringer, Class type,
			Object source) {
		if (type == null)
			return;

		writeFields(jsonstringer, type.getSuperclass(), source);
		Field field;
		Field fields[] = type.getDeclaredFields();
		int count = fields.length;
		for (int j = 0; j < count; j++) {
			field = fields[j];
			try {
				Object value;
				field.setAccessible(true);
				value = field.get(source);
				if (Date.class.isAssignableFrom(field.getType())) {
					SimpleDateFormat simpledateformat = new SimpleDateFormat(
							"yyyy-MM-dd HH:mm:ss", Locale.CHINA);
					value = simpledateformat.format((Date) value);
				}
				jsonstringer.key(field.getName());
				writeValue(jsonstringer, value);
			} catch (Exception exception) {
			}
		}
	}

	/**
	 * java.lang.reflect.Array is used so that primitive arrays such as int[] work as well as
	 * object arrays.
	 */
	private static JSONStringer writeArray(JSONStringer jsonstringer, Object array) {
		try {
			jsonstringer.array();
			for (int i = 0; i < Array.getLength(array); i++) {
				Object element = Array.get(array, i);
				writeValue(jsonstringer, element);
			}

			jsonstringer.endArray();
			return jsonstringer;
		} catch (Exception exception) {
			exception.printStackTrace();
		}

		return jsonstringer;
	}

	public static JSONStringer writeValue(JSONStringer jsonstringer, Object value) {
		if (JsonTypes.isJsonNull(value)) {
			try {
				jsonstringer.value(null);
			} catch (JSONException jsonexception) {
				jsonexception.printStackTrace();
			}
			return jsonstringer;
		}

		// The order of checks matters. Strings, numbers and booleans go out as plain values.
		// Arrays, collections and maps are walked. Any other type is treated as a bean.
		Class type = value.getClass();
		if (JsonTypes.isScalarClass(type)) {
			try {
				jsonstringer.value(value);
			} catch (JSONException jsonexception) {
				jsonexception.printStackTrace();
			}
		} else if (JsonTypes.isArrayClass(type)) {
			writeArray(jsonstringer, value);
		} else if (JsonTypes.isCollectionClass(type)) {
			Object element;
			try {
				jsonstringer.array();

				for (Iterator iterator = ((Collection) value).iterator(); iterator
						.hasNext(); writeValue(jsonstringer, element)) {
					element = iterator.next();
				}

				jsonstringer.endArray();
			} catch (Exception exception) {
				exception.printStackTrace();
				return jsonstringer;
			}
		} else if (JsonTypes.isMapClass(type)) {
			Map map = (Map) value;
			try {
				jsonstringer.object();
				Iterator iterator = map.entrySet().iterator();
				for (; iterator.hasNext();) {
					Map.Entry entry = (Map.Entry) iterator.next();
					// Map keys must be Strings, because the cast fails on any other key type.
					jsonstringer.key((String) entry.getKey());
					writeValue(jsonstringer, entry.getValue());
				}
				jsonstringer.endObject();
			} catch (Exception exception) {
				exception.printStackTrace();
			}
		} else{
			try {
				jsonstringer.object();
				writeFields(jsonstringer, value.getClass(), value);
				jsonstringer.endObject();
			} catch (Exception exception) {
				exception.printStackTrace();
			}
		}
		return jsonstringer;
	}
}
