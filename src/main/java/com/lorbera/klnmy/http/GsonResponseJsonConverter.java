/*
 * Retrofit converter that returns a response body as its raw text, with no parsing and no status
 * check, so callers get the JSON string itself.
 */
package com.lorbera.klnmy.http;

import com.google.gson.Gson;

import java.io.IOException;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;

import retrofit2.Converter;

public class GsonResponseJsonConverter implements Converter<ResponseBody, String> {
    private Gson gson;
    private Type type;

    public GsonResponseJsonConverter(Gson gson, Type type) {
        this.gson = gson;
        this.type = type;
    }

    @Override
    public String convert(ResponseBody value) throws IOException {
        // Reading the body with string() consumes it, so nothing else can read this body
        // afterwards.
        String response = value.string();
        return response;
    }

    public void setOnHttpFailListener(OnHttpFailListener onHttpFailListener) {
        this.onHttpFailListener = onHttpFailListener;
    }

    public interface OnHttpFailListener {
        void onHttpFail(String status, String error);
    }

    OnHttpFailListener onHttpFailListener;

}
