package com.calvilor.launcher.utils;

import java.util.Collection;
import java.util.Map;

import org.json.JSONObject;

/**
 * Type tests that decide how a JSON value is read or written, checked in order: scalar, array,
 * collection, map, then plain object.
 */
final class JsonTypes {

	public static boolean isArrayClass(Class class1) {
		return class1 != null && class1.isArray();
	}

	public static boolean isCollectionClass(Class class1) {
		return class1 != null && Collection.class.isAssignableFrom(class1);
	}

	/**
	 * A value counts as null when it is JSONObject.NULL or Java null.
	 */
	public static boolean isJsonNull(Object object) {
		return object == null || JSONObject.NULL.equals(object);
	}

	public static boolean isMapClass(Class class1) {
		return class1 != null && Map.class.isAssignableFrom(class1);
	}

	/**
	 * Booleans, primitive numbers, any Number subclass and text all count as scalars, so they are
	 * written and read as bare JSON values.
	 */
	public static boolean isScalarClass(Class class1) {
		return (class1 != null && (Boolean.TYPE.isAssignableFrom(class1) || Boolean.class
				.isAssignableFrom(class1)))
				|| class1 != null
				&& (Byte.TYPE.isAssignableFrom(class1)
						|| Short.TYPE.isAssignableFrom(class1)
						|| Integer.TYPE.isAssignableFrom(class1)
						|| Long.TYPE.isAssignableFrom(class1)
						|| Float.TYPE.isAssignableFrom(class1)
						|| Double.TYPE.isAssignableFrom(class1) || Number.class
						.isAssignableFrom(class1))
				|| isTextClass(class1);
	}

	public static boolean isTextClass(Class class1) {
		return class1 != null
				&& (String.class.isAssignableFrom(class1)
						|| Character.TYPE.isAssignableFrom(class1) || Character.class
						.isAssignableFrom(class1));
	}

}
