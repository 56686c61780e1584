package com.lorbera.klnmy.api.model;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.lorbera.klnmy.api.data.DICTIONARY;
import com.lorbera.klnmy.api.data.SESSION;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Dictionary lists: the labels of a dictionary type (DictionaryService/API_getArticleLabel, e.g. the
 * article tabs) and the crops the user follows (DictionaryService/API_getUserAttention).
 */
public class DictionaryModel extends MainServiceModel {

    public static final String ARTICLE_LABEL = "/DictionaryService/API_getArticleLabel";
    public static final String USER_ATTENTION = "/DictionaryService/API_getUserAttention";

    /** What the model holds; the lists are never null. */
    public static class Data {
        public ArrayList<DICTIONARY> article_label = new ArrayList<DICTIONARY>();
        public ArrayList<DICTIONARY> follow_type = new ArrayList<DICTIONARY>();
    }

    public Data data = new Data();

    public DictionaryModel(Context context) {
        super(context);
    }

    public void getArticleLabel(String info_from, String code) {
        JSONObject params = new JSONObject();
        try {
            params.put("info_from", info_from);
            params.put("code", code);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        post(ARTICLE_LABEL, params, false);
    }

    public void followType(String info_from, boolean showDialog) {
        JSONObject params = new JSONObject();
        try {
            params.put("info_from", info_from);
            params.put("userid", SESSION.getInstance().uid);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        post(USER_ATTENTION, params, showDialog);
    }

    @Override
    void onReply(String url, JSONObject jo) {
        ArrayList<DICTIONARY> list = null;
        if (lastStatus.error_code == 200) {
            list = parse(jo, new TypeToken<ArrayList<DICTIONARY>>() {
            }.getType());
        }
        if (list == null) {
            list = new ArrayList<DICTIONARY>();
        }
        if (url.endsWith(ARTICLE_LABEL)) {
            data.article_label = list;
        } else if (url.endsWith(USER_ATTENTION)) {
            data.follow_type = list;
        }
    }
}
