/*
 * Retrofit converter factory that gives each response type a new GsonResponseBodyConverterWjh
 * sharing one Gson and one fail listener. The one-argument create uses a default Gson. Since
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

public class ResponseConverterFactoryWjh extends Converter.Factory {

    public static ResponseConverterFactoryWjh create(GsonResponseBodyConverterWjh.OnHttpFailListener onHttpFailListener) {
        return create(new Gson(), onHttpFailListener);
    }

    public static ResponseConverterFactoryWjh create(Gson gson, GsonResponseBodyConverterWjh.OnHttpFailListener onHttpFailListener) {
        return new ResponseConverterFactoryWjh(gson, onHttpFailListener);
    }

    /**
     * Overwritten on each responseBodyConverter call, so it holds only the most recently made
     * converter.
     */
    GsonResponseBodyConverterWjh gsonResponseBodyConverter;

    private final Gson gson;

    GsonResponseBodyConverterWjh.OnHttpFailListener onHttpFailListener;

    /**
     * A null Gson is rejected here, at construction, rather than when the first response is
     * converted.
     */
    private ResponseConverterFactoryWjh(Gson gson, GsonResponseBodyConverterWjh.OnHttpFailListener onHttpFailListener) {
        if (gson == null) {
            throw new NullPointerException("gson == null");
        }
        this.gson = gson;
        this.onHttpFailListener = onHttpFailListener;
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        gsonResponseBodyConverter = new GsonResponseBodyConverterWjh(gson, type);
        gsonResponseBodyConverter.setOnHttpFailListener(onHttpFailListener);
        return gsonResponseBodyConverter;
    }
}
