package com.lorbera.klnmy.utils;

import android.content.Context;
import android.text.TextUtils;

import com.lorbera.klnmy.db.DBCityData;
import com.lorbera.klnmy.db.DBProvinceData;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.litepal.crud.DataSupport;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The local province / city tables: filled once from the shipped file
 * assets/area/china_province_city.json, and looked up by name.
 */
public class DBProvinceCityUtil {

    public static final String AREA_FILE = "area/china_province_city.json";

    /**
     * Fills the province and city tables from the shipped file when the province table is empty.
     */
    public static synchronized void loadIfEmpty(Context context) {
        if (!DataSupport.findAll(DBProvinceData.class).isEmpty()) {
            return;
        }
        try {
            JSONArray provinces = new JSONArray(readAsset(context, AREA_FILE));
            List<DBProvinceData> provinceRows = new ArrayList<DBProvinceData>();
            List<DBCityData> cityRows = new ArrayList<DBCityData>();
            for (int i = 0; i < provinces.length(); i++) {
                JSONObject p = provinces.getJSONObject(i);
                String provinceId = p.getString("provincialid");
                provinceRows.add(new DBProvinceData(provinceId, p.getString("provincialname")));
                JSONArray cities = p.getJSONArray("cities");
                for (int j = 0; j < cities.length(); j++) {
                    JSONObject c = cities.getJSONObject(j);
                    cityRows.add(new DBCityData(c.getString("cityid"), c.getString("name"), provinceId));
                }
            }
            // Cities left by an earlier, unfinished load are dropped first.
            DataSupport.deleteAll(DBCityData.class);
            DataSupport.saveAll(cityRows);
            // Provinces last: a filled province table marks the load as done.
            DataSupport.saveAll(provinceRows);
        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The id of the city with this name, or "" when there is none.
     */
    public static String queryCityIdByName(String cityName) {
        if (TextUtils.isEmpty(cityName)) {
            return "";
        }
        List<DBCityData> cities = DataSupport.where("name = ?", cityName).find(DBCityData.class);
        if (cities == null || cities.isEmpty()) {
            return "";
        }
        return cities.get(0).getCityid();
    }

    private static String readAsset(Context context, String name) throws IOException {
        InputStream in = context.getAssets().open(name);
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        } finally {
            in.close();
        }
    }
}
