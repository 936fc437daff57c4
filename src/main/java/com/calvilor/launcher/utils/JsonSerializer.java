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

/**
 * Writes objects to JSON through a JSONStringer, mirroring the deserializer's field walk and type
 * order.
 */
final class JsonSerializer {

	private static void writeFields(JSONStringer jsonstringer, Class class1,
			Object obj) {
		if (class1 == null)
			return;

		// Superclass fields come first, matching the order the deserializer reads them.
		writeFields(jsonstringer, class1.getSuperclass(), obj);
		Field field;
		Field afield[] = class1.getDeclaredFields();
		int i = afield.length;
		for (int j = 0; j < i; j++) {
			field = afield[j];
			try {
				Object obj1;
				field.setAccessible(true);
				obj1 = field.get(obj);
				// Dates are written in the same pattern the deserializer parses, so a Date field
				// survives a round trip.
				if (Date.class.isAssignableFrom(field.getType())) {
					SimpleDateFormat simpledateformat = new SimpleDateFormat(
							"yyyy-MM-dd HH:mm:ss", Locale.CHINA);
					obj1 = simpledateformat.format((Date) obj1);
				}
				jsonstringer.key(field.getName());
				writeValue(jsonstringer, obj1);
			} catch (Exception exception) {
			}
		}
	}

	private static JSONStringer writeArray(JSONStringer jsonstringer, Object obj) {
		try {
			jsonstringer.array();
			for (int i = 0; i < Array.getLength(obj); i++) {
				Object obj1 = Array.get(obj, i);
				writeValue(jsonstringer, obj1);
			}

			jsonstringer.endArray();
			return jsonstringer;
		} catch (Exception exception) {
			exception.printStackTrace();
		}

		return jsonstringer;
	}

	/**
	 * Null or JSONObject.NULL becomes JSON null; otherwise the first matching type test chooses
	 * the output shape.
	 */
	public static JSONStringer writeValue(JSONStringer jsonstringer, Object obj) {
		if (JsonTypes.isJsonNull(obj)) {
			try {
				jsonstringer.value(null);
			} catch (JSONException jsonexception) {
				jsonexception.printStackTrace();
			}
			return jsonstringer;
		}

		Class class1 = obj.getClass();
		if (JsonTypes.isScalarClass(class1)) {
			try {
				jsonstringer.value(obj);
			} catch (JSONException jsonexception1) {
				jsonexception1.printStackTrace();
			}
		} else if (JsonTypes.isArrayClass(class1)) {
			writeArray(jsonstringer, obj);
		} else if (JsonTypes.isCollectionClass(class1)) {
			Object obj2;
			try {
				jsonstringer.array();

				for (Iterator iterator1 = ((Collection) obj).iterator(); iterator1
						.hasNext(); writeValue(jsonstringer, obj2)) {
					obj2 = iterator1.next();
				}

				jsonstringer.endArray();
			} catch (Exception exception2) {
				exception2.printStackTrace();
				return jsonstringer;
			}
		} else if (JsonTypes.isMapClass(class1)) {
			Map map = (Map) obj;
			try {
				jsonstringer.object();
				Iterator iterator = map.entrySet().iterator();
				for (; iterator.hasNext();) {
					Map.Entry entry = (Map.Entry) iterator.next();
					// Map keys are cast to String, so a map with other key types throws and ends
					// the object early.
					jsonstringer.key((String) entry.getKey());
					writeValue(jsonstringer, entry.getValue());
				}
				jsonstringer.endObject();
			} catch (Exception exception1) {
				exception1.printStackTrace();
			}
		} else{
			try {
				jsonstringer.object();
				writeFields(jsonstringer, obj.getClass(), obj);
				jsonstringer.endObject();
			} catch (Exception exception) {
				exception.printStackTrace();
			}
		}
		return jsonstringer;
	}
}
