package com.lorbera.klnmy.api.model;

import android.content.Context;
import android.text.TextUtils;

import com.lorbera.klnmy.api.data.BUYLIST;
import com.lorbera.klnmy.api.data.SESSION;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One purchase or need post by id (PriceService/API_getBuyDetails), kept in data.
 */
public class BuyDetailModel extends MainServiceModel {

    public static final String BUY_DETAILS = "/PriceService/API_getBuyDetails";

    private final String id;
    public BUYLIST data;

    public BuyDetailModel(Context context, String id) {
        super(context);
        this.id = id;
    }

    public void getBuyDetail(String city) {
        JSONObject params = new JSONObject();
        try {
            params.put("info_from", "开鲁农牧业");
            params.put("id", id);
            String uid = SESSION.getInstance().uid;
            params.put("userid", TextUtils.isEmpty(uid) ? "DemoUser" : uid);
            params.put("city", city);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        post(BUY_DETAILS, params, true);
    }

    @Override
    void onReply(String url, JSONObject jo) {
        if (url.endsWith(BUY_DETAILS) && lastStatus.error_code == 200) {
            data = parse(jo, BUYLIST.class);
        }
    }
}
