/*
 * A Retrofit converter factory that returns a new GsonResponseBodyConverter1 for every response
 * type. Those converters share one Gson and one OnHttpFailListener, so a status outside the
 * accepted range from any endpoint reaches the same listener. Instances come only from the static
 * create methods, and the single-argument create supplies a default Gson.
 */
package com.tencent.liteav.lyhy.common.http;

import com.google.gson.Gson;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

public class ResponseConverterFactory1 extends Converter.Factory {
    private final Gson gson;
    /**
     * Overwritten on every responseBodyConverter call, so it holds only the latest converter.
     */
    GsonResponseBodyConverter1 gsonResponseBodyConverter;
    GsonResponseBodyConverter1.OnHttpFailListener onHttpFailListener;

    /**
     * Create an instance using a default {@link Gson} instance for conversion.
     */
    public static ResponseConverterFactory1 create(GsonResponseBodyConverter1.OnHttpFailListener onHttpFailListener) {
        return create(new Gson(), onHttpFailListener);
    }

    /**
     * Create an instance using {@code gson} for conversion.
     */
    public static ResponseConverterFactory1 create(Gson gson, GsonResponseBodyConverter1.OnHttpFailListener onHttpFailListener) {
        return new ResponseConverterFactory1(gson, onHttpFailListener);
    }

    private ResponseConverterFactory1(Gson gson, GsonResponseBodyConverter1.OnHttpFailListener onHttpFailListener) {
        // Construction rejects a null Gson, while a null listener is accepted without a check.
        if (gson == null) throw new NullPointerException("gson == null");
        this.gson = gson;
        this.onHttpFailListener = onHttpFailListener;
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {

        // A converter is made for each requested type and given the shared listener before
        // Retrofit receives it.
        gsonResponseBodyConverter = new GsonResponseBodyConverter1(gson, type);
        gsonResponseBodyConverter.setOnHttpFailListener(onHttpFailListener);
        return gsonResponseBodyConverter;
    }
}
