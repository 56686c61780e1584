package com.lorbera.klnmy.activity;

import android.content.Context;

import com.lorbera.klnmy.AppConst;

import org.json.JSONException;
import org.json.JSONObject;
import org.melvetro.model.BaseModel;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Requests of the trade and question screens to the Java service: each posts one JSON object as
 * the form field "json" to AppConst.SERVER_MAIN + "/" + path. The reply envelope
 * {"errCode","errMsg","datalist"} fills lastStatus, and every listener gets the request's url and
 * the whole reply (BusinessResponse, on the main thread); a failed request answers with
 * error_code -1 and an empty reply.
 */
public class ServiceModel extends BaseModel {

    private static OkHttpClient client;

    public ServiceModel(Context context) {
        super(context);
    }

    private static synchronized OkHttpClient client() {
        if (client == null) {
            client = new OkHttpClient();
        }
        return client;
    }

    /** Posts params (name, value pairs) as the JSON object of one request to path. */
    public void post(String path, Map<String, ?> params) {
        JSONObject json = new JSONObject();
        try {
            for (Map.Entry<String, ?> e : params.entrySet()) {
                json.put(e.getKey(), e.getValue() == null ? "" : e.getValue());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        post(path, json);
    }

    public void post(String path, JSONObject json) {
        final String url = AppConst.SERVER_MAIN + "/" + path;
        Request request = new Request.Builder().url(url)
                .post(new FormBody.Builder().add("json", json.toString()).build()).build();
        client().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                answer(url, null);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String body = response.body() == null ? "" : response.body().string();
                JSONObject jo = null;
                if (response.isSuccessful()) {
                    try {
                        jo = new JSONObject(body);
                    } catch (JSONException e) {
                        jo = null;
                    }
                }
                answer(url, jo);
            }
        });
    }

    private void answer(String url, JSONObject jo) {
        try {
            if (jo == null) {
                lastStatus.error_code = -1;
                lastStatus.error_desc = "网络连接失败，请稍后重试";
                lastStatus.datalist = null;
                jo = new JSONObject();
            } else {
                lastStatus.fromJson(jo);
            }
            OnMessageResponse(url, jo, null);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /** Whether a reply says success (errCode 200); read from the reply itself, because
     * lastStatus belongs to whichever request answered last. */
    public static boolean ok(JSONObject jo) {
        return jo != null && jo.optInt("errCode") == 200;
    }

    /** The server's message of a reply, or a general one when it has none. */
    public static String message(JSONObject jo) {
        String msg = jo == null ? "" : jo.optString("errMsg");
        return msg == null || msg.length() == 0 ? "网络连接失败，请稍后重试" : msg;
    }
}
