/*
 * Retrofit converter factory that gives each response type a new GsonResponseBodyConverter sharing
 * one Gson and one fail listener. The one-argument create uses a default Gson. Since
 * responseBodyConverter never returns null, a Retrofit that registers this factory first sends
 * every response through it.
 */
package com.lorbera.klnmy.http;

import com.google.gson.Gson;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

public class ResponseConverterFactory extends Converter.Factory {

    public static ResponseConverterFactory create(GsonResponseBodyConverter.OnHttpFailListener onHttpFailListener) {
        return create(new Gson(), onHttpFailListener);
    }

    public static ResponseConverterFactory create(Gson gson, GsonResponseBodyConverter.OnHttpFailListener onHttpFailListener) {
        return new ResponseConverterFactory(gson, onHttpFailListener);
    }

    /**
     * Overwritten on each responseBodyConverter call, so it holds only the most recently made
     * converter.
     */
    GsonResponseBodyConverter gsonResponseBodyConverter;

    private final Gson gson;

    GsonResponseBodyConverter.OnHttpFailListener onHttpFailListener;

    /**
     * A null Gson is rejected here, at construction, rather than when the first response is
     * converted.
     */
    private ResponseConverterFactory(Gson gson, GsonResponseBodyConverter.OnHttpFailListener onHttpFailListener) {
        if (gson == null) {
            throw new NullPointerException("gson == null");
        }
        this.gson = gson;
        this.onHttpFailListener = onHttpFailListener;
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        gsonResponseBodyConverter = new GsonResponseBodyConverter(gson, type);
        gsonResponseBodyConverter.setOnHttpFailListener(onHttpFailListener);
        return gsonResponseBodyConverter;
    }
}
