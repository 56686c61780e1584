package com.lorbera.klnmy.utils;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;

/**
 * JSON helpers (Gson): read a value by a path of keys, turn a bean into JSON, read a list of beans.
 */
public class JsonUtil {

    private static final Gson gson = new Gson();

    /**
     * The value under the given keys, one level per key, as text: a string as it is, a number or
     * boolean as written, an object or array as its JSON. Null when the text is not JSON or a key
     * is missing (or the value is null).
     */
    public static String GetStringByLevel(String json, String... levels) {
        JsonElement element = elementByLevel(json, levels);
        if (element == null || element.isJsonNull()) {
            return null;
        }
        if (element.isJsonPrimitive()) {
            return element.getAsString();
        }
        return element.toString();
    }

    /**
     * The array under the given keys as JSON text (the whole text when no key is given), or null
     * when there is no array there.
     */
    public static String GetJsonArrayByLevel(String json, String... levels) {
        JsonElement element = elementByLevel(json, levels);
        if (element == null || !element.isJsonArray()) {
            return null;
        }
        return element.toString();
    }

    /** The beans of a JSON array text; an empty list for null or non-array text. */
    public static <T> List<T> GetEntityS(String jsonArray, Class<T> clazz) {
        List<T> list = new ArrayList<T>();
        if (jsonArray == null) {
            return list;
        }
        JsonElement element;
        try {
            element = JsonParser.parseString(jsonArray);
        } catch (RuntimeException e) {
            return list;
        }
        if (!element.isJsonArray()) {
            return list;
        }
        JsonArray array = element.getAsJsonArray();
        for (JsonElement item : array) {
            list.add(gson.fromJson(item, clazz));
        }
        return list;
    }

    /** The bean as JSON text. */
    public static String toJson(Object object) {
        return gson.toJson(object);
    }

    private static JsonElement elementByLevel(String json, String... levels) {
        if (json == null) {
            return null;
        }
        JsonElement element;
        try {
            element = JsonParser.parseString(json);
        } catch (RuntimeException e) {
            return null;
        }
        if (levels != null) {
            for (String key : levels) {
                if (element == null || !element.isJsonObject()) {
                    return null;
                }
                JsonObject object = element.getAsJsonObject();
                element = object.get(key);
            }
        }
        return element;
    }
}
