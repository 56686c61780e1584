package com.lorbera.klnmy.api.model;

import android.content.Context;

import com.lorbera.klnmy.api.data.SESSION;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The number of the user's unread messages (WarnService/API_getMessageNum), kept in num.
 */
public class NoticeModel extends MainServiceModel {

    public static final String MESSAGE_NUM = "/WarnService/API_getMessageNum";

    public int num;

    public NoticeModel(Context context) {
        super(context);
    }

    public void getNoticnum() {
        JSONObject params = new JSONObject();
        try {
            params.put("info_from", "开鲁农牧业");
            params.put("userid", SESSION.getInstance().uid);
            params.put("phone", SESSION.getInstance().sid);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        post(MESSAGE_NUM, params, false);
    }

    @Override
    void onReply(String url, JSONObject jo) {
        if (url.endsWith(MESSAGE_NUM)) {
            num = lastStatus.error_code == 200 ? jo.optInt("datalist") : 0;
        }
    }
}
