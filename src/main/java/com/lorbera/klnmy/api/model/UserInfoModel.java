package com.lorbera.klnmy.api.model;

import android.content.Context;

import com.lorbera.klnmy.api.data.SESSION;
import com.lorbera.klnmy.api.data.USER;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The user's daily sign-in (UserService/API_signin): the service adds today's sign-in and its
 * points and answers with the profile, which is kept in user.
 */
public class UserInfoModel extends MainServiceModel {

    public static final String SIGNIN = "/UserService/API_signin";

    public USER user;

    public UserInfoModel(Context context) {
        super(context);
    }

    public void signin(boolean showDialog) {
        JSONObject params = new JSONObject();
        try {
            params.put("info_from", "开鲁农牧业");
            params.put("userid", SESSION.getInstance().uid);
            params.put("phone", SESSION.getInstance().sid);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        post(SIGNIN, params, showDialog);
    }

    @Override
    void onReply(String url, JSONObject jo) {
        JSONObject data = jo.optJSONObject("datalist");
        if (url.endsWith(SIGNIN) && lastStatus.error_code == 200 && data != null) {
            USER u = new USER();
            u.id = data.optString("id");
            u.username = data.optString("phone");
            u.nickname = data.optString("nickName");
            u.avatar = data.optString("imgUrl");
            u.gender = data.optInt("gender");
            u.district = data.optString("district");
            u.coupon = data.optInt("coupon");
            u.signnum = data.optString("sign_num");
            user = u;
        }
    }
}
