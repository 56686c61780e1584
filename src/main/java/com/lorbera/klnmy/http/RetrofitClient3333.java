/*
 * Builds one shared Retrofit client for the yinong service and need API and wraps each endpoint in
 * a method that assembles the request, attaches a CallbackCommonWjh and enqueues the call so it
 * runs asynchronously. Most methods build an index.php query string by concatenation and pass that
 * relative URL to an ApiService3333 method. add_need and add_collection instead hand individual
 * values to the service interface. The singleton is created by init or lazily by getInstance, and
 * every request reuses the ApiService3333 built once in the constructor. The instance registers
 * itself as the fail listener of the response converter factory, so failures that converter
 * reports arrive at onHttpFail.
 */
package com.lorbera.klnmy.http;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.lorbera.klnmy.FarmingApp;
import com.lorbera.klnmy.api.data.SESSION;
import com.lorbera.klnmy.http.requestBean.AddNeedRequest;
import com.lorbera.klnmy.http.requestBean.GetMyCollectionFuWuRequest;
import com.lorbera.klnmy.http.requestBean.GetMyCollectionXuQiuRequest;
import com.lorbera.klnmy.http.requestBean.GetMyXuQiuRequest;
import com.lorbera.klnmy.http.requestBean.GetSheHuiFuwuRequest;
import com.lorbera.klnmy.http.requestBean.GetSheHuiXuqiuRequest;
import com.lorbera.klnmy.http.resultBean.GetServiceTypeResult;
import com.lorbera.klnmy.http.resultBean.GetSheHuiFuwuResult;
import com.lorbera.klnmy.http.resultBean.GetSheHuiXuqiuResult;
import com.lorbera.klnmy.http.resultBean.HttpResultWjh;
import com.phychan.mylibrary.util.ToastUtil;

