/*
 * Sets up the app's single HTTP client and sends a paged global search through it. A lazily
 * created instance builds an OkHttp client with logging and timeouts, then a Retrofit service
 * whose first converter factory turns every response body into its raw text. globalSearchByPage
 * packs the location, the session user and the search terms into one JSON string and queues the
 * call, and the outcome goes to the caller's listener through a CallbackCommon. The instance is
 * also the failure listener handed to the converter factory, and it shows failures as a toast.
 */
package com.lorbera.klnmy.http;

import com.lorbera.klnmy.FarmingApp;
import android.content.Context;

import com.lorbera.klnmy.AppUtils;
import com.lorbera.klnmy.api.data.SESSION;
import com.lorbera.klnmy.http.resultBean.GlobalSearchRequestBean;
import com.phychan.mylibrary.util.JsonUtil;
import com.phychan.mylibrary.util.ToastUtil;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class FarmRetrofitClient implements GsonResponseBodyConverter.OnHttpFailListener, GsonResponseJsonConverter.OnHttpFailListener {
    /**
     * Shared instance; getInstance fills it on first use, while a direct call to init replaces it
     * and drops the earlier client and service.
     */
    private static FarmRetrofitClient retrofitClient;

    public static void init() {
        retrofitClient = new FarmRetrofitClient();
    }

    public static FarmRetrofitClient getInstance() {
        if (retrofitClient == null) {
            init();
        }
        return retrofitClient;
    }

    /**
     * Seconds, applied separately to connecting, writing and reading, so each of these can wait up
     * to 40 seconds before failing.
     */
    private static final int DEFAULT_TIMEOUT = 40;
    /**
     * Built once in the constructor; globalSearchByPage sends its request through it.
     */
    private FarmApiService apiService;

    private FarmRetrofitClient() {
        // The log level is read from FarmingApp.httpLogLevel() once, when the client is built, so
        // a later change to that level does not reach this instance.
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .addNetworkInterceptor(new HttpLoggingInterceptor().setLevel(FarmingApp.httpLogLevel()))//请求拦截器，打印请求响应
                .connectTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS)
                .writeTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS)
                .readTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS)
                .build();

        // Retrofit asks converter factories in registration order, and
        // ResponseJsonConverterFactory always supplies a response converter, so responses never
        // reach the Gson factory; Gson still serves request bodies because the custom factory
        // offers none.
        Retrofit retrofit = new Retrofit
                .Builder()
                .client(okHttpClient)
                .addConverterFactory(ResponseJsonConverterFactory.create(this))
                .addConverterFactory(GsonConverterFactory.create())
                .baseUrl(ApiService.SERVER_MAIN)
                .build();
        apiService = retrofit.create(FarmApiService.class);


    }


    /**
     * Builds the search request and queues it, then returns at once; String as the result type
     * matches the raw-text converter, and listener is attached to the CallbackCommon that receives
     * the call's outcome.
     */
    public void globalSearchByPage(Context activity, int page, String searchWord, String searchType, OnHttpResultListener<String> listener) {
        GlobalSearchRequestBean globalSearchRequestBean = new GlobalSearchRequestBean();
        // Fixed source label sent with every search.
        globalSearchRequestBean.setInfo_from("开鲁农牧业");
        // Location fields are read from AppUtils for the given context each time a search is sent.
        globalSearchRequestBean.setCity(AppUtils.getCurrCity(activity));
        globalSearchRequestBean.setDistrict(AppUtils.getCurrDistrict(activity));
        globalSearchRequestBean.setProvince(AppUtils.getCurrProvince(activity));
        // String concatenation turns the page number into decimal text, for example 3 becomes "3".
        globalSearchRequestBean.setPage("" + page);
        globalSearchRequestBean.setSearch_type(searchType);
        globalSearchRequestBean.setSearch_word(searchWord);
        // The user id is whatever uid the current session holds when the search is sent.
        globalSearchRequestBean.setUserid(SESSION.getInstance().uid);
        CallbackCommon<String> callbackCommon = new CallbackCommon<>(activity, "努力加载中", false);
        callbackCommon.setOnHttpResultListener(listener);
        // The whole request is serialized to one JSON string and passed as the single argument of
        // the service method; enqueue runs the call asynchronously instead of blocking the caller.
        apiService.globalSearchByPage(JsonUtil.toJson(globalSearchRequestBean)).enqueue(callbackCommon);
    }

    /**
     * Request fields for a collection list query, with the coordinates kept as strings.
     */
    private static class CollectionListRequestBean {
        private String collection_type;
        private String machine_code;
        private String lat;
        private String lon;
        private String info_from;
        private String userid;

        public String getInfo_from() {
            return info_from;
        }

        public void setInfo_from(String info_from) {
            this.info_from = info_from;
        }

        public String getUserid() {
            return userid;
        }

        public void setUserid(String userid) {
            this.userid = userid;
        }

        public String getCollection_type() {
            return collection_type;
        }

        public void setCollection_type(String collection_type) {
            this.collection_type = collection_type;
        }

        public String getMachine_code() {
            return machine_code;
        }

        public void setMachine_code(String machine_code) {
            this.machine_code = machine_code;
        }

        public String getLat() {
            return lat;
        }

        public void setLat(String lat) {
            this.lat = lat;
        }

        public String getLon() {
            return lon;
        }

        public void setLon(String lon) {
            this.lon = lon;
        }
    }

    /**
     * Shows only the error text as a toast; the status code is not displayed.
     */
    @Override
    public void onHttpFail(String status, String e) {
        ToastUtil.toast(e);
    }

    /**
     * Request fields holding a source label plus a province, city and district.
     */
    private static class InfoFromRequestBean {
        private String info_from;

        public String getInfo_from() {
            return info_from;
        }

        public void setInfo_from(String info_from) {
            this.info_from = info_from;
        }

        private String province;
        private String city;
        private String district;

        public String getProvince() {
            return province;
        }

        public void setProvince(String province) {
            this.province = province;
        }

        public String getCity() {
            return city;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public String getDistrict() {
            return district;
        }

        public void setDistrict(String district) {
            this.district = district;
        }
    }


}
