package com.lorbera.klnmy.api.model;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.lorbera.klnmy.api.data.CROPCYCLE;
import com.lorbera.klnmy.api.data.SESSION;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * The growth stages of a crop (DictionaryService/API_getCycleByCrop), kept in data.crop_cycle.
 */
public class CropCycleModel extends MainServiceModel {

    public static final String CYCLE_BY_CROP = "/DictionaryService/API_getCycleByCrop";

    public static class Data {
        public ArrayList<CROPCYCLE> crop_cycle = new ArrayList<CROPCYCLE>();
    }

    public Data data = new Data();

    public CropCycleModel(Context context) {
        super(context);
    }

    public void cropcycleType(String info_from, String cropCode, boolean showDialog) {
        JSONObject params = new JSONObject();
        try {
            params.put("info_from", info_from);
            params.put("crop_code", cropCode);
            params.put("userid", SESSION.getInstance().uid);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        post(CYCLE_BY_CROP, params, showDialog);
    }

    @Override
    void onReply(String url, JSONObject jo) {
        if (!url.endsWith(CYCLE_BY_CROP)) {
            return;
        }
        ArrayList<CROPCYCLE> list = null;
        if (lastStatus.error_code == 200) {
            list = parse(jo, new TypeToken<ArrayList<CROPCYCLE>>() {
            }.getType());
        }
        data.crop_cycle = list == null ? new ArrayList<CROPCYCLE>() : list;
    }
}
