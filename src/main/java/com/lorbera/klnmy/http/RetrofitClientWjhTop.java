/*
 * Builds a second lazily created Retrofit client for version checks, blacklist checks and position
 * reporting. Each method builds a slash-separated path of name/value segments that starts with the
 * action and FarmingApp.key, passes it to the matching ApiServiceWjhTop method, and enqueues the
 * call with a CallbackCommonWjh made from only a context and a loading message. This instance
 * registers itself with ResponseConverterFactoryWjh, so failures that converter reports are shown
 * as toasts through onHttpFail.
 */
package com.lorbera.klnmy.http;

import android.content.Context;

import com.lorbera.klnmy.FarmingApp;
import com.lorbera.klnmy.http.resultBean.HttpResultWjh;
import com.lorbera.klnmy.model.Mod;
import com.lorbera.klnmy.model.VersionDescription;
import com.phychan.mylibrary.util.ToastUtil;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitClientWjhTop implements GsonResponseBodyConverterWjh.OnHttpFailListener {
    private static final int DEFAULT_TIMEOUT = 40;
    private static RetrofitClientWjhTop retrofitClient;
    private ApiServiceWjhTop apiService;

    /**
     * Replaces any existing instance with a freshly configured client.
     */
    public static void init() {
        retrofitClient = new RetrofitClientWjhTop();
    }

    public static RetrofitClientWjhTop getInstance() {
        if (retrofitClient == null) {
            init();
        }
        return retrofitClient;
    }

    private RetrofitClientWjhTop() {
        // TLS uses the platform's default certificate and hostname verification
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .addNetworkInterceptor(new HttpLoggingInterceptor().setLevel(FarmingApp.httpLogLevel()))
                .connectTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS)
                .writeTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS)
                .readTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS)
                .build();
        // The custom converter factory is added before Gson, so it is consulted first for every
        // response type.
        Retrofit retrofit = new Retrofit.Builder()
                .client(okHttpClient)
                .addConverterFactory(ResponseConverterFactoryWjh.create(this))
                .addConverterFactory(GsonConverterFactory.create())
                .baseUrl(ApiServiceWjhTop.SERVER_MAIN)
                .build();
        apiService = retrofit.create(ApiServiceWjhTop.class);
    }

    public void getVersion(Context context, OnHttpResultListener<HttpResultWjh<VersionDescription>> listener) {
        // The type segment is fixed at 1, and the body parses as a VersionDescription.
        String url = "get_ver/key/" + FarmingApp.key + "/type/1";
        Call<HttpResultWjh<VersionDescription>> call = apiService.getVersion(url);
        CallbackCommonWjh<HttpResultWjh<VersionDescription>> callbackCommonWjh = new CallbackCommonWjh<>(context, "努力加载中");
        callbackCommonWjh.setOnHttpResultListener(listener);
        call.enqueue(callbackCommonWjh);
    }

    public void getIsBlack(Context context, OnHttpResultListener<HttpResultWjh<Integer>> listener) {
        // Uses the same fixed key and type segments as getVersion, but the result body parses as
        // an Integer.
        String url = "get_is_black/key/" + FarmingApp.key + "/type/1";
        Call<HttpResultWjh<Integer>> call = apiService.getIsBlack(url);
        CallbackCommonWjh<HttpResultWjh<Integer>> callbackCommonWjh = new CallbackCommonWjh<>(context, "努力加载中");
        callbackCommonWjh.setOnHttpResultListener(listener);
        call.enqueue(callbackCommonWjh);
    }

    public void addPosition(Context context, Mod mod,  OnHttpResultListener<HttpResultWjh> listener) {
        // Values are joined in segment order exactly as the Mod getters return them. The path
        // always ends with an explain segment that has no value.
        String url = "add_position/key/" + FarmingApp.key+ "/application_id/1/type_id/" + mod.getType_id()
                + "/user_id/" + mod.getUser_id()
                + "/longitude/" + mod.getJingdu()
                + "/latitude/" + mod.getWeidu()
                + "/address/" + mod.getDizhi()
                + "/province/" + mod.getSheng()
                + "/city/" + mod.getShi()
                + "/destrict/" + mod.getXian()
                + "/street/" + mod.getJiedao()
                + "/village/" + mod.getVillage()
                + "/user_uuid/" + mod.getUser_uuid()
                + "/explain/" ;
        // When type_id is 2, the village and user_uuid segments are left out. For example, type_id
        // 2 ends with .../street/<jiedao>/explain/, while any other type_id ends with
        // .../street/<jiedao>/village/<village>/user_uuid/<uuid>/explain/.
        if (mod.getType_id() == 2) {
            url = "add_position/key/" + FarmingApp.key+ "/application_id/1/type_id/" + mod.getType_id()
                    + "/user_id/" + mod.getUser_id()
                    + "/longitude/" + mod.getJingdu()
                    + "/latitude/" + mod.getWeidu()
                    + "/address/" + mod.getDizhi()
                    + "/province/" + mod.getSheng()
                    + "/city/" + mod.getShi()
                    + "/destrict/" + mod.getXian()
                    + "/street/" + mod.getJiedao()
                    + "/explain/" ;
        }
        Call<HttpResultWjh> call = apiService.addPosition(url);
        CallbackCommonWjh<HttpResultWjh> callbackCommonWjh = new CallbackCommonWjh<>(context, "努力加载中");
        callbackCommonWjh.setOnHttpResultListener(listener);
        call.enqueue(callbackCommonWjh);
    }

    /**
     * Ignores status and toasts only the content text from the converter.
     */
    @Override
    public void onHttpFail(String status, String content) {
        ToastUtil.toast(content);
    }
}
