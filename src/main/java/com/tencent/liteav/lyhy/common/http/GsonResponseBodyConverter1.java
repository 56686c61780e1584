/*
 * Converts a raw response body into an HttpResultJava. It reads the top-level "errCode" and
 * "errMsg" strings through JsonUtil. A code from 200 to 299, or exactly 1001, is parsed into the
 * type Retrofit requested. Any other code is passed with its message to OnHttpFailListener, and
 * the body is parsed into the raw HttpResultJava class.
 */
package com.tencent.liteav.lyhy.common.http;

import com.google.gson.Gson;
import com.tencent.liteav.lyhy.common.http.resultBean.HttpResultJava;
import com.tencent.liteav.lyhy.common.utils.JsonUtil;

import java.io.IOException;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;

import retrofit2.Converter;

public class GsonResponseBodyConverter1 implements Converter<ResponseBody, HttpResultJava> {
    OnHttpFailListener onHttpFailListener;

    private Gson gson;
    private Type type;

    public GsonResponseBodyConverter1(Gson gson, Type type) {
        this.gson = gson;
        this.type = type;
    }

    @Override
    public HttpResultJava convert(ResponseBody value) throws IOException {
        // string() consumes the body, so this single string feeds both JsonUtil lookups and Gson.
        String response = value.string();
        HttpResultJava errorResponse;
        String status = JsonUtil.GetStringByLevel(response, "errCode");
        String msg = JsonUtil.GetStringByLevel(response, "errMsg");
        // parseInt throws NumberFormatException for a non-numeric errCode. For example, "204" and
        // "1001" parse into type, and "401" goes to the fail branch.
        int errCode = Integer.parseInt(status);
        if ((errCode >= 200 && errCode < 300) || errCode == 1001) {
            errorResponse = gson.fromJson(response, type);
        } else {
            //这里可以将type固定为Response<String>进行解析，这样就保证了对于泛型对象的固定解析
            onHttpFailListener.onHttpFail(status, msg);
            // The raw class keeps error payloads from being bound to the caller's generic data
            // type.
            errorResponse = gson.fromJson(response, HttpResultJava.class);
        }
        return errorResponse;
    }

    public void setOnHttpFailListener(OnHttpFailListener onHttpFailListener) {
        this.onHttpFailListener = onHttpFailListener;
    }

    public interface OnHttpFailListener {
        void onHttpFail(String code, String msg);
    }
}
