/*
 * Retrofit converter factory that gives each response type a new GsonResponseJsonConverter, which
 * returns the body as raw text whatever type is requested. The one-argument create uses a default
 * Gson. Since responseBodyConverter never returns null, registering this factory first makes every
 * response arrive as a string.
 */
package com.lorbera.klnmy.http;

import com.google.gson.Gson;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

public class ResponseJsonConverterFactory extends Converter.Factory {

    public static ResponseJsonConverterFactory create(GsonResponseJsonConverter.OnHttpFailListener onHttpFailListener) {
        return create(new Gson(), onHttpFailListener);
    }

    public static ResponseJsonConverterFactory create(Gson gson, GsonResponseJsonConverter.OnHttpFailListener onHttpFailListener) {
        return new ResponseJsonConverterFactory(gson, onHttpFailListener);
    }

    /**
     * Overwritten on each responseBodyConverter call, so it holds only the most recently made
     * converter.
     */
    GsonResponseJsonConverter gsonResponseBodyConverter;

    private final Gson gson;

    GsonResponseJsonConverter.OnHttpFailListener onHttpFailListener;

    /**
     * A null Gson is rejected here, at construction, even though the converters it creates only
     * store it.
     */
    private ResponseJsonConverterFactory(Gson gson, GsonResponseJsonConverter.OnHttpFailListener onHttpFailListener) {
        if (gson == null) {
            throw new NullPointerException("gson == null");
        }
        this.gson = gson;
        this.onHttpFailListener = onHttpFailListener;
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        gsonResponseBodyConverter = new GsonResponseJsonConverter(gson, type);
        gsonResponseBodyConverter.setOnHttpFailListener(onHttpFailListener);
        return gsonResponseBodyConverter;
    }
}
