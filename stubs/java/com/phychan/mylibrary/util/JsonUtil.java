/*
 * Stand-in for phychan mylibrary's JsonUtil, written for this project (the library is not served
 * here): Gson serialisation and reading values and arrays by a path of keys.
 */
package com.phychan.mylibrary.util;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class JsonUtil {

    private static final Gson GSON = new Gson();

    public static String toJson(Object object) {
        return GSON.toJson(object);
    }

    /**
     * The value under the path of keys as text (a number 200 gives "200"), or null when the text
     * is not JSON or a key is missing or null.
     */
    public static String GetStringByLevel(String json, String... levels) {
        try {
            Object value = walk(json, levels);
            return value == null || value == JSONObject.NULL ? null : value.toString();
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * The JSON array under the path of keys, as text; with no keys the text itself when it is an
     * array. Null when there is no array there.
     */
    public static String GetJsonArrayByLevel(String json, String... levels) {
        try {
            Object value = levels.length == 0 ? new JSONArray(json) : walk(json, levels);
            return value instanceof JSONArray ? value.toString() : null;
        } catch (Exception e) {
            return null;
        }
    }

    /** Each element of the JSON array text as a T; an empty list for null or unreadable text. */
    public static <T> List<T> GetEntityS(String jsonArray, Class<T> type) {
        List<T> list = new ArrayList<T>();
        if (jsonArray == null) {
            return list;
        }
        try {
            JsonElement root = new JsonParser().parse(jsonArray);
            if (root.isJsonArray()) {
                JsonArray array = root.getAsJsonArray();
                for (JsonElement element : array) {
                    list.add(GSON.fromJson(element, type));
                }
            }
        } catch (Exception e) {
            return list;
        }
        return list;
    }

    private static Object walk(String json, String[] levels) throws Exception {
        Object current = new JSONObject(json);
        for (String key : levels) {
            if (!(current instanceof JSONObject)) {
                return null;
            }
            current = ((JSONObject) current).opt(key);
        }
        return current;
    }
}
