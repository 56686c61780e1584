package com.lorbera.klnmy.view;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Reads the speech recogniser's JSON results: dictation text, and translation fields.
 */
public class JsonParser {

    /**
     * The dictated text: the first candidate word of every segment, joined
     * ({"ws":[{"cw":[{"w":"..."}]}, ...]}). "" when the text cannot be read.
     */
    public static String parseIatResult(String json) {
        StringBuilder ret = new StringBuilder();
        try {
            JSONObject joResult = new JSONObject(json);
            JSONArray words = joResult.getJSONArray("ws");
            for (int i = 0; i < words.length(); i++) {
                JSONArray items = words.getJSONObject(i).getJSONArray("cw");
                JSONObject obj = items.getJSONObject(0);
                ret.append(obj.getString("w"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret.toString();
    }

    /**
     * The field key ("src" or "dst") of the translation result
     * ({"trans_result":{"src":"...","dst":"..."}}); null when absent.
     */
    public static String parseTransResult(String json, String key) {
        if (json == null) {
            return null;
        }
        try {
            JSONObject resultJson = new JSONObject(json);
            JSONObject transResult = resultJson.optJSONObject("trans_result");
            if (transResult == null) {
                return null;
            }
            return transResult.optString(key, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
