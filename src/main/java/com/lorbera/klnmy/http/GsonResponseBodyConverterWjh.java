/*
 * Converts a response body into an HttpResultWjh by checking the status code stored under the JSON
 * key code. Codes 200 to 299 and 1001 are parsed into the type Retrofit asked for, while any other
 * code goes to the fail listener with the message text and is parsed as a plain HttpResultWjh.
 */
package com.lorbera.klnmy.http;

import com.google.gson.Gson;
import com.lorbera.klnmy.http.resultBean.HttpResultWjh;
import com.lorbera.klnmy.utils.JsonUtil;

import java.io.IOException;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;

import retrofit2.Converter;

public class GsonResponseBodyConverterWjh implements Converter<ResponseBody, HttpResultWjh> {
    private Gson gson;
    private Type type;

    public GsonResponseBodyConverterWjh(Gson gson, Type type) {
        this.gson = gson;
        this.type = type;
    }

    @Override
    public HttpResultWjh convert(ResponseBody value) throws IOException {
        // The body can be read only once, so its text is kept for the lookups and the parse.
        String response = value.string();
        String status = JsonUtil.GetStringByLevel(response, "code");
        String error = JsonUtil.GetStringByLevel(response, "message");
        HttpResultWjh errorResponse;
        // A missing or non-numeric code makes parseInt throw NumberFormatException.
        int inStatus = Integer.parseInt(status);
        if (inStatus >= 200 && inStatus < 300 || inStatus == 1001) {
            errorResponse = gson.fromJson(response, type);
        } else {
            // Reached for codes such as 500; the listener must already be set, or this throws
            // NullPointerException.
            onHttpFailListener.onHttpFail(status, error);
            errorResponse = gson.fromJson(response, HttpResultWjh.class);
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
