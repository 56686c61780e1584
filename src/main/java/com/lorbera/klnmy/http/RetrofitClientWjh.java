/*
 * Wraps one Retrofit service so that screens can start server calls with a single method call and
 * get the parsed result back through a listener. Each public method builds a request, pairs it
 * with a callback object and enqueues the call without waiting for it. There are two request
 * families. Methods built on an "index.php?controller=site&action=..." query string, or on plain
 * form fields, use CallbackCommonWjh with HttpResultWjh results; methods that serialize a bean to
 * JSON, or build a slash-separated path, use CallbackCommon with HttpResult results. Every method
 * shares the one OkHttp client and service built in the constructor, and response conversion
 * failures are routed back to onHttpFail, which shows them as a toast.
 */
package com.lorbera.klnmy.http;

import android.content.Context;
import android.text.TextUtils;

import com.lorbera.klnmy.AppUtils;
import com.lorbera.klnmy.FarmingApp;
import com.lorbera.klnmy.api.data.SESSION;
import com.lorbera.klnmy.api.data.chat.WARNLIST;
import com.lorbera.klnmy.api.warnRequest;
import com.lorbera.klnmy.db.DBCityData;
import com.lorbera.klnmy.db.DBProvinceData;
import com.lorbera.klnmy.http.requestBean.AddJiFen;
import com.lorbera.klnmy.http.requestBean.AddMeasureRequestBean;
import com.lorbera.klnmy.http.requestBean.BindingPhoneRequestBean;
import com.lorbera.klnmy.http.requestBean.ChouJiangRequestBean;
import com.lorbera.klnmy.http.requestBean.CropProblemRequestBean;
import com.lorbera.klnmy.http.requestBean.CunRequestBean;
import com.lorbera.klnmy.http.requestBean.DistrictRequestBean;
import com.lorbera.klnmy.http.requestBean.EditUserAttentionRequestBean;
import com.lorbera.klnmy.http.requestBean.GetArticleListRequestBean;
import com.lorbera.klnmy.http.requestBean.GetArticleListRequestBean1;
import com.lorbera.klnmy.http.requestBean.GetAtlasImgsRequestBean;
import com.lorbera.klnmy.http.requestBean.GetContentRequestBean;
import com.lorbera.klnmy.http.requestBean.GetDingDanDetailRequest;
import com.lorbera.klnmy.http.requestBean.GetDingDanListRequest;
import com.lorbera.klnmy.http.requestBean.GetExpertStateRequestBean;
import com.lorbera.klnmy.http.requestBean.GetLoginSetRequestBean;
import com.lorbera.klnmy.http.requestBean.GetMeasure;
import com.lorbera.klnmy.http.requestBean.GetRenZhengRequest;
import com.lorbera.klnmy.http.requestBean.GetReportTypeRequestBean;
import com.lorbera.klnmy.http.requestBean.GetShenHeRequest;
import com.lorbera.klnmy.http.requestBean.GetShopListRequest;
import com.lorbera.klnmy.http.requestBean.GetShopPIngjiaListRequest;
import com.lorbera.klnmy.http.requestBean.GetShopPIngjiaRequest;
import com.lorbera.klnmy.http.requestBean.GetUserInfoRequestBean;
import com.lorbera.klnmy.http.requestBean.GetVarietyRequestBean;
import com.lorbera.klnmy.http.requestBean.GetWarningRequestBean;
import com.lorbera.klnmy.http.requestBean.GetZiDingYiVarietyRequestBean;
import com.lorbera.klnmy.http.requestBean.GettMyReportRequestBean;
import com.lorbera.klnmy.http.requestBean.LingJiangRequestBean;
import com.lorbera.klnmy.http.requestBean.ModifyReportRequestBean;
import com.lorbera.klnmy.http.requestBean.ModifyUserAreaInfoRequestBean;
import com.lorbera.klnmy.http.requestBean.ModifyUserInfoRequestBean;
import com.lorbera.klnmy.http.requestBean.PhoneAndTypeRequestBean;
import com.lorbera.klnmy.http.requestBean.PushToNewUserRequestBean;
import com.lorbera.klnmy.http.requestBean.ShopDeleteRequest;
import com.lorbera.klnmy.http.requestBean.ShopEditRequest;
import com.lorbera.klnmy.http.requestBean.ShopSendRequest;
import com.lorbera.klnmy.http.requestBean.SingleIdRequestBean;
import com.lorbera.klnmy.http.requestBean.SingleInfoFromRequestBean;
import com.lorbera.klnmy.http.requestBean.SubFeedBackRequestBean;
import com.lorbera.klnmy.http.requestBean.UpdateCollectionRequestBean;
import com.lorbera.klnmy.http.requestBean.UpdateShareNumRequestBean;
import com.lorbera.klnmy.http.requestBean.UpdateUserPositionRequest;
import com.lorbera.klnmy.http.requestBean.UserReportRequestBean;
import com.lorbera.klnmy.http.requestBean.ValidNickName;
import com.lorbera.klnmy.http.requestBean.VideoBannerRequeatBean;
import com.lorbera.klnmy.http.requestBean.XiaoHaoJiFenRequestBean;
import com.lorbera.klnmy.http.requestBean.XinXiYuanReportRequestBean;
import com.lorbera.klnmy.http.requestBean.ZhenRequestBean;
import com.lorbera.klnmy.http.requestBean.ZhongJiangJiLuRequestBean;
import com.lorbera.klnmy.http.requestBean.ZhuanpanRequestBean;
import com.lorbera.klnmy.http.requestBean.ZidingyiRequest;
import com.lorbera.klnmy.http.resultBean.AttentionResultBean;
import com.lorbera.klnmy.http.resultBean.CollectionlistResultBean;
import com.lorbera.klnmy.http.resultBean.CropCycle;
import com.lorbera.klnmy.http.resultBean.CropProblemResultBean;
import com.lorbera.klnmy.http.resultBean.DingDanResultBean;
import com.lorbera.klnmy.http.resultBean.GetAtlasImgsResultBean;
import com.lorbera.klnmy.http.resultBean.GetCunResultBean;
import com.lorbera.klnmy.http.resultBean.GetDingDanDetailBean;
import com.lorbera.klnmy.http.resultBean.GetDistrictResultBean;
import com.lorbera.klnmy.http.resultBean.GetEditionResultBean;
import com.lorbera.klnmy.http.resultBean.GetExpertStateResultBean;
import com.lorbera.klnmy.http.resultBean.GetHomeTopResultBean;
import com.lorbera.klnmy.http.resultBean.GetLoginSetResultBean;
import com.lorbera.klnmy.http.resultBean.GetMeasureResultBean;
import com.lorbera.klnmy.http.resultBean.GetPingJiaDetail;
import com.lorbera.klnmy.http.resultBean.GetPushDetailsResultBean;
import com.lorbera.klnmy.http.resultBean.GetPushlogByTypeResultBean;
import com.lorbera.klnmy.http.resultBean.GetShenHeResult;
import com.lorbera.klnmy.http.resultBean.GetShopListResult;
import com.lorbera.klnmy.http.resultBean.GetUserInfoResultBean;
import com.lorbera.klnmy.http.resultBean.GetVarietyResultBean;
import com.lorbera.klnmy.http.resultBean.GetWarningResultBean;
import com.lorbera.klnmy.http.resultBean.GetXinXiYuanResultBean;
import com.lorbera.klnmy.http.resultBean.GetZhenResultBean;
import com.lorbera.klnmy.http.resultBean.GettMyReportResultBean;
import com.lorbera.klnmy.http.resultBean.GuiGe;
import com.lorbera.klnmy.http.resultBean.HomeArticleResultBean;
import com.lorbera.klnmy.http.resultBean.HomeArticleResultBean1;
import com.lorbera.klnmy.http.resultBean.HttpResult;
import com.lorbera.klnmy.http.resultBean.HttpResultWjh;
import com.lorbera.klnmy.http.resultBean.Pingjia;
import com.lorbera.klnmy.http.resultBean.ReportTypeResultBean;
import com.lorbera.klnmy.http.resultBean.ShangHu;
import com.lorbera.klnmy.http.resultBean.VideoBannerResultBean;
import com.lorbera.klnmy.http.resultBean.ZidingyiResultBean;
import com.lorbera.klnmy.model.ImageTextBean;
import com.lorbera.klnmy.model.Luky;
import com.lorbera.klnmy.utils.DeviceUtils;
import com.phychan.mylibrary.util.JsonUtil;
import com.phychan.mylibrary.util.ToastUtil;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Process-wide holder for the Retrofit service. It is also the failure listener handed to the
 * response converter, so it must exist before any conversion error can be reported.
 */
