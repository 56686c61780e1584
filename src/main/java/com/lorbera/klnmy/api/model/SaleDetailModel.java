package com.lorbera.klnmy.api.model;

import android.content.Context;
import android.text.TextUtils;

import com.lorbera.klnmy.api.data.SESSION;
import com.lorbera.klnmy.api.data.chat.SALELIST;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One sale post by id (SaleService/API_getSaleDetails), kept in data.
 */
public class SaleDetailModel extends MainServiceModel {

    public static final String SALE_DETAILS = "/SaleService/API_getSaleDetails";

    private final String id;
    public SALELIST data;

    public SaleDetailModel(Context context, String id) {
        super(context);
        this.id = id;
    }

    public void getSaleDetail(String city) {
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
        post(SALE_DETAILS, params, true);
    }

    @Override
    void onReply(String url, JSONObject jo) {
        if (url.endsWith(SALE_DETAILS) && lastStatus.error_code == 200) {
            data = parse(jo, SALELIST.class);
        }
    }
}
