/*
 * Holds one city's current weather and a five-day forecast as strings. fromJson reads aqi, wendu
 * and city from the top level, then copies the first five forecast entries into the numbered field
 * groups: no suffix for the first entry, 2 to 5 for the rest. toJson writes back only the current
 * and first-day values, plus curDate and lastUpdateTime, neither of which fromJson touches.
 */
package com.lorbera.klnmy.api.data;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WEATHER {
    //---实况---
    public String aqi;         //----空气质量----
    public String currentTemp; //----当前温度----


    //----城市----
    public String city;

    //----风向----
    public String windDir;

    //----风力----
    public String windSc;

    //---未来一天的最高温度----
    public String maxTemp;

    //----未来一天的最低温度----
    public String minTemp;

    //----未来一天的天气情况----
    public String dayCond;

    //----未来2天的风向----
    public String windDir2;

    //----未来2天的风力----
    public String windSc2;

    //---未来2天的最高温度----
    public String maxTemp2;

    //----未来2天的最低温度----
    public String minTemp2;

    //----未来2天的天气情况----
    public String dayCond2;

    //----未来3天的风向----
    public String windDir3;

    //----未来3天的风力----
    public String windSc3;

    //---未来3天的最高温度----
    public String maxTemp3;

    //----未来3天的最低温度----
    public String minTemp3;

    //----未来3天的天气情况----
    public String dayCond3;

    //----未来4天的风向----
    public String windDir4;

    //----未来4天的风力----
    public String windSc4;

    //---未来4天的最高温度----
    public String maxTemp4;

    //----未来4天的最低温度----
    public String minTemp4;

    //----未来4天的天气情况----
    public String dayCond4;

    //----未来5天的风向----
    public String windDir5;

    //----未来5天的风力----
    public String windSc5;

    //---未来5天的最高温度----
    public String maxTemp5;

    //----未来5天的最低温度----
    public String minTemp5;

    //----未来5天的天气情况----
    public String dayCond5;

    //---查询时的日期----
    public String curDate;


    //--最后更新时间--
    public Long lastUpdateTime = 0l;


    /**
     * A null object changes nothing, and a missing forecast array leaves every forecast field as
     * it was. optString yields "" for absent keys, so the top-level fields are reset to empty
     * rather than kept.
     */
    public void fromJson(JSONObject object) throws JSONException {
        if (object != null) {
            this.aqi = object.optString("aqi");
            this.currentTemp = object.optString("wendu");
            this.city = object.optString("city");
            JSONArray array = object.optJSONArray("forecast");
            if (array != null) {
                // getJSONObject throws JSONException when an index from 0 to 4 is missing or not
                // an object, so the array needs at least five object entries. Fields assigned
                // before the throw keep their new values.
                JSONObject wObj = array.getJSONObject(0);
                this.windDir = wObj.optString("fengxiang");
                String fengli = wObj.optString("fengli");
                // Keeps the two characters that end three from the end. For a 12-character fengli,
                // substring(7, 9) returns characters 7 and 8. A string shorter than 5 characters,
                // including the "" that optString gives for a missing key, throws
                // StringIndexOutOfBoundsException.
                this.windSc = fengli.substring(fengli.length() - 5, fengli.length() - 3);
                this.maxTemp = wObj.optString("high");
                this.minTemp = wObj.optString("low");
                this.dayCond = wObj.optString("type");

                // Entries 1 to 4 repeat the same extraction into the fields suffixed 2 to 5.
                wObj = array.getJSONObject(1);
                this.windDir2 = wObj.optString("fengxiang");
                fengli = wObj.optString("fengli");
                this.windSc2 = fengli.substring(fengli.length() - 5, fengli.length() - 3);
                this.maxTemp2 = wObj.optString("high");
                this.minTemp2 = wObj.optString("low");
                this.dayCond2 = wObj.optString("type");

                wObj = array.getJSONObject(2);
                this.windDir3 = wObj.optString("fengxiang");
                fengli = wObj.optString("fengli");
                this.windSc3 = fengli.substring(fengli.length() - 5, fengli.length() - 3);
                this.maxTemp3 = wObj.optString("high");
                this.minTemp3 = wObj.optString("low");
                this.dayCond3 = wObj.optString("type");

                wObj = array.getJSONObject(3);
                this.windDir4 = wObj.optString("fengxiang");
                fengli = wObj.optString("fengli");
                this.windSc4 = fengli.substring(fengli.length() - 5, fengli.length() - 3);
                this.maxTemp4 = wObj.optString("high");
                this.minTemp4 = wObj.optString("low");
                this.dayCond4 = wObj.optString("type");

                wObj = array.getJSONObject(4);
                this.windDir5 = wObj.optString("fengxiang");
                fengli = wObj.optString("fengli");
                this.windSc5 = fengli.substring(fengli.length() - 5, fengli.length() - 3);
                this.maxTemp5 = wObj.optString("high");
                this.minTemp5 = wObj.optString("low");
                this.dayCond5 = wObj.optString("type");
            }
        }


    }


    /**
     * Emits only first-day data under its own key names, such as currentTmp and maxTmp, not the
     * wendu and high keys fromJson reads. JSONObject.put with a null value removes the key, so
     * unset String fields are left out.
     */
    public JSONObject toJson() throws JSONException {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("aqi", this.aqi);
        jsonObject.put("city", this.city);
        jsonObject.put("currentTmp", this.currentTemp);
        jsonObject.put("windDir", this.windDir);
        jsonObject.put("windSc", this.windSc);
        jsonObject.put("maxTmp", this.maxTemp);
        jsonObject.put("minTmp", this.minTemp);
        jsonObject.put("dayCond", this.dayCond);
        jsonObject.put("curDate", this.curDate);
        // lastUpdateTime starts at 0, so it is written as 0 unless something assigns it.
        jsonObject.put("lastUpdateTime", this.lastUpdateTime);
        return jsonObject;
    }

}
