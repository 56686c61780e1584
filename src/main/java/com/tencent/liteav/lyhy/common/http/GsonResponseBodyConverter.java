/*
 * Turns a raw response body into an HttpResult. It first reads the top-level "code" and "message"
 * strings through JsonUtil, then picks the target type. A code from 200 to 299, or exactly 1001,
 * is parsed into the type Retrofit asked for. Any other code is passed with its message to
 * OnHttpFailListener, and the body is parsed into the raw HttpResult class.
 */
package com.tencent.liteav.lyhy.common.http;

import com.google.gson.Gson;
import com.tencent.liteav.lyhy.common.http.resultBean.HttpResult;
import com.tencent.liteav.lyhy.common.utils.JsonUtil;

import java.io.IOException;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;

import retrofit2.Converter;

public class GsonResponseBodyConverter implements Converter<ResponseBody, HttpResult> {
    OnHttpFailListener onHttpFailListener;
    private Gson gson;
    private Type type;

    public GsonResponseBodyConverter(Gson gson, Type type) {
        this.gson = gson;
        this.type = type;
    }

    @Override
    public HttpResult convert(ResponseBody value) throws IOException {
        // string() consumes the body, so this one string serves both the field lookups and the
        // Gson parse.
        String response = value.string();
        String status = JsonUtil.GetStringByLevel(response, "code");
        String msg = JsonUtil.GetStringByLevel(response, "message");
        HttpResult errorResponse;
        // A non-numeric code makes parseInt throw NumberFormatException out of convert. For
        // example, "200" and "1001" take the typed branch, while "500" takes the fail branch.
        int errCode = Integer.parseInt(status);
        if ((errCode >= 200 && errCode < 300) || errCode == 1001) {
            errorResponse = gson.fromJson(response, type);
        } else {
            //这里可以将type固定为Response<String>进行解析，这样就保证了对于泛型对象的固定解析
            onHttpFailListener.onHttpFail(status, msg);
            // The raw class is used so the error payload is not forced into the caller's generic
            // data type.
            errorResponse = gson.fromJson(response, HttpResult.class);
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
