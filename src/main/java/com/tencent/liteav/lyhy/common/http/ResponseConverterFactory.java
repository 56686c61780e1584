/*
 * A Retrofit converter factory that answers every response type with a new
 * GsonResponseBodyConverter. All converters it creates share one Gson and one OnHttpFailListener.
 * The static create methods are the only way to build it, and the one without a Gson argument
 * supplies a default Gson instance.
 */
package com.tencent.liteav.lyhy.common.http;

import com.google.gson.Gson;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

public class ResponseConverterFactory extends Converter.Factory {
    private final Gson gson;
    /**
     * Reassigned on every responseBodyConverter call, so it only refers to the most recently
     * created converter.
     */
    GsonResponseBodyConverter gsonResponseBodyConverter;
    GsonResponseBodyConverter.OnHttpFailListener onHttpFailListener;

    /**
     * Create an instance using a default {@link Gson} instance for conversion.
     */
    public static ResponseConverterFactory create(GsonResponseBodyConverter.OnHttpFailListener onHttpFailListener) {
        return create(new Gson(), onHttpFailListener);
    }

    /**
     * Create an instance using {@code gson} for conversion.
     */
    public static ResponseConverterFactory create(Gson gson, GsonResponseBodyConverter.OnHttpFailListener onHttpFailListener) {
        return new ResponseConverterFactory(gson, onHttpFailListener);
    }

    private ResponseConverterFactory(Gson gson, GsonResponseBodyConverter.OnHttpFailListener onHttpFailListener) {
        // A null Gson fails at construction, but a null listener is stored and passed on as is.
        if (gson == null) throw new NullPointerException("gson == null");
        this.gson = gson;
        this.onHttpFailListener = onHttpFailListener;
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {

        // A new converter is built for each requested type, so each one parses into that type and
        // all of them report to the shared listener.
        gsonResponseBodyConverter = new GsonResponseBodyConverter(gson, type);
        gsonResponseBodyConverter.setOnHttpFailListener(onHttpFailListener);
        return gsonResponseBodyConverter;
    }
}
