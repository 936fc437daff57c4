/*
 * Classifies Java types into the kinds the JSON reader and writer branch on: text, scalar, array,
 * collection and map. It also treats Java null and JSONObject.NULL alike. For primitive classes,
 * isAssignableFrom only matches the same primitive, so those checks act as equality tests.
 */
package com.calvilor.launcher.utils;

import java.util.Collection;
import java.util.Map;

import org.json.JSONObject;

final class JsonTypes {

	public static boolean isArrayClass(Class type) {
		return type != null && type.isArray();
	}

	public static boolean isCollectionClass(Class type) {
		return type != null && Collection.class.isAssignableFrom(type);
	}

	/**
	 * A value counts as null when it is JSONObject.NULL or Java null.
	 */
	public static boolean isJsonNull(Object object) {
		return object == null || JSONObject.NULL.equals(object);
	}

	public static boolean isMapClass(Class type) {
		return type != null && Map.class.isAssignableFrom(type);
	}

	/**
	 * Scalar means boolean, any primitive number, any Number subclass, or text. A char therefore
	 * counts as scalar through isTextClass.
	 */
	public static boolean isScalarClass(Class type) {
		return (type != null && (Boolean.TYPE.isAssignableFrom(type) || Boolean.class
				.isAssignableFrom(type)))
				|| type != null
				&& (Byte.TYPE.isAssignableFrom(type)
						|| Short.TYPE.isAssignableFrom(type)
						|| Integer.TYPE.isAssignableFrom(type)
						|| Long.TYPE.isAssignableFrom(type)
						|| Float.TYPE.isAssignableFrom(type)
						|| Double.TYPE.isAssignableFrom(type) || Number.class
						.isAssignableFrom(type))
				|| isTextClass(type);
	}

	/**
	 * Characters count as text, so the reader takes them with getString.
	 */
	public static boolean isTextClass(Class type) {
		return type != null
				&& (String.class.isAssignableFrom(type)
						|| Character.TYPE.isAssignableFrom(type) || Character.class
						.isAssignableFrom(type));
	}

}