public class RetrofitClientWjh implements GsonResponseBodyConverterWjh.OnHttpFailListener {
    /**
     * Shared instance. It is only assigned by init(), and getInstance() reads it.
     */
    private static RetrofitClientWjh retrofitClient;

    /**
     * Always replaces the current instance, so every call builds a new OkHttp client and service.
     * Callers that already hold the old instance keep using the old client.
     */
    public static void init() {
        retrofitClient = new RetrofitClientWjh();
    }

    /**
     * Creates the instance on first use when init() was never called, and otherwise returns the
     * existing one unchanged. The check and the creation are not synchronized with each other.
     */
    public static RetrofitClientWjh getInstance() {
        if (null == retrofitClient) {
            init();
        }
        return retrofitClient;
    }

    /**
     * Generated implementation of ApiServiceWjh that every request method below calls; it is set
     * once in the constructor.
     */
    private ApiServiceWjh apiService;
    /* 默认超时时间 */
    private static final int DEFAULT_TIMEOUT = 40;

    /**
     * Private, so instances only come from init(). Every call made through this class uses the
     * client and converters configured here.
     */
    private RetrofitClientWjh() {
        // In a debuggable build the network interceptor logs complete request and response bodies
        // and headers for every call made through this client; a release build logs none. Each of
        // the three timeouts is 40 seconds and applies to its own phase, so a slow call can take
        // longer than 40 seconds in total.
        OkHttpClient client = new OkHttpClient.Builder().addNetworkInterceptor(new HttpLoggingInterceptor().setLevel(FarmingApp.httpLogLevel()))
                .connectTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS)//设置连接超时时间
                .writeTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS)//设置写入超时
                .readTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS)
                .build();

        // Retrofit asks converter factories in the order they were added, so the custom factory
        // gets the first chance at each body type. The Gson factory accepts any type, which means
        // anything added after it would never be reached. Passing this instance lets the custom
        // converter call onHttpFail.
        Retrofit retrofit = new Retrofit.Builder()
                .client(client)
                .addConverterFactory(ResponseConverterFactoryWjh.create(this))
                .addConverterFactory(GsonConverterFactory.create())
                .baseUrl(ApiServiceWjh.SERVER_MAIN)
                .build();
        // Builds the service proxy. Its methods return Call objects that the request methods below
        // start with enqueue.
        apiService = retrofit.create(ApiServiceWjh.class);
    }

    /**
     * Lists items by appending six request values to the site query. Each value is appended as-is
     * with no URL encoding, so a value that contains '&', '=' or a space changes the query that is
     * sent. A null String getter appends the text "null".
     */
    public void getShopList(Context context, GetShopListRequest getShopListRequest, boolean isShowDialog, OnHttpResultListener<HttpResultWjh<List<GetShopListResult>>> onHttpResultListener) {
        StringBuilder stringBuilder = new StringBuilder();
        // For example, phone 13800000000, paixu 1, typeId 3, jidi A, page 1 and sum 10 give
        // "index.php?controller=site&action=seller_c&mobile=13800000000&paixu=1&class=3&jidi=A&page=1&sum=10".
        stringBuilder.append("index.php?controller=site&action=seller_c")
                .append("&mobile=").append(getShopListRequest.getPhone())
                .append("&paixu=").append(getShopListRequest.getPaixu())
                .append("&class=").append(getShopListRequest.getTypeId())
                .append("&jidi=").append(getShopListRequest.getJidiName())
                .append("&page=").append(getShopListRequest.getPage())
                .append("&sum=").append(getShopListRequest.getSum());
        String url = stringBuilder.toString();
        CallbackCommonWjh<HttpResultWjh<List<GetShopListResult>>> callback = new CallbackCommonWjh<>(context, "努力加载中", true);
        callback.setOnHttpResultListener(onHttpResultListener);
        // enqueue returns at once, and the callback delivers the parsed HttpResultWjh to the
        // listener later. Nothing is returned to the caller of this method.
        apiService.getShopList(url).enqueue(callback);
    }

    /**
     * Paged history for one phone number. It has the same shape as getShopList but only carries
     * mobile, page and sum under the "his_transaction" action.
     */
    public void getShopHistoryList(Context context, GetShopListRequest getShopListRequest, boolean isShowDialog, OnHttpResultListener<HttpResultWjh<List<GetShopListResult>>> onHttpResultListener) {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("index.php?controller=site&action=his_transaction")
                .append("&mobile=").append(getShopListRequest.getPhone())
                .append("&page=").append(getShopListRequest.getPage())
                .append("&sum=").append(getShopListRequest.getSum());
        String url = stringBuilder.toString();
        // Here the caller's isShowDialog flag is passed through to the callback as its third
        // argument.
        CallbackCommonWjh<HttpResultWjh<List<GetShopListResult>>> callback = new CallbackCommonWjh<>(context, "努力加载中", isShowDialog);
        callback.setOnHttpResultListener(onHttpResultListener);
        apiService.getHistoryShopList(url).enqueue(callback);
    }

    /**
     * Sends the single id under the "good_up_status" action. The listener receives the raw
     * HttpResultWjh with no typed payload.
     */
    public void closeShop(Context context, String shopId, OnHttpResultListener<HttpResultWjh> onHttpResultListener) {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("index.php?controller=site&action=good_up_status")
                .append("&id=").append(shopId);

        String url = stringBuilder.toString();
        CallbackCommonWjh<HttpResultWjh> callback = new CallbackCommonWjh<>(context, "努力加载中", true);
        callback.setOnHttpResultListener(onHttpResultListener);
        apiService.closeJiaoYi(url).enqueue(callback);
    }

    /**
     * Queries the "crop" action with only the crop id. The result type is the raw HttpResultWjh,
     * so any payload has to be read from it by the listener.
     */
    public void hasShop(Context context, String cropId, OnHttpResultListener<HttpResultWjh> onHttpResultListener) {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("index.php?controller=site&action=crop")
                .append("&id=").append(cropId);

        String url = stringBuilder.toString();
        CallbackCommonWjh<HttpResultWjh> callback = new CallbackCommonWjh<>(context, "努力加载中", true);
        callback.setOnHttpResultListener(onHttpResultListener);
        apiService.hasShop(url).enqueue(callback);
    }

    /**
     * Queries the "autho_status" action for one phone number. This uses the two-argument callback
     * constructor, so the dialog behaviour is whatever that constructor's default is.
     */
    public void getShenHe(Context context, GetShenHeRequest getShenHeRequest, OnHttpResultListener<HttpResultWjh<GetShenHeResult>> onHttpResultListener) {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("index.php?controller=site&action=autho_status")
                .append("&mobile=").append(getShenHeRequest.getPhone());
        String url = stringBuilder.toString();
        CallbackCommonWjh<HttpResultWjh<GetShenHeResult>> callback = new CallbackCommonWjh<>(context, "努力加载中");
        callback.setOnHttpResultListener(onHttpResultListener);
        apiService.getShenHe(url).enqueue(callback);
    }

    /**
     * Builds no URL. The phone and the zhengmian and fanmian values are taken from the request and
     * passed as separate arguments to the service method, whose annotations decide how they are
     * encoded.
     */
    public void renZheng(Context context, GetRenZhengRequest getRenZhengRequest, OnHttpResultListener<HttpResultWjh> onHttpResultListener) {
        CallbackCommonWjh<HttpResultWjh> callback = new CallbackCommonWjh<>(context, "努力加载中");
        callback.setOnHttpResultListener(onHttpResultListener);
        apiService.renZheng(getRenZhengRequest.getPhone(), "bHZ5dW54aW54aTIwMTZkNGYyOTY1MjJkN2Q4NWIyY2FlZTY4YjI0ZDkxYTRiMg==", getRenZhengRequest.getZhengmian(), getRenZhengRequest.getFanmian()).enqueue(callback);
    }

    /**
     * Uses the same request type and query shape as getShenHe, but under the "obtain_seller"
     * action, and parses the payload as ShangHu.
     */
    public void getShangHu(Context context, GetShenHeRequest getShenHeRequest, OnHttpResultListener<HttpResultWjh<ShangHu>> onHttpResultListener) {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("index.php?controller=site&action=obtain_seller")
                .append("&mobile=").append(getShenHeRequest.getPhone());
        String url = stringBuilder.toString();
        CallbackCommonWjh<HttpResultWjh<ShangHu>> callback = new CallbackCommonWjh<>(context, "努力加载中");
        callback.setOnHttpResultListener(onHttpResultListener);
        apiService.getShangHu(url).enqueue(callback);
    }

    /**
     * Detail for a single id under the "comment_xx" action. The id comes from the request's
     * getShopId.
     */
    public void getPingJiaDetail(Context context, GetShopPIngjiaRequest getShopPIngjiaRequest, boolean isShowDialog, OnHttpResultListener<HttpResultWjh<GetPingJiaDetail>> onHttpResultListener) {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("index.php?controller=site&action=comment_xx")
                .append("&id=").append(getShopPIngjiaRequest.getShopId());
        String url = stringBuilder.toString();
        CallbackCommonWjh<HttpResultWjh<GetPingJiaDetail>> callback = new CallbackCommonWjh<>(context, "努力加载中", isShowDialog);
        callback.setOnHttpResultListener(onHttpResultListener);
        apiService.getPingJiaDetail(url).enqueue(callback);
    }

    /**
     * Paged list: id, page and sum are appended in that order under the "comment" action. Like the
     * other query builders, the values are not encoded.
     */
    public void getPingJiaList(Context context, GetShopPIngjiaListRequest getShopPIngjiaRequest, boolean isShowDialog, OnHttpResultListener<HttpResultWjh<List<Pingjia>>> onHttpResultListener) {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("index.php?controller=site&action=comment")
                .append("&id=").append(getShopPIngjiaRequest.getShopId()).append("&page=").append(getShopPIngjiaRequest.getPage()).append("&sum=").append(getShopPIngjiaRequest.getSum());
        String url = stringBuilder.toString();
        CallbackCommonWjh<HttpResultWjh<List<Pingjia>>> callback = new CallbackCommonWjh<>(context, "努力加载中", isShowDialog);
        callback.setOnHttpResultListener(onHttpResultListener);
        apiService.getPingJiaList(url).enqueue(callback);
    }

    /**
     * Submits a new listing as form arguments instead of a JSON body. The spec fields are first
     * bundled into one nested JSON string.
     */
    public void sendShop(Context context, ShopSendRequest shopSendRequest, OnHttpResultListener<HttpResultWjh> onHttpResultListener) {
        CallbackCommonWjh<HttpResultWjh> callback = new CallbackCommonWjh<>(context, "努力加载中", true);
        callback.setOnHttpResultListener(onHttpResultListener);

        // Copies the five spec values (id, name, type, value, tip) from the request into a GuiGe,
        // so that they travel as a single field.
        GuiGe guiGe = new GuiGe();
        guiGe.setId(shopSendRequest.getGuigeId());
        guiGe.setName(shopSendRequest.getGuigeName());
        guiGe.setType(shopSendRequest.getGuigeType());
        guiGe.setValue(shopSendRequest.getGuigeValue());
        guiGe.setTip(shopSendRequest.getGuigeTip());

        // The spec is serialized separately, and the resulting string becomes one argument
        // alongside the plain fields.
        String jsonObject = JsonUtil.toJson(guiGe);
        // Arguments are positional and must follow the parameter order of ApiServiceWjh.sendShop
        // exactly. Reordering any of them here, or in that interface, silently sends values under
        // the wrong field names.
        apiService.sendShop(FarmingApp.key, shopSendRequest.getShopName(), shopSendRequest.getKucun(),
                shopSendRequest.getPrice(), shopSendRequest.getPrice(), shopSendRequest.getPrice(),
                shopSendRequest.getLon(), shopSendRequest.getLat(), shopSendRequest.getProvince(),
                shopSendRequest.getCity(), shopSendRequest.getDistrict(), shopSendRequest.getCropId(),
                shopSendRequest.getCropName(), shopSendRequest.getFenleiId(), "1234", shopSendRequest.getImgUrl(),
                jsonObject, shopSendRequest.getYunfei(), "0", shopSendRequest.getTime(),
                shopSendRequest.getJidi_name(), shopSendRequest.getSeller_id()).enqueue(callback);
    }

    /**
     * Sends the whole ShopEditRequest serialized as JSON in one argument, instead of building a
     * query string.
     */
    public void eidtShop(Context context, ShopEditRequest shopSendRequest, OnHttpResultListener<HttpResultWjh> onHttpResultListener) {
        CallbackCommonWjh<HttpResultWjh> callback = new CallbackCommonWjh<>(context, "努力加载中");
        callback.setOnHttpResultListener(onHttpResultListener);
        apiService.editShop(JsonUtil.toJson(shopSendRequest)).enqueue(callback);
    }

    /**
     * The payload is parsed as ShopEditRequest, the same type that eidtShop serializes, so a
     * fetched detail object can be changed and passed straight back to eidtShop.
     */
    public void getShopDetail(Context context, String id, boolean isShowDialog, OnHttpResultListener<HttpResultWjh<ShopEditRequest>> onHttpResultListener) {
        CallbackCommonWjh<HttpResultWjh<ShopEditRequest>> callback = new CallbackCommonWjh<>(context, "努力加载中", isShowDialog);
        callback.setOnHttpResultListener(onHttpResultListener);
        apiService.getShopDetail(JsonUtil.toJson(id)).enqueue(callback);
    }

    /**
     * Builds the same query as getJidiList, with the fixed id "45" under "category_list". The two
     * methods differ only in which service method sends it.
     */
    public void getFenleiList(Context context, boolean isShowDialog, OnHttpResultListener<HttpResultWjh<List<GuiGe>>> onHttpResultListener) {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("index.php?controller=site&action=category_list")
                .append("&id=").append("45");
        String url = stringBuilder.toString();
        CallbackCommonWjh<HttpResultWjh<List<GuiGe>>> callback = new CallbackCommonWjh<>(context, "努力加载中", isShowDialog);
        callback.setOnHttpResultListener(onHttpResultListener);
        apiService.getFenleiList(url).enqueue(callback);
    }

    /**
     * Identical URL to getFenleiList. Only the service method, getJiDiList, differs, so any change
     * to the shared query has to be made in both places.
     */
    public void getJidiList(Context context, boolean isShowDialog, OnHttpResultListener<HttpResultWjh<List<GuiGe>>> onHttpResultListener) {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("index.php?controller=site&action=category_list")
                .append("&id=").append("45");
        String url = stringBuilder.toString();
        CallbackCommonWjh<HttpResultWjh<List<GuiGe>>> callback = new CallbackCommonWjh<>(context, "努力加载中", isShowDialog);
        callback.setOnHttpResultListener(onHttpResultListener);
        apiService.getJiDiList(url).enqueue(callback);
    }

    /**
     * Requests the "spec_list" action with a fixed id of "0". No caller value affects the query.
     */
    public void getGuiGeList(Context context, boolean isShowDialog, OnHttpResultListener<HttpResultWjh<List<GuiGe>>> onHttpResultListener) {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("index.php?controller=site&action=spec_list")
                .append("&id=").append("0");
        String url = stringBuilder.toString();
        CallbackCommonWjh<HttpResultWjh<List<GuiGe>>> callback = new CallbackCommonWjh<>(context, "努力加载中", isShowDialog);
        callback.setOnHttpResultListener(onHttpResultListener);
        apiService.getGuiGeList(url).enqueue(callback);
    }

    /**
     * Paged list: the request's shop id, page and sum become id, page and sum under "order_list".
     */
    public void getDingDanList(Context context, GetDingDanListRequest getDingDanListRequest, boolean isShowDialog, OnHttpResultListener<HttpResultWjh<List<DingDanResultBean>>> onHttpResultListener) {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("index.php?controller=site&action=order_list")
                .append("&id=").append(getDingDanListRequest.getShopId())
                .append("&page=").append(getDingDanListRequest.getPage())
                .append("&sum=").append(getDingDanListRequest.getSum());
        String url = stringBuilder.toString();
        CallbackCommonWjh<HttpResultWjh<List<DingDanResultBean>>> callback = new CallbackCommonWjh<>(context, "努力加载中", isShowDialog);
        callback.setOnHttpResultListener(onHttpResultListener);
        apiService.getDingDanList(url).enqueue(callback);
    }

    /**
     * Fetches the summary for one id under "order_count". It is parsed as GetDingDanDetailBean.
     */
    public void getDingDanDetail(Context context, GetDingDanDetailRequest getDingDanDetailRequest, boolean isShowDialog, OnHttpResultListener<HttpResultWjh<GetDingDanDetailBean>> onHttpResultListener) {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("index.php?controller=site&action=order_count")
                .append("&id=").append(getDingDanDetailRequest.getShopId());
        String url = stringBuilder.toString();
        CallbackCommonWjh<HttpResultWjh<GetDingDanDetailBean>> callback = new CallbackCommonWjh<>(context, "努力加载中", isShowDialog);
        callback.setOnHttpResultListener(onHttpResultListener);
        apiService.getDingDanDetail(url).enqueue(callback);
    }

    /**
     * Builds a slash-separated path instead of a query or a JSON body. The user id falls back to
     * "default" when the session uid is null or empty, and the location parts come from the
     * application-wide instance rather than from the context that was passed in.
     */
    public void getCropCycleList(Context context, String crop_code, OnHttpResultListener<HttpResult<List<CropCycle>>> onHttpResultListener) {
        StringBuilder builder = new StringBuilder();
        // For example, crop code C1, an empty uid and location P/C/D give
        // "DictionaryService/API_getCycleByCrop/开鲁农牧业/C1/default/P/C/D". An empty location value
        // leaves two slashes next to each other.
        builder.append("DictionaryService/API_getCycleByCrop/")
                .append("开鲁农牧业")
                .append("/")
                .append(crop_code)
                .append("/")
                .append(TextUtils.isEmpty(SESSION.getInstance().uid) ? "default" : SESSION.getInstance().uid)
                .append("/").append(AppUtils.getCurrProvince(FarmingApp.getInstance()))
                .append("/").append(AppUtils.getCurrCity(FarmingApp.getInstance()))
                .append("/").append(AppUtils.getCurrDistrict(FarmingApp.getInstance()));
        String jsonObject = builder.toString();
        // From here on, the methods use CallbackCommon and HttpResult instead of the Wjh pair used
        // by the site-query methods above.
        CallbackCommon<HttpResult<List<CropCycle>>> callback = new CallbackCommon<>(context, "努力加载中");
        callback.setOnHttpResultListener(onHttpResultListener);
        apiService.getCycleByCrop(jsonObject).enqueue(callback);
    }

    /**
     * Like most methods below, this serializes the request bean with JsonUtil.toJson and passes
     * the single string to the service method. The bean's field names therefore decide the keys
     * the server receives.
     */
    public void getVarietyList(Context context, GetVarietyRequestBean getVarietyRequestBean, OnHttpResultListener<HttpResult<List<GetVarietyResultBean>>> onHttpResultListener) {
        CallbackCommon<HttpResult<List<GetVarietyResultBean>>> callback = new CallbackCommon<>(context, "努力加载中");
        callback.setOnHttpResultListener(onHttpResultListener);
        apiService.getPinzhongByZw(JsonUtil.toJson(getVarietyRequestBean)).enqueue(callback);
    }

    /**
     * Same pattern as getVarietyList, but for the custom variety bean. The result is the same list
     * type.
     */
    public void getZiDingYiVarietyList(Context context, GetZiDingYiVarietyRequestBean getZiDingYiVarietyRequestBean, OnHttpResultListener<HttpResult<List<GetVarietyResultBean>>> onHttpResultListener) {
        CallbackCommon<HttpResult<List<GetVarietyResultBean>>> callback = new CallbackCommon<>(context, "努力加载中");
        callback.setOnHttpResultListener(onHttpResultListener);
        apiService.getZiDingyiPinzhongByZw(JsonUtil.toJson(getZiDingYiVarietyRequestBean)).enqueue(callback);
    }

    /**
     * Adds one custom variety. The server's reply is parsed as ZidingyiResultBean.
     */
    public void addZidingyiVariety(Context context, ZidingyiRequest zidingyiRequest, OnHttpResultListener<HttpResult<ZidingyiResultBean>> onHttpResultListener) {
        CallbackCommon<HttpResult<ZidingyiResultBean>> callback = new CallbackCommon<>(context, "努力加载中");
        callback.setOnHttpResultListener(onHttpResultListener);
        apiService.addZidingyiVariety(JsonUtil.toJson(zidingyiRequest)).enqueue(callback);
    }

    /**
     * Takes a ShopDeleteRequest as the body for deleting a custom variety. The reply carries no
     * typed payload.
     */
    public void deleteZidingyiVariety(Context context, ShopDeleteRequest shopDeleteRequest, OnHttpResultListener<HttpResult> onHttpResultListener) {
        CallbackCommon<HttpResult> callback = new CallbackCommon<>(context, "努力加载中");
        callback.setOnHttpResultListener(onHttpResultListener);
        apiService.deleteZidingyiVariety(JsonUtil.toJson(shopDeleteRequest)).enqueue(callback);
    }

    /**
     * Sends the AddJiFen bean as JSON. The reply payload is a plain String.
     */
    public void updJf(Context context, AddJiFen addJiFen, OnHttpResultListener<HttpResult<String>> onHttpResultListener) {
        CallbackCommon<HttpResult<String>> callback = new CallbackCommon<>(context, "努力加载中");
        callback.setOnHttpResultListener(onHttpResultListener);
        apiService.updJf(JsonUtil.toJson(addJiFen)).enqueue(callback);
    }

    /**
     * Requests the prize list for a dial. The list is parsed as Luky items.
     */
    public void getPrizeByDialId(Context context, ZhuanpanRequestBean zhuanpanRequestBean, OnHttpResultListener<HttpResult<List<Luky>>> onHttpResultListener) {
        CallbackCommon<HttpResult<List<Luky>>> callback = new CallbackCommon<>(context, "努力加载中");
        callback.setOnHttpResultListener(onHttpResultListener);
        apiService.getPrizeByDialId(JsonUtil.toJson(zhuanpanRequestBean)).enqueue(callback);
    }

    /**
     * Sends the spend request as JSON. The listener receives an untyped HttpResult, so it must
     * check the status fields itself.
     */
    public void expendJf(Context context, XiaoHaoJiFenRequestBean xiaoHaoJiFenRequestBean, OnHttpResultListener<HttpResult> onHttpResultListener) {
        CallbackCommon<HttpResult> callback = new CallbackCommon<>(context, "努力加载中");
        callback.setOnHttpResultListener(onHttpResultListener);
        apiService.expendJf(JsonUtil.toJson(xiaoHaoJiFenRequestBean)).enqueue(callback);
    }

    /**
     * Records a draw. The reply payload is a String that the listener reads.
     */
    public void addPrizeRecord(Context context, ChouJiangRequestBean chouJiangRequestBean, OnHttpResultListener<HttpResult<String>> onHttpResultListener) {
        CallbackCommon<HttpResult<String>> callback = new CallbackCommon<>(context, "努力加载中");
        callback.setOnHttpResultListener(onHttpResultListener);
        apiService.addPrizeRecord(JsonUtil.toJson(chouJiangRequestBean)).enqueue(callback);
    }

    /**
     * Updates an existing prize record from the LingJiangRequestBean. No payload type is declared.
     */
    public void updPrizeRecord(Context context, LingJiangRequestBean lingJiangRequestBean, OnHttpResultListener<HttpResult> onHttpResultListener) {
        CallbackCommon<HttpResult> callback = new CallbackCommon<>(context, "努力加载中");
        callback.setOnHttpResultListener(onHttpResultListener);
        apiService.updPrizeRecord(JsonUtil.toJson(lingJiangRequestBean)).enqueue(callback);
    }

    /**
     * Fetches all of this user's prize records, parsed as ImageTextBean items.
     */
    public void getMyPrizeAll(Context context, ZhongJiangJiLuRequestBean zhongJiangJiLuRequestBean, OnHttpResultListener<HttpResult<List<ImageTextBean>>> onHttpResultListener) {
        CallbackCommon<HttpResult<List<ImageTextBean>>> callback = new CallbackCommon<>(context, "努力加载中");
        callback.setOnHttpResultListener(onHttpResultListener);
        apiService.getMyPrizeAll(JsonUtil.toJson(zhongJiangJiLuRequestBean)).enqueue(callback);
    }

    /**
     * Serializes the feedback bean and sends it as is. Any validation happens in the caller or on
     * the server.
     */
    public void feedback(Context context, SubFeedBackRequestBean subFeedBackRequestBean, OnHttpResultListener<HttpResult> onHttpResultListener) {
        CallbackCommon<HttpResult> callback = new CallbackCommon<>(context, "努力加载中");
        callback.setOnHttpResultListener(onHttpResultListener);
        apiService.subFeedBack(JsonUtil.toJson(subFeedBackRequestBean)).enqueue(callback);
    }

    /**
     * Accepts a bare nickname and wraps it, so callers do not have to build a request bean
     * themselves.
     */
    public void validNickName(Context context, String nickName, OnHttpResultListener<HttpResult> onHttpResultListener) {
        CallbackCommon<HttpResult> callback = new CallbackCommon<>(context, "努力加载中");
        callback.setOnHttpResultListener(onHttpResultListener);
        // The wrapper gives the nickname a field name, which becomes the JSON key that toJson
        // writes.
        ValidNickName validNickName = new ValidNickName();
        validNickName.setNickName(nickName);
        apiService.validNickName(JsonUtil.toJson(validNickName)).enqueue(callback);
    }

    /**
     * Sends the report bean as JSON. The reply is an untyped HttpResult.
     */
    public void userReport(Context context, UserReportRequestBean userReportRequestBean, OnHttpResultListener<HttpResult> onHttpResultListener) {
        CallbackCommon<HttpResult> callback = new CallbackCommon<>(context, "努力加载中");
        callback.setOnHttpResultListener(onHttpResultListener);
        apiService.userReport(JsonUtil.toJson(userReportRequestBean)).enqueue(callback);
    }

    /**
     * Fetches the user's reports. The payload is a single GettMyReportResultBean, not a list.
     */
    public void gettMyReport(Context context, GettMyReportRequestBean gettMyReportRequestBean, OnHttpResultListener<HttpResult<GettMyReportResultBean>> onHttpResultListener) {
        CallbackCommon<HttpResult<GettMyReportResultBean>> callback = new CallbackCommon<>(context, "努力加载中");
        callback.setOnHttpResultListener(onHttpResultListener);
        apiService.gettMyReport(JsonUtil.toJson(gettMyReportRequestBean)).enqueue(callback);
    }

    /**
     * Requests expert status entries. The service method is spelled getExpsertState.
     */
    public void getExpertState(Context context, GetExpertStateRequestBean getExpertStateRequestBean, OnHttpResultListener<HttpResult<List<GetExpertStateResultBean>>> onHttpResultListener) {
        CallbackCommon<HttpResult<List<GetExpertStateResultBean>>> callback = new CallbackCommon<>(context, "努力加载中");
        callback.setOnHttpResultListener(onHttpResultListener);
        apiService.getExpsertState(JsonUtil.toJson(getExpertStateRequestBean)).enqueue(callback);
    }

    /**
     * Sends report changes as JSON. The listener gets an untyped HttpResult.
     */
    public void modifyReport(Context context, ModifyReportRequestBean modifyReportRequestBean, OnHttpResultListener<HttpResult> onHttpResultListener) {
        CallbackCommon<HttpResult> callback = new CallbackCommon<>(context, "努力加载中");
        callback.setOnHttpResultListener(onHttpResultListener);
        apiService.modifyReport(JsonUtil.toJson(modifyReportRequestBean)).enqueue(callback);
    }

    /**
     * The parameter is named like a modify bean, but its type is GetReportTypeRequestBean, and
     * that is what gets serialized.
     */
    public void getReportType(Context context, GetReportTypeRequestBean modifyReportRequestBean, OnHttpResultListener<HttpResult<List<ReportTypeResultBean>>> onHttpResultListener) {
        CallbackCommon<HttpResult<List<ReportTypeResultBean>>> callback = new CallbackCommon<>(context, "努力加载中");
        callback.setOnHttpResultListener(onHttpResultListener);
        apiService.getReportType(JsonUtil.toJson(modifyReportRequestBean)).enqueue(callback);
    }

    /**
     * Changes the caller's bean in place before sending it, so the caller's object keeps the
     * channel id afterwards.
     */
    public void modifyUserInfo(Context context, ModifyUserInfoRequestBean modifyUserInfoRequestBean, OnHttpResultListener<HttpResult> onHttpResultListener) {
        CallbackCommon<HttpResult> callback = new CallbackCommon<>(context, "努力加载中");
        callback.setOnHttpResultListener(onHttpResultListener);
        // Must run before toJson. If it were moved after serialization, the channel id would be
        // missing from the body that is sent.
        modifyUserInfoRequestBean.setChannelid(AppUtils.getChannelId(context));
        apiService.modifyUserInfo(JsonUtil.toJson(modifyUserInfoRequestBean)).enqueue(callback);
    }


    /**
     * Sends area changes without stamping a channel id, unlike modifyUserInfo.
     */
    public void modifyUserAreaInfo(Context context, ModifyUserAreaInfoRequestBean modifyUserInfoRequestBean, OnHttpResultListener<HttpResult> onHttpResultListener) {
        CallbackCommon<HttpResult> callback = new CallbackCommon<>(context, "努力加载中");
        callback.setOnHttpResultListener(onHttpResultListener);
        apiService.modifyUserAreaInfo(JsonUtil.toJson(modifyUserInfoRequestBean)).enqueue(callback);
    }

    /**
     * Serializes the attention bean and sends it. The reply carries no typed payload.
     */
    public void editUserAttention(Context context, EditUserAttentionRequestBean editUserAttentionRequestBean, OnHttpResultListener<HttpResult> onHttpResultListener) {
        CallbackCommon<HttpResult> callback = new CallbackCommon<>(context, "努力加载中");
        callback.setOnHttpResultListener(onHttpResultListener);
        apiService.editUserAttention(JsonUtil.toJson(editUserAttentionRequestBean)).enqueue(callback);
    }

    /**
     * Fetches login settings as a list of GetLoginSetResultBean.
     */
    public void getLoginSet(Context context, GetLoginSetRequestBean getLoginSetRequestBean, OnHttpResultListener<HttpResult<List<GetLoginSetResultBean>>> onHttpResultListener) {
        CallbackCommon<HttpResult<List<GetLoginSetResultBean>>> callback = new CallbackCommon<>(context, "努力加载中");
        callback.setOnHttpResultListener(onHttpResultListener);
        apiService.getLoginSet(JsonUtil.toJson(getLoginSetRequestBean)).enqueue(callback);
    }

    /**
     * Binds a phone number. The reply payload is a String that the listener reads.
     */
    public void bindingPhone(Context context, BindingPhoneRequestBean bindingPhoneRequestBean, OnHttpResultListener<HttpResult<String>> onHttpResultListener) {
        CallbackCommon<HttpResult<String>> callback = new CallbackCommon<>(context, "努力加载中");
        callback.setOnHttpResultListener(onHttpResultListener);
        apiService.bindingPhone(JsonUtil.toJson(bindingPhoneRequestBean)).enqueue(callback);
    }

    /**
     * Fetches carousel video entries, parsed as VideoBannerResultBean items.
     */
    public void getcarouselvideo(Context context, VideoBannerRequeatBean videoBannerRequeatBean, OnHttpResultListener<HttpResult<List<VideoBannerResultBean>>> onHttpResultListener) {
        CallbackCommon<HttpResult<List<VideoBannerResultBean>>> callback = new CallbackCommon<>(context, "努力加载中");
        callback.setOnHttpResultListener(onHttpResultListener);
        apiService.getcarouselvideo(JsonUtil.toJson(videoBannerRequeatBean)).enqueue(callback);
    }

    /**
     * Fetches crop problem entries for the criteria in the request bean.
     */
    public void getCrop_Problem(Context context, CropProblemRequestBean cropProblemRequestBean, OnHttpResultListener<HttpResult<List<CropProblemResultBean>>> onHttpResultListener) {
        CallbackCommon<HttpResult<List<CropProblemResultBean>>> callback = new CallbackCommon<>(context, "努力加载中");
        callback.setOnHttpResultListener(onHttpResultListener);
        apiService.getCrop_Problem(JsonUtil.toJson(cropProblemRequestBean)).enqueue(callback);
    }

    /**
     * Fetches attention entries using a SingleInfoFromRequestBean as the body.
     */
    public void getEveryOneAttention(Context context, SingleInfoFromRequestBean singleInfoFromRequestBean, OnHttpResultListener<HttpResult<List<AttentionResultBean>>> onHttpResultListener) {
        CallbackCommon<HttpResult<List<AttentionResultBean>>> callback = new CallbackCommon<>(context, "努力加载中");
        callback.setOnHttpResultListener(onHttpResultListener);
        apiService.getEveryOneAttention(JsonUtil.toJson(singleInfoFromRequestBean)).enqueue(callback);
    }

    /**
     * Uses its own loading text instead of "努力加载中" and needs no request bean.
     */
    public void getProviences(Context context, OnHttpResultListener<HttpResult<List<DBProvinceData>>> onHttpResultListener) {
        CallbackCommon<HttpResult<List<DBProvinceData>>> callback = new CallbackCommon<>(context, "更新省数据库中");
        callback.setOnHttpResultListener(onHttpResultListener);
        // Sends an empty map as the request argument. The service method decides how an empty map
        // is encoded.
        apiService.getProvience(new HashMap<>()).enqueue(callback);
    }

    /**
     * Same empty-map pattern as getProviences, with its own loading text, and parsed as
     * DBCityData.
     */
    public void getCitys(Context context, OnHttpResultListener<HttpResult<List<DBCityData>>> onHttpResultListener) {
        CallbackCommon<HttpResult<List<DBCityData>>> callback = new CallbackCommon<>(context, "更新市数据库中");
        callback.setOnHttpResultListener(onHttpResultListener);
        apiService.getAllCity(new HashMap<>()).enqueue(callback);
    }

    /**
     * Fetches districts for the parent described in the request bean.
     */
    public void getDistrict(Context context, DistrictRequestBean districtRequestBean, OnHttpResultListener<HttpResult<List<GetDistrictResultBean>>> onHttpResultListener) {
        CallbackCommon<HttpResult<List<GetDistrictResultBean>>> callback = new CallbackCommon<>(context, "努力加载中");
        callback.setOnHttpResultListener(onHttpResultListener);
        apiService.getDistrict(JsonUtil.toJson(districtRequestBean)).enqueue(callback);
    }

    /**
     * The service method is queryTownListForPid, so the bean should identify the parent area. The
     * parameter keeps the name districtRequestBean although its type is ZhenRequestBean.
     */
    public void getZhen(Context context, ZhenRequestBean districtRequestBean, OnHttpResultListener<HttpResult<List<GetZhenResultBean>>> onHttpResultListener) {
        CallbackCommon<HttpResult<List<GetZhenResultBean>>> callback = new CallbackCommon<>(context, "努力加载中");
        callback.setOnHttpResultListener(onHttpResultListener);
        apiService.queryTownListForPid(JsonUtil.toJson(districtRequestBean)).enqueue(callback);
    }

    /**
     * One level below getZhen. The bean is sent to queryVillageListForPid, and the result is
     * parsed as GetCunResultBean.
     */
    public void getCun(Context context, CunRequestBean districtRequestBean, OnHttpResultListener<HttpResult<List<GetCunResultBean>>> onHttpResultListener) {
        CallbackCommon<HttpResult<List<GetCunResultBean>>> callback = new CallbackCommon<>(context, "努力加载中");
        callback.setOnHttpResultListener(onHttpResultListener);
        apiService.queryVillageListForPid(JsonUtil.toJson(districtRequestBean)).enqueue(callback);
    }

    /**
     * Uses its own loading text, "后台设置数据中", and returns an untyped HttpResult.
     */
    public void pushToNewUser(Context context, PushToNewUserRequestBean pushToNewUserRequestBean, OnHttpResultListener<HttpResult> onHttpResultListener) {
        CallbackCommon<HttpResult> callback = new CallbackCommon<>(context, "后台设置数据中");
        callback.setOnHttpResultListener(onHttpResultListener);
        apiService.pushToNewUser(JsonUtil.toJson(pushToNewUserRequestBean)).enqueue(callback);
    }

    /**
     * The parameter's type, warnRequest, comes from the api package rather than from requestBean.
     * It is serialized the same way as the other beans.
     */
    public void getWaringMessageList(Context context, warnRequest warnRequest, OnHttpResultListener<HttpResult<List<WARNLIST>>> onHttpResultListener) {
        CallbackCommon<HttpResult<List<WARNLIST>>> callback = new CallbackCommon<>(context, "努力加载中");
        callback.setOnHttpResultListener(onHttpResultListener);
        apiService.getWaringMessageList(JsonUtil.toJson(warnRequest)).enqueue(callback);
    }

    /**
     * Accepts a raw string and wraps it in GetContentRequestBean before serialization. The reply
     * payload is a String.
     */
    public void getContent(Context context, String content, OnHttpResultListener<HttpResult<String>> onHttpResultListener) {
        CallbackCommon<HttpResult<String>> callback = new CallbackCommon<>(context, "努力加载中");
        callback.setOnHttpResultListener(onHttpResultListener);
        apiService.getContent(JsonUtil.toJson(new GetContentRequestBean(content))).enqueue(callback);
    }

    /**
     * Sends the share-count update. The listener gets an untyped HttpResult.
     */
    public void updateShareNum(Context context, UpdateShareNumRequestBean updateShareNumRequestBean, OnHttpResultListener<HttpResult> onHttpResultListener) {
        CallbackCommon<HttpResult> callback = new CallbackCommon<>(context, "努力加载中");
        callback.setOnHttpResultListener(onHttpResultListener);
        apiService.updateShareNum(JsonUtil.toJson(updateShareNumRequestBean)).enqueue(callback);
    }

    /**
     * Returns a single GetUserInfoResultBean rather than a list.
     */
    public void getUserInfo(Context context, GetUserInfoRequestBean getUserInfoRequestBean, OnHttpResultListener<HttpResult<GetUserInfoResultBean>> onHttpResultListener) {
        CallbackCommon<HttpResult<GetUserInfoResultBean>> callback = new CallbackCommon<>(context, "努力加载中");
        callback.setOnHttpResultListener(onHttpResultListener);
        apiService.getUserInfo(JsonUtil.toJson(getUserInfoRequestBean)).enqueue(callback);
    }

    /**
     * Passes false as the callback's third argument, where most methods in this family use the
     * two-argument form.
     */
    public void getXinXIyuan(Context context, XinXiYuanReportRequestBean xinXiYuanReportRequestBean, OnHttpResultListener<HttpResult<List<GetXinXiYuanResultBean>>> onHttpResultListener) {
        CallbackCommon<HttpResult<List<GetXinXiYuanResultBean>>> callback = new CallbackCommon<>(context, "努力加载中",false);
        callback.setOnHttpResultListener(onHttpResultListener);
        apiService.queryCurrentMessagerInfo(JsonUtil.toJson(xinXiYuanReportRequestBean)).enqueue(callback);
    }

    /**
     * Reuses GetUserInfoRequestBean as the body for the edition lookup, so both calls send the
     * same fields.
     */
    public void getEdition(Context context, GetUserInfoRequestBean getUserInfoRequestBean, OnHttpResultListener<HttpResult<GetEditionResultBean>> onHttpResultListener) {
        CallbackCommon<HttpResult<GetEditionResultBean>> callback = new CallbackCommon<>(context, "努力加载中");
        callback.setOnHttpResultListener(onHttpResultListener);
        apiService.getEdition(JsonUtil.toJson(getUserInfoRequestBean)).enqueue(callback);
    }

    /**
     * Sends a phone-and-type bean and returns the push log entries for that type.
     */
    public void getPushlogByType(Context context, PhoneAndTypeRequestBean getUserInfoRequestBean, OnHttpResultListener<HttpResult<List<GetPushlogByTypeResultBean>>> onHttpResultListener) {
        CallbackCommon<HttpResult<List<GetPushlogByTypeResultBean>>> callback = new CallbackCommon<>(context, "努力加载中");
        callback.setOnHttpResultListener(onHttpResultListener);
        apiService.getPushlogByType(JsonUtil.toJson(getUserInfoRequestBean)).enqueue(callback);
    }

    /**
     * Looks up one push by the id in a SingleIdRequestBean. The result is a single object.
     */
    public void getPushDetails(Context context, SingleIdRequestBean getUserInfoRequestBean, OnHttpResultListener<HttpResult<GetPushDetailsResultBean>> onHttpResultListener) {
        CallbackCommon<HttpResult<GetPushDetailsResultBean>> callback = new CallbackCommon<>(context, "努力加载中");
        callback.setOnHttpResultListener(onHttpResultListener);
        apiService.getPushDetails(JsonUtil.toJson(getUserInfoRequestBean)).enqueue(callback);
    }

    /**
     * Uses the shorter loading text "操作中". The reply is an untyped HttpResult.
     */
    public void updateCollection(Context context, UpdateCollectionRequestBean getUserInfoRequestBean, OnHttpResultListener<HttpResult> onHttpResultListener) {
        CallbackCommon<HttpResult> callback = new CallbackCommon<>(context, "操作中");
        callback.setOnHttpResultListener(onHttpResultListener);
        apiService.updateCollection(JsonUtil.toJson(getUserInfoRequestBean)).enqueue(callback);
    }

    /**
     * Fetches warning entries, parsed as GetWarningResultBean.
     */
    public void getWaring(Context context, GetWarningRequestBean getWarningRequestBean, OnHttpResultListener<HttpResult<List<GetWarningResultBean>>> onHttpResultListener) {
        CallbackCommon<HttpResult<List<GetWarningResultBean>>> callback = new CallbackCommon<>(context, "努力加载中");
        callback.setOnHttpResultListener(onHttpResultListener);
        apiService.getWaring(JsonUtil.toJson(getWarningRequestBean)).enqueue(callback);
    }

    /**
     * Builds its body from fixed and stored values only. The source name is constant, and
     * province, city and district come from the current location read through the given context.
     */
    public void getHomeTop(Context context, OnHttpResultListener<HttpResult<List<GetHomeTopResultBean>>> onHttpResultListener) {
        InfoFromRequestBean infoFromRequestBean = new InfoFromRequestBean();
        infoFromRequestBean.setInfo_from("开鲁农牧业");
        infoFromRequestBean.setProvince(AppUtils.getCurrProvince(context));
        infoFromRequestBean.setCity(AppUtils.getCurrCity(context));
        infoFromRequestBean.setDistrict(AppUtils.getCurrDistrict(context));
        CallbackCommon<HttpResult<List<GetHomeTopResultBean>>> callback = new CallbackCommon<>(context, "努力加载中");
        callback.setOnHttpResultListener(onHttpResultListener);
        apiService.getHomeTop(JsonUtil.toJson(infoFromRequestBean)).enqueue(callback);
    }

    /**
     * Sends a fixed source name, the channel id, the current location and the session uid, all
     * read at the moment of the call.
     */
    public void updateUserPosition(Context context, OnHttpResultListener<HttpResult> onHttpResultListener) {
        UpdateUserPositionRequest infoFromRequestBean = new UpdateUserPositionRequest();
        infoFromRequestBean.setInfo_from("开鲁农牧业");
        infoFromRequestBean.setChannelid(AppUtils.getChannelId(context));
        infoFromRequestBean.setProvince(AppUtils.getCurrProvince(context));
        infoFromRequestBean.setCity(AppUtils.getCurrCity(context));
        infoFromRequestBean.setDistrict(AppUtils.getCurrDistrict(context));
        // The uid is passed exactly as stored, without the "default" fallback that
        // getCropCycleList uses for an empty uid.
        infoFromRequestBean.setUser_id(SESSION.getInstance().uid);
        CallbackCommon<HttpResult> callback = new CallbackCommon<>(context, "努力加载中");
        callback.setOnHttpResultListener(onHttpResultListener);
        apiService.updateUserPosition(JsonUtil.toJson(infoFromRequestBean)).enqueue(callback);
    }

    /**
     * The caller supplies only the page number. The source, location and type code "NEW" are
     * filled in here.
     */
    public void getArticleList(Context context, int page, OnHttpResultListener<HttpResult<List<HomeArticleResultBean>>> onHttpResultListener) {
        GetArticleListRequestBean getArticleListRequestBean = new GetArticleListRequestBean();
        getArticleListRequestBean.setCity(AppUtils.getCurrCity(context));
        getArticleListRequestBean.setDistrict(AppUtils.getCurrDistrict(context));
        getArticleListRequestBean.setProvience(AppUtils.getCurrProvince(context));
        getArticleListRequestBean.setInfo_from("开鲁农牧业");
        // Converts the int to its decimal text, so page 2 is sent as "2".
        getArticleListRequestBean.setPage(page + "");
        getArticleListRequestBean.setType_code("NEW");
        CallbackCommon<HttpResult<List<HomeArticleResultBean>>> callback = new CallbackCommon<>(context, "努力加载中");
        callback.setOnHttpResultListener(onHttpResultListener);
        apiService.getArticleList(JsonUtil.toJson(getArticleListRequestBean)).enqueue(callback);
    }

    /**
     * Variant that asks for 10 items per page with sort "0", and sends empty strings for type and
     * subsum.
     */
    public void getArticleList1(Context context, int page, OnHttpResultListener<HttpResult<List<HomeArticleResultBean1>>> onHttpResultListener) {
        GetArticleListRequestBean1 getArticleListRequestBean = new GetArticleListRequestBean1();
        getArticleListRequestBean.setCity(AppUtils.getCurrCity(context));
        getArticleListRequestBean.setDistrict(AppUtils.getCurrDistrict(context));
        getArticleListRequestBean.setProvience(AppUtils.getCurrProvince(context));
        getArticleListRequestBean.setInfo_from("开鲁农牧业");
        getArticleListRequestBean.setPage(page + "");
        getArticleListRequestBean.setType("");
        getArticleListRequestBean.setSort("0");
        getArticleListRequestBean.setSubsum("");
        // Page size is fixed here. With page 3 the request asks for the third block of 10 items,
        // under whatever paging rule the server applies.
        getArticleListRequestBean.setSum("10");
        CallbackCommon<HttpResult<List<HomeArticleResultBean1>>> callback = new CallbackCommon<>(context, "努力加载中");
        callback.setOnHttpResultListener(onHttpResultListener);
        apiService.getArticleList1(JsonUtil.toJson(getArticleListRequestBean)).enqueue(callback);
    }


    /**
     * Fetches the images for the atlas named in the request bean.
     */
    public void getAtlasImgsById(Context context, GetAtlasImgsRequestBean getAtlasImgsRequestBean, OnHttpResultListener<HttpResult<List<GetAtlasImgsResultBean>>> onHttpResultListener) {
        CallbackCommon<HttpResult<List<GetAtlasImgsResultBean>>> callback = new CallbackCommon<>(context, "努力加载中");
        callback.setOnHttpResultListener(onHttpResultListener);
        apiService.getAtlasImgsById(JsonUtil.toJson(getAtlasImgsRequestBean)).enqueue(callback);
    }

    /**
     * Returns one GetMeasureResultBean for the criteria given in GetMeasure.
     */
    public void getMeasure(Context context, GetMeasure getMeasure, OnHttpResultListener<HttpResult<GetMeasureResultBean>> onHttpResultListener) {
        CallbackCommon<HttpResult<GetMeasureResultBean>> callback = new CallbackCommon<>(context, "努力加载中");
        callback.setOnHttpResultListener(onHttpResultListener);
        apiService.getMeasure(JsonUtil.toJson(getMeasure)).enqueue(callback);
    }

    /**
     * Sends the measure to add. The listener gets an untyped HttpResult.
     */
    public void addMeasure(Context context, AddMeasureRequestBean addMeasureRequestBean, OnHttpResultListener<HttpResult> onHttpResultListener) {
        CallbackCommon<HttpResult> callback = new CallbackCommon<>(context, "努力加载中");
        callback.setOnHttpResultListener(onHttpResultListener);
        apiService.addMeasure(JsonUtil.toJson(addMeasureRequestBean)).enqueue(callback);
    }

    /**
     * The caller gives only the collection type. The user id, device id and coordinates are
     * gathered here at call time.
     */
    public void collectionlist(Context context, int type, OnHttpResultListener<HttpResult<List<CollectionlistResultBean>>> onHttpResultListener) {
        CollectionListRequestBean collectionListRequestBean = new CollectionListRequestBean();
        // Converts the int to text, so type 1 is sent as "1".
        collectionListRequestBean.setCollection_type(type + "");
        collectionListRequestBean.setInfo_from("开鲁农牧业");
        collectionListRequestBean.setUserid(SESSION.getInstance().uid);
        // The device id comes from the passed context, while latitude and longitude come from the
        // application-wide instance.
        collectionListRequestBean.setMachine_code(DeviceUtils.getUniqueId(context));
        collectionListRequestBean.setLat(AppUtils.getCurrLat(FarmingApp.getInstance()));
        collectionListRequestBean.setLon(AppUtils.getCurrLon(FarmingApp.getInstance()));
        CallbackCommon<HttpResult<List<CollectionlistResultBean>>> callback = new CallbackCommon<>(context, "努力加载中");
        callback.setOnHttpResultListener(onHttpResultListener);
        apiService.collectionlist(JsonUtil.toJson(collectionListRequestBean)).enqueue(callback);
    }


    /**
     * Called by the response converter when conversion fails. The api argument is ignored, and
     * only the description is shown to the user.
     */
    @Override
    public void onHttpFail(String api, String exceptionDesc) {
        ToastUtil.toast(exceptionDesc);
    }

    /**
     * Body bean used only by getHomeTop. Its four fields are filled just before serialization, and
     * toJson reads them from this object.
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

    /**
     * Body bean used only by collectionlist. All six values are held as strings, including the
     * coordinates and the collection type.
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
}
