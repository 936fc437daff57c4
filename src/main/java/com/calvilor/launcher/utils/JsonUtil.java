package com.calvilor.launcher.utils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONStringer;

/**
 * Turns beans into JSON and back, through the field-walking JsonSerializer and JsonDeserializer.
 */
public class JsonUtil {

    public static String toJson(Object obj) {
        return JsonSerializer.writeValue(new JSONStringer(), obj).toString();
    }

    /**
     * An array or collection class reads a JSON array, any other class a JSON object. A null
     * string gives null.
     */
    @SuppressWarnings("unchecked")
    public static <T> T fromJson(String json, Class<T> clazz) throws JSONException {
        if (json == null) {
            return null;
        }
        if (JsonTypes.isArrayClass(clazz) || JsonTypes.isCollectionClass(clazz)) {
            return (T) JsonDeserializer.parseArray(new JSONArray(json), clazz);
        }
        return (T) JsonDeserializer.parseObject(new JSONObject(json), clazz);
    }
}
