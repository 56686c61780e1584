package com.lorbera.klnmy.api.model;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.external.androidquery.callback.AjaxStatus;
import com.google.gson.Gson;
import com.lorbera.klnmy.AppConst;
import com.phychan.mylibrary.wedgits.MyProgressDialog;

import org.json.JSONException;
import org.json.JSONObject;
import org.melvetro.model.BaseModel;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Base of the models that talk to the Java service (AppConst.SERVER_MAIN): a request is a POST whose
 * form field "json" holds the parameters as JSON (a multipart POST for uploads). The reply
 * envelope {"errCode","errMsg","datalist"} becomes lastStatus (200 is success), the subclass reads
 * what it needs from the reply in onReply, and then the listeners are told with the request's url,
 * all on the main thread. When the service cannot be reached, or does not answer JSON, a toast says
 * so and the listeners are told with no reply (jo null) and lastStatus holding the failure.
 */
abstract class MainServiceModel extends BaseModel {

    static final String NETWORK_ERROR = "网络连接不可用，请检查网络";
    static final Gson GSON = new Gson();

    private static final OkHttpClient CLIENT = new OkHttpClient.Builder()
            .connectTimeout(40, TimeUnit.SECONDS)
            .writeTimeout(40, TimeUnit.SECONDS)
            .readTimeout(40, TimeUnit.SECONDS)
            .build();

    private final Handler handler = new Handler(Looper.getMainLooper());
    private MyProgressDialog dialog;

    MainServiceModel(Context context) {
        super(context);
    }

    /** The full url of a service path such as "/UserService/getUserInfo". */
    static String url(String path) {
        return AppConst.SERVER_MAIN + path;
    }

    /** Posts params (a bean, a map or a JSONObject) as json to the service path. */
    void post(String path, Object params, boolean showDialog) {
        String json = params instanceof JSONObject ? params.toString() : GSON.toJson(params);
        RequestBody body = new FormBody.Builder().add("json", json).build();
        send(url(path), body, showDialog);
    }

    /** Uploads local files (parts file0, file1, ...) to the service path. */
    void upload(String path, List<String> localPaths, boolean showDialog) {
        MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM);
        int i = 0;
        for (String p : localPaths) {
            File file = new File(p);
            body.addFormDataPart("file" + i, file.getName(),
                    RequestBody.create(MediaType.parse("application/octet-stream"), file));
            i++;
        }
        send(url(path), body.build(), showDialog);
    }

    private void send(final String url, RequestBody body, boolean showDialog) {
        showDialog(showDialog);
        Request request = new Request.Builder().url(url).post(body).build();
        CLIENT.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                answer(url, null, -101, e.toString());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String text = response.body() == null ? "" : response.body().string();
                answer(url, text, response.code(), response.message());
            }
        });
    }

    private void answer(final String url, final String text, final int code, final String message) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                hideDialog();
                JSONObject jo = null;
                try {
                    jo = text == null ? null : new JSONObject(text);
                } catch (JSONException notJson) {
                    jo = null;
                }
                AjaxStatus status = new AjaxStatus(code, message);
                try {
                    if (jo == null) {
                        lastStatus.error_code = code == 200 ? -103 : code;
                        lastStatus.error_desc = NETWORK_ERROR;
                        lastStatus.datalist = null;
                        if (mContext != null) {
                            Toast.makeText(mContext, NETWORK_ERROR, Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        lastStatus.fromJson(jo);
                        onReply(url, jo);
                    }
                    OnMessageResponse(url, jo, status);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /** Reads what the model keeps from a reply (jo is never null here); lastStatus is already set. */
    void onReply(String url, JSONObject jo) throws JSONException {
    }

    /** The reply's datalist parsed as the given type, or null when it is absent. */
    static <T> T parse(JSONObject jo, java.lang.reflect.Type type) {
        Object d = jo.opt("datalist");
        if (d == null || d == JSONObject.NULL) {
            return null;
        }
        return GSON.fromJson(d.toString(), type);
    }

    private void showDialog(boolean show) {
        if (!show || !(mContext instanceof Activity) || ((Activity) mContext).isFinishing()) {
            return;
        }
        if (dialog == null) {
            dialog = new MyProgressDialog(mContext);
        }
        if (!dialog.isShowing()) {
            dialog.show("努力加载中");
        }
    }

    private void hideDialog() {
        if (dialog != null && dialog.isShowing()) {
            try {
                dialog.dismiss();
            } catch (RuntimeException windowGone) {
                // the activity has already closed
            }
        }
    }
}
