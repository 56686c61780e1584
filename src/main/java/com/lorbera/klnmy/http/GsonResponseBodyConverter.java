/*
 * Converts a response body into an HttpResult after checking the status code the JSON carries
 * under errCode. Codes 200 to 299 and 1001 are parsed into the type Retrofit asked for, while any
 * other code is reported to the fail listener with the errMsg text and parsed as a plain
 * HttpResult.
 */
package com.lorbera.klnmy.http;

import com.google.gson.Gson;
import com.lorbera.klnmy.http.resultBean.HttpResult;
import com.lorbera.klnmy.utils.JsonUtil;

import java.io.IOException;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;

import retrofit2.Converter;

public class GsonResponseBodyConverter implements Converter<ResponseBody, HttpResult> {
    private Gson gson;
    private Type type;

    public GsonResponseBodyConverter(Gson gson, Type type) {
        this.gson = gson;
        this.type = type;
    }

    @Override
    public HttpResult convert(ResponseBody value) throws IOException {
        // The body can be read only once, so its text is kept and reused for both lookups and the
        // parse.
        String response = value.string();
        String status = JsonUtil.GetStringByLevel(response, "errCode");
        String error = JsonUtil.GetStringByLevel(response, "errMsg");
        HttpResult errorResponse;
        // A missing or non-numeric errCode makes parseInt throw NumberFormatException.
        int inStatus = Integer.parseInt(status);
        if (inStatus >= 200 && inStatus < 300 || inStatus == 1001) {
            errorResponse = gson.fromJson(response, type);
        } else {
            // A listener must be set before a failing response arrives; for example, errCode 404
            // reaches this call.
            onHttpFailListener.onHttpFail(status, error);
            errorResponse = gson.fromJson(response, HttpResult.class);
        }

        return errorResponse;
    }

    public void setOnHttpFailListener(OnHttpFailListener onHttpFailListener) {
        this.onHttpFailListener = onHttpFailListener;
    }

    public interface OnHttpFailListener {
        void onHttpFail(String status, String error);
    }

    OnHttpFailListener onHttpFailListener;

}