import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitClient3333 implements GsonResponseBodyConverterWjh.OnHttpFailListener {
    /**
     * Applied separately to connect, write and read, so each phase may take up to 40 seconds on
     * its own.
     */
    private static final int DEFAULT_TIMEOUT = 40;
    /**
     * Shared instance, null until init or getInstance first runs.
     */
    private static RetrofitClient3333 retrofitClient;
    private ApiService3333 apiService;

    /**
     * Creates a new client each time it is called, replacing any earlier instance together with
     * its OkHttp and Retrofit setup.
     */
    public static void init() {
        retrofitClient = new RetrofitClient3333();
    }

    public static RetrofitClient3333 getInstance() {
        // Creates the client on first use, so callers do not need to call init beforehand.
        if (retrofitClient == null) {
            init();
        }
        return retrofitClient;
    }

    /**
     * The logging level comes from FarmingApp.httpLogLevel(). Because it is added as a network
     * interceptor, it logs the requests actually sent over the wire, including each redirect hop.
     */
    private RetrofitClient3333() {
        // TLS uses the platform's default certificate and hostname verification
        OkHttpClient okHttpClient =
                new OkHttpClient.Builder()
                        .addNetworkInterceptor(new HttpLoggingInterceptor().setLevel(FarmingApp.httpLogLevel()))
                        .connectTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS)
                        .writeTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS)
                        .readTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS)
                        .build();
        // Retrofit asks converter factories in the order they were added.
        // ResponseConverterFactoryWjh, given this instance as its fail listener, therefore gets
        // the first chance at each response body, and Gson handles only the types it declines.
        Retrofit retrofit = new Retrofit.Builder()
                .client(okHttpClient)
                .addConverterFactory(ResponseConverterFactoryWjh.create(this))
                .addConverterFactory(GsonConverterFactory.create())
                .baseUrl(ApiService3333.SERVER_MAIN)
                .build();
        // Built once here, and every request method below relies on this field already being set.
        apiService = retrofit.create(ApiService3333.class);
    }

    /**
     * Sends FarmingApp.key followed by thirty values read from the bean, in the parameter order
     * ApiService3333.add_need declares. Changing the order on either side would put values into
     * the wrong fields. The loading dialog is always requested.
     */
    public void add_need(Context context, AddNeedRequest bean, OnHttpResultListener<HttpResultWjh> listener) {
        Call<HttpResultWjh> call = apiService.add_need(FarmingApp.key, bean.getName(), bean.getSell_price(), bean.getStore_num(), bean.getUnit(), bean.getLon(),
                bean.getLat(), bean.getProvince(), bean.getCity(), bean.getDistrict(), bean.getCropid(), bean.getCropnanme(), bean.getImgList(), bean.getIs_delivery_fee(),
                bean.getContent(), bean.getTel(), bean.getUser_name(), bean.getService_time1(), bean.getService_time2(), bean.getDistance(), bean.getCommitment(),
                bean.getAppid(), bean.getService_type(), bean.getAddress(), bean.getMobile(), bean.getCrop_code0(), bean.getCrop_name0(), bean.getCounty(),
                bean.getStreet(), bean.getVillage());
        // The message is shown while loading. The third argument is true here, whereas the list
        // methods pass the caller's isNeedDialog.
        CallbackCommonWjh<HttpResultWjh> callbackCommon = new CallbackCommonWjh<>(context, "努力加载中", true);
        callbackCommon.setOnHttpResultListener(listener);
        call.enqueue(callbackCommon);
    }

    /**
     * Identifies the account by the session sid, sent under the mobile parameter, together with
     * the app key. The isNeedDialog flag goes straight to the callback.
     */
    public void zhuxiao(Context context, boolean isNeedDialog, OnHttpResultListener<HttpResultWjh> listener) {
        String url = "index.php?controller=yinong&action=zhuxiao&mobile=" + SESSION.getInstance().sid + "&key=" + FarmingApp.key;
        Call<HttpResultWjh> call = apiService.zhuxiao(url);
        CallbackCommonWjh<HttpResultWjh> callbackCommon = new CallbackCommonWjh<HttpResultWjh>(context, "努力加载中", isNeedDialog);
        callbackCommon.setOnHttpResultListener(listener);
        call.enqueue(callbackCommon);
    }

    public void service_type_list(Context context, String crop_code, String type, boolean isNeedDialog, OnHttpResultListener<HttpResultWjh<List<GetServiceTypeResult>>> listener) {
        String url = "index.php?controller=yinong&action=service_type_list&code=" + crop_code;
        // The type parameter is appended only when type is non-empty, so null and "" both give the
        // base URL. For example, crop_code "A1" with type "2" yields
        // ...service_type_list&code=A1&type=2, while crop_code is always joined as given.
        if (!TextUtils.isEmpty(type)) {
            url = "index.php?controller=yinong&action=service_type_list&code=" + crop_code + "&type=" + type;
        }

        Call<HttpResultWjh<List<GetServiceTypeResult>>> call = apiService.service_type_list(url);
        CallbackCommonWjh<HttpResultWjh<List<GetServiceTypeResult>>> callbackCommon = new CallbackCommonWjh<>(context, "努力加载中", isNeedDialog);
        callbackCommon.setOnHttpResultListener(listener);
        call.enqueue(callbackCommon);
    }

    /**
     * Page size is fixed at 10 through sum=10. Values other than the keyword are joined into the query as given, and Java
     * string concatenation turns a null getter result into the text "null". getThis_app is sent as
     * paixu, getCrop_code as cropname and getKeyword as name.
     */
    public void service_list(Context context, GetSheHuiFuwuRequest requestBean, boolean isNeedDialog, OnHttpResultListener<HttpResultWjh<List<GetSheHuiFuwuResult>>> listener) {
        // The keyword is the only value passed through Uri.encode, so spaces, ampersands or
        // Chinese text in a search term stay within the name parameter.
        String url = "index.php?controller=yinong&action=service_list&mobile=" + requestBean.getPhone() +
                "&paixu=" + requestBean.getThis_app() + "&page=" + requestBean.getPage() + "&sum=10" + "&lng=" + requestBean.getLon() +
                "&lat=" + requestBean.getLat() + "&service_type=" + requestBean.getType_code() + "&cropname=" + requestBean.getCrop_code() +
                "&name=" + Uri.encode(requestBean.getKeyword());

        Call<HttpResultWjh<List<GetSheHuiFuwuResult>>> call = apiService.service_list(url);
        CallbackCommonWjh<HttpResultWjh<List<GetSheHuiFuwuResult>>> callbackCommon = new CallbackCommonWjh<>(context, "努力加载中", isNeedDialog);
        callbackCommon.setOnHttpResultListener(listener);
        call.enqueue(callbackCommon);
    }

    /**
     * Builds the same query as service_list, with the same fixed page size and keyword encoding.
     * It differs only in the action need_list and in parsing the list as GetSheHuiXuqiuResult.
     */
    public void need_list(Context context, GetSheHuiXuqiuRequest requestBean, boolean isNeedDialog, OnHttpResultListener<HttpResultWjh<List<GetSheHuiXuqiuResult>>> listener) {
        String url = "index.php?controller=yinong&action=need_list&mobile=" + requestBean.getPhone() +
                "&paixu=" + requestBean.getThis_app() + "&page=" + requestBean.getPage() + "&sum=10" + "&lng=" + requestBean.getLon() +
                "&lat=" + requestBean.getLat() + "&service_type=" + requestBean.getType_code() + "&cropname=" + requestBean.getCrop_code() +
                "&name=" + Uri.encode(requestBean.getKeyword());

        Call<HttpResultWjh<List<GetSheHuiXuqiuResult>>> call = apiService.need_list(url);
        CallbackCommonWjh<HttpResultWjh<List<GetSheHuiXuqiuResult>>> callbackCommon = new CallbackCommonWjh<>(context, "努力加载中", isNeedDialog);
        callbackCommon.setOnHttpResultListener(listener);
        call.enqueue(callbackCommon);
    }

    /**
     * Takes the user from the session sid rather than from a phone in the request bean. Only page,
     * lon and lat come from the bean, and the page size is fixed at 10.
     */
    public void collection_service(Context context, GetMyCollectionFuWuRequest requestBean, boolean isNeedDialog, OnHttpResultListener<HttpResultWjh<List<GetSheHuiFuwuResult>>> listener) {
        String url = "index.php?controller=yinong&action=collection_service&mobile=" + SESSION.getInstance().sid + "&page=" + requestBean.getPage() + "&sum=10" +
                "&lng=" + requestBean.getLon() + "&lat=" + requestBean.getLat();

        Call<HttpResultWjh<List<GetSheHuiFuwuResult>>> call = apiService.collection_service(url);
        CallbackCommonWjh<HttpResultWjh<List<GetSheHuiFuwuResult>>> callbackCommon = new CallbackCommonWjh<>(context, "努力加载中", isNeedDialog);
        callbackCommon.setOnHttpResultListener(listener);
        call.enqueue(callbackCommon);
    }

    /**
     * Same query shape as collection_service, using action collection_need and parsing need
     * results instead of service results.
     */
    public void collection_need(Context context, GetMyCollectionXuQiuRequest requestBean, boolean isNeedDialog, OnHttpResultListener<HttpResultWjh<List<GetSheHuiXuqiuResult>>> listener) {
        String url = "index.php?controller=yinong&action=collection_need&mobile=" + SESSION.getInstance().sid + "&page=" + requestBean.getPage() + "&sum=10" +
                "&lng=" + requestBean.getLon() + "&lat=" + requestBean.getLat();

        Call<HttpResultWjh<List<GetSheHuiXuqiuResult>>> call = apiService.collection_need(url);
        CallbackCommonWjh<HttpResultWjh<List<GetSheHuiXuqiuResult>>> callbackCommon = new CallbackCommonWjh<>(context, "努力加载中", isNeedDialog);
        callbackCommon.setOnHttpResultListener(listener);
        call.enqueue(callbackCommon);
    }

    /**
     * Lists the session user's own needs with the same page, page size and location parameters as
     * the two collection queries.
     */
    public void my_need(Context context, GetMyXuQiuRequest requestBean, boolean isNeedDialog, OnHttpResultListener<HttpResultWjh<List<GetSheHuiXuqiuResult>>> listener) {
        String url = "index.php?controller=yinong&action=my_need&mobile=" + SESSION.getInstance().sid + "&page=" + requestBean.getPage() + "&sum=10" +
                "&lng=" + requestBean.getLon() + "&lat=" + requestBean.getLat();
        Call<HttpResultWjh<List<GetSheHuiXuqiuResult>>> call = apiService.my_need(url);
        CallbackCommonWjh<HttpResultWjh<List<GetSheHuiXuqiuResult>>> callbackCommon = new CallbackCommonWjh<>(context, "努力加载中", isNeedDialog);
        callbackCommon.setOnHttpResultListener(listener);
        call.enqueue(callbackCommon);
    }

    /**
     * Calls action recommended_list, the same URL that recommended_list builds. The two methods
     * differ only in the service method used and in whether results parse as services or as needs.
     */
    public void recommended_service_list(Context context, String id, boolean isNeedDialog, OnHttpResultListener<HttpResultWjh<List<GetSheHuiFuwuResult>>> listener) {
        String url = "index.php?controller=yinong&action=recommended_list&id=" + id;
        Call<HttpResultWjh<List<GetSheHuiFuwuResult>>> call = apiService.recommended_service_list(url);
        CallbackCommonWjh<HttpResultWjh<List<GetSheHuiFuwuResult>>> callbackCommon = new CallbackCommonWjh<>(context, "努力加载中", isNeedDialog);
        callbackCommon.setOnHttpResultListener(listener);
        call.enqueue(callbackCommon);
    }

    /**
     * The id is joined unencoded, so it is expected to be a plain identifier.
     */
    public void recommended_list(Context context, String id, boolean isNeedDialog, OnHttpResultListener<HttpResultWjh<List<GetSheHuiXuqiuResult>>> listener) {
        String url = "index.php?controller=yinong&action=recommended_list&id=" + id;
        Call<HttpResultWjh<List<GetSheHuiXuqiuResult>>> call = apiService.recommended_list(url);
        CallbackCommonWjh<HttpResultWjh<List<GetSheHuiXuqiuResult>>> callbackCommon = new CallbackCommonWjh<>(context, "努力加载中", isNeedDialog);
        callbackCommon.setOnHttpResultListener(listener);
        call.enqueue(callbackCommon);
    }

    /**
     * Loads one service record by id, sending lon as lng and lat as lat. The loading dialog is
     * always requested.
     */
    public void getSheHuiFuWuDetail(Context context, String id, String lon, String lat, OnHttpResultListener<HttpResultWjh<GetSheHuiFuwuResult>> listener) {
        String url = "index.php?controller=yinong&action=service_infor&id=" + id + "&lng=" + lon + "&lat=" + lat;
        Call<HttpResultWjh<GetSheHuiFuwuResult>> call = apiService.service_infor(url);
        CallbackCommonWjh<HttpResultWjh<GetSheHuiFuwuResult>> callbackCommon = new CallbackCommonWjh<>(context, "努力加载中", true);
        callbackCommon.setOnHttpResultListener(listener);
        call.enqueue(callbackCommon);
    }

    /**
     * Need counterpart of getSheHuiFuWuDetail, using action need_infor and a GetSheHuiXuqiuResult
     * body.
     */
    public void getSheHuiXuQiuDetail(Context context, String id, String lon, String lat, OnHttpResultListener<HttpResultWjh<GetSheHuiXuqiuResult>> listener) {
        String url = "index.php?controller=yinong&action=need_infor&id=" + id + "&lng=" + lon + "&lat=" + lat;
        Call<HttpResultWjh<GetSheHuiXuqiuResult>> call = apiService.need_infor(url);
        CallbackCommonWjh<HttpResultWjh<GetSheHuiXuqiuResult>> callbackCommon = new CallbackCommonWjh<>(context, "努力加载中", true);
        callbackCommon.setOnHttpResultListener(listener);
        call.enqueue(callbackCommon);
    }

    /**
     * Deletes by id alone, and no session sid or app key is added to this URL.
     */
    public void delete_need(Context context, String id, OnHttpResultListener<HttpResultWjh> listener) {
        String url = "index.php?controller=yinong&action=delete_need&id=" + id;
        Call<HttpResultWjh> call = apiService.delete_need(url);
        CallbackCommonWjh<HttpResultWjh> callbackCommon = new CallbackCommonWjh<>(context, "努力加载中", true);
        callbackCommon.setOnHttpResultListener(listener);
        call.enqueue(callbackCommon);
    }

    /**
     * Passes goods_id, the session sid and status as separate arguments, so where each value lands
     * in the request is decided by the annotations on ApiService3333.add_collection.
     */
    public void add_collection(Context context, String goods_id, String status, OnHttpResultListener<HttpResultWjh> listener) {
        Call<HttpResultWjh> call = apiService.add_collection(goods_id, SESSION.getInstance().sid, status);
        CallbackCommonWjh<HttpResultWjh> callbackCommon = new CallbackCommonWjh<>(context, "努力加载中", true);
        callbackCommon.setOnHttpResultListener(listener);
        call.enqueue(callbackCommon);
    }

    public void delete_collection(Context context, String goods_id, String status, OnHttpResultListener<HttpResultWjh> listener) {
        // Sends the session sid as user and status as type, mirroring the arguments add_collection
        // receives.
        String url = "index.php?controller=yinong&action=delete_collection&goods_id=" + goods_id + "&user=" + SESSION.getInstance().sid + "&type=" + status;
        Call<HttpResultWjh> call = apiService.delete_collection(url);
        CallbackCommonWjh<HttpResultWjh> callbackCommon = new CallbackCommonWjh<>(context, "努力加载中", true);
        callbackCommon.setOnHttpResultListener(listener);
        call.enqueue(callbackCommon);
    }

    /**
     * Called when the response converter reports a failure. Only the content text is toasted and
     * status is not used.
     */
    @Override
    public void onHttpFail(String status, String content) {
        ToastUtil.toast(content);
    }

    /**
     * Private holder of six string fields for a collection list request, each with a plain getter
     * and setter.
     */
    private static class CollectionListRequestBean {
        private String info_from;
        private String userid;
        private String collection_type;
        private String machine_code;
        private String lat;
        private String lon;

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
     * Private holder of an info source and a province, city and district, all strings with plain
     * accessors.
     */
    private static class InfoFromRequestBean {
        private String info_from;
        private String province;
        private String city;
        private String district;

        public String getInfo_from() {
            return info_from;
        }

        public void setInfo_from(String info_from) {
            this.info_from = info_from;
        }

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
