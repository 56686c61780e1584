package com.lorbera.klnmy.api.model;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import com.lorbera.klnmy.AppUtils;
import com.lorbera.klnmy.api.data.SESSION;
import com.lorbera.klnmy.api.signin3rdRequest;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Signing in: by phone (the SMS code was checked before; the service registers a phone it does not
 * know yet), checking whether a phone is registered, and by a WeChat / QQ / other account. A
 * successful sign-in keeps the user in SESSION (and so in the preferences AppUtils.isLogin reads).
 */
public class LoginModel extends MainServiceModel {

    public static final String SIGNIN = "/InfoAgentService/API_loginNotPwd";
    public static final String VERIFY_PHONE = "/UserService/API_verificationphone";
    public static final String SIGNIN_3RD = "/UserService/userThreeSidesLoginNotSave";
    public static final String THIRD_LOGIN = "/UserService/userThreeSidesLogin";

    /** Told when a third-party login succeeded. */
    public interface ThirdLoginListener {
        void successListener();
    }

    private ThirdLoginListener thirdLoginListener;

    public LoginModel(Context context) {
        super(context);
    }

    /** Signs in with the phone number (and the password it was registered with). */
    public void signin(String phone, String password) {
        JSONObject params = new JSONObject();
        try {
            params.put("info_from", "开鲁农牧业");
            params.put("phone", phone);
            params.put("password", password);
            params.put("channelid", AppUtils.getChannelId(mContext));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        post(SIGNIN, params, true);
    }

    /** Asks whether the phone is registered: 200 not yet, 203 registered, 222 not a phone number. */
    public void verificationPhone(String info_from, String phone) {
        JSONObject params = new JSONObject();
        try {
            params.put("info_from", info_from);
            params.put("phone", phone);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        post(VERIFY_PHONE, params, true);
    }

    /** Looks up the account a third-party login is bound to; datalist holds its phone, nickName, id. */
    public void signin3rd(signin3rdRequest request) {
        post(SIGNIN_3RD, json(request), true);
    }

    /** Signs in with a third-party login that is bound to a phone; the listener is told on success. */
    public void thirdLogin(Activity activity, signin3rdRequest request, ThirdLoginListener listener) {
        this.thirdLoginListener = listener;
        post(THIRD_LOGIN, json(request), true);
    }

    private static JSONObject json(signin3rdRequest request) {
        try {
            return request.toJson();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    void onReply(String url, JSONObject jo) {
        boolean signin = url.endsWith(SIGNIN);
        boolean third = url.endsWith(THIRD_LOGIN);
        if (!signin && !third) {
            return;
        }
        if (lastStatus.error_code == 200 && jo.optJSONObject("datalist") != null) {
            JSONObject user = jo.optJSONObject("datalist");
            SESSION.getInstance().save(mContext, user.optString("id"), user.optString("phone"),
                    user.optString("nickName"), user.optString("imgUrl"));
            if (third && thirdLoginListener != null) {
                thirdLoginListener.successListener();
            }
        } else if (third) {
            Toast.makeText(mContext, lastStatus.error_desc, Toast.LENGTH_SHORT).show();
        }
    }
}
