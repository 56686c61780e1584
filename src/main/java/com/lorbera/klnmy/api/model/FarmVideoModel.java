package com.lorbera.klnmy.api.model;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.lorbera.klnmy.api.data.VIDEOLIST;
import com.lorbera.klnmy.api.farmarticleRequest;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of short farm videos (ArticleService/API_getSanFenVideoList), kept in data.temp.
 */
public class FarmVideoModel extends MainServiceModel {

    public static final String VIDEO_LIST = "/ArticleService/API_getSanFenVideoList";

    public static class Data {
        public List<VIDEOLIST> temp = new ArrayList<VIDEOLIST>();
    }

    public Data data = new Data();

    public FarmVideoModel(Context context) {
        super(context);
    }

    public void getFarmVideoSay(farmarticleRequest request, boolean showDialog) {
        post(VIDEO_LIST, request, showDialog);
    }

    @Override
    void onReply(String url, JSONObject jo) {
        if (!url.endsWith(VIDEO_LIST)) {
            return;
        }
        List<VIDEOLIST> page = null;
        if (lastStatus.error_code == 200) {
            page = parse(jo, new TypeToken<ArrayList<VIDEOLIST>>() {
            }.getType());
        }
        data.temp = page == null ? new ArrayList<VIDEOLIST>() : page;
    }
}
