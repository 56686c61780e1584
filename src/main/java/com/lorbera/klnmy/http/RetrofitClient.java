/*
 * Wraps one Retrofit/OkHttp setup in a lazily created static instance and exposes one asynchronous
 * method per server endpoint the app calls. Most request methods follow the same path: take or
 * build a request bean, turn it into a JSON string with JsonUtil.toJson, pass that string to the
 * matching ApiService method, and enqueue the returned Call with a CallbackCommon that holds the
 * caller's OnHttpResultListener. A few methods build a URL string instead of a JSON body, and a
 * few fill request fields themselves from the SESSION uid, the channel id, the device id or the
 * current location held by AppUtils. The only shared state is the static instance and its
 * ApiService proxy, so callers go through getInstance(); the constructor is private. The instance
 * also hands itself to ResponseConverterFactory as its failure listener, and onHttpFail shows such
 * failures as a toast.
 */
package com.lorbera.klnmy.http;

import android.content.Context;
import android.text.TextUtils;

import com.lorbera.klnmy.AppConst;
import com.lorbera.klnmy.AppUtils;
import com.lorbera.klnmy.FarmingApp;
import com.lorbera.klnmy.api.data.SESSION;
import com.lorbera.klnmy.api.data.chat.WARNLIST;
import com.lorbera.klnmy.api.warnRequest;
import com.lorbera.klnmy.db.DBCityData;
import com.lorbera.klnmy.db.DBProvinceData;
import com.lorbera.klnmy.http.requestBean.AddJiFen;
import com.lorbera.klnmy.http.requestBean.AddMaiDianRequestBean;
import com.lorbera.klnmy.http.requestBean.AddMeasureRequestBean;
import com.lorbera.klnmy.http.requestBean.BindingPhoneRequestBean;
import com.lorbera.klnmy.http.requestBean.CheckedUser;
import com.lorbera.klnmy.http.requestBean.ChouJiangRequestBean;
import com.lorbera.klnmy.http.requestBean.CropProblemRequestBean;
import com.lorbera.klnmy.http.requestBean.CunRequestBean;
import com.lorbera.klnmy.http.requestBean.DistrictRequestBean;
import com.lorbera.klnmy.http.requestBean.EditUserAttentionRequestBean;
import com.lorbera.klnmy.http.requestBean.GetAreaState;
import com.lorbera.klnmy.http.requestBean.GetArticleListRequestBean;
import com.lorbera.klnmy.http.requestBean.GetArticleListRequestBean1;
import com.lorbera.klnmy.http.requestBean.GetAtlasImgsRequestBean;
import com.lorbera.klnmy.http.requestBean.GetContentRequestBean;
import com.lorbera.klnmy.http.requestBean.GetDingDanDetailRequest;
import com.lorbera.klnmy.http.requestBean.GetDingDanListRequest;
import com.lorbera.klnmy.http.requestBean.GetExpertListRequestBean;
import com.lorbera.klnmy.http.requestBean.GetExpertStateRequestBean;
import com.lorbera.klnmy.http.requestBean.GetLoginSetRequestBean;
import com.lorbera.klnmy.http.requestBean.GetMeasure;
import com.lorbera.klnmy.http.requestBean.GetMyCollectionFuWuRequest;
import com.lorbera.klnmy.http.requestBean.GetMyCollectionXuQiuRequest;
import com.lorbera.klnmy.http.requestBean.GetMyXuQiuRequest;
import com.lorbera.klnmy.http.requestBean.GetRenZhengRequest;
import com.lorbera.klnmy.http.requestBean.GetReportTypeRequestBean;
import com.lorbera.klnmy.http.requestBean.GetSheHuiFuwuDetailRequest;
import com.lorbera.klnmy.http.requestBean.GetSheHuiFuwuRequest;
import com.lorbera.klnmy.http.requestBean.GetSheHuiXuQiuDetailRequest;
import com.lorbera.klnmy.http.requestBean.GetSheHuiXuqiuRequest;
import com.lorbera.klnmy.http.requestBean.GetShenHeRequest;
import com.lorbera.klnmy.http.requestBean.GetShopListRequest;
import com.lorbera.klnmy.http.requestBean.GetShopPIngjiaListRequest;
import com.lorbera.klnmy.http.requestBean.GetShopPIngjiaRequest;
import com.lorbera.klnmy.http.requestBean.GetUserInfoRequestBean;
import com.lorbera.klnmy.http.requestBean.GetVarietyRequestBean;
import com.lorbera.klnmy.http.requestBean.GetWarningRequestBean;
import com.lorbera.klnmy.http.requestBean.GetZiDianRequest;
import com.lorbera.klnmy.http.requestBean.GetZiDingYiVarietyRequestBean;
import com.lorbera.klnmy.http.requestBean.GettMyReportRequestBean;
import com.lorbera.klnmy.http.requestBean.LingJiangRequestBean;
import com.lorbera.klnmy.http.requestBean.ModifyReportRequestBean;
import com.lorbera.klnmy.http.requestBean.ModifyUserAreaInfoRequestBean;
import com.lorbera.klnmy.http.requestBean.ModifyUserAreaRequestBean;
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
import com.lorbera.klnmy.http.requestBean.ZhuXiaoRequestBean;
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
import com.lorbera.klnmy.http.resultBean.GetExpertResultBean;
import com.lorbera.klnmy.http.resultBean.GetExpertStateResultBean;
import com.lorbera.klnmy.http.resultBean.GetHomeTopResultBean;
import com.lorbera.klnmy.http.resultBean.GetLoginSetResultBean;
import com.lorbera.klnmy.http.resultBean.GetMeasureResultBean;
import com.lorbera.klnmy.http.resultBean.GetPingJiaDetail;
import com.lorbera.klnmy.http.resultBean.GetPushDetailsResultBean;
import com.lorbera.klnmy.http.resultBean.GetPushlogByTypeResultBean;
import com.lorbera.klnmy.http.resultBean.GetSheHuiFuwuResult;
import com.lorbera.klnmy.http.resultBean.GetSheHuiXuqiuResult;
import com.lorbera.klnmy.http.resultBean.GetShenHeResult;
import com.lorbera.klnmy.http.resultBean.GetShopListResult;
import com.lorbera.klnmy.http.resultBean.GetUserInfoResultBean;
import com.lorbera.klnmy.http.resultBean.GetVarietyResultBean;
import com.lorbera.klnmy.http.resultBean.GetWarningResultBean;
import com.lorbera.klnmy.http.resultBean.GetXinXiYuanResultBean;
import com.lorbera.klnmy.http.resultBean.GetZhenResultBean;
import com.lorbera.klnmy.http.resultBean.GetZiDian;
import com.lorbera.klnmy.http.resultBean.GettMyReportResultBean;
import com.lorbera.klnmy.http.resultBean.GuiGe;
import com.lorbera.klnmy.http.resultBean.HomeArticleResultBean;
import com.lorbera.klnmy.http.resultBean.HomeArticleResultBean1;
import com.lorbera.klnmy.http.resultBean.HttpResult;
import com.lorbera.klnmy.http.resultBean.Pingjia;
import com.lorbera.klnmy.http.resultBean.ReportTypeResultBean;
import com.lorbera.klnmy.http.resultBean.ShareNum;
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
 * Implementing OnHttpFailListener is what lets the constructor pass this very instance to
 * ResponseConverterFactory.create; onHttpFail near the end of the class is the only listener
 * method it implements.
 */
public class RetrofitClient implements GsonResponseBodyConverter.OnHttpFailListener {
    /**
     * 网络请求超时时间
     */
    private static final int DEFAULT_TIMEOUT = 40;
    /**
     * Dynamic proxy for ApiService, created once in the constructor and used by every request
     * method below; it changes only when init() replaces the whole instance.
     */
    private ApiService apiService;
    /**
     * Process-wide instance; it stays null until init() or the first getInstance() call creates
     * it.
     */
    private static RetrofitClient retrofitClient;

    //初始化RetrofitClient
    public static void init() {
        // Always builds a fresh client, even if one exists, so a second init() discards the
        // previous OkHttp and Retrofit setup; later getInstance() calls return the new instance,
        // while references callers already hold keep pointing at the old one.
        retrofitClient = new RetrofitClient();
    }

    /**
     * Lazy access point: the first call goes through init() to create the instance, and every
     * later call returns the stored one without rebuilding anything.
     */
    public static RetrofitClient getInstance() {
        if (retrofitClient == null) {
            init();
        }
        return retrofitClient;
    }

    /**
     * Private so that instances come only from init(); it builds the HTTP stack once and keeps
     * nothing but the ApiService proxy in a field.
     */
    private RetrofitClient() {
        // The logging interceptor is registered as a network interceptor, so it sees each request
        // as it actually goes over the connection; Level.BASIC logs only request and response
        // lines, not headers or bodies. The 40-second limits apply separately to connecting, to
        // each write and to each read, and no overall call timeout is set, so a single slow
        // request can take longer than 40 seconds in total.
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                //日志拦截器
                .addNetworkInterceptor(new HttpLoggingInterceptor()
                        .setLevel(HttpLoggingInterceptor.Level.BASIC))
                //设置超时时间
                .connectTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS)
                .writeTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS)
                .readTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS)
                .build();
        // Retrofit consults converter factories in the order they are added, so
        // ResponseConverterFactory, given this instance as its failure listener, gets the first
        // chance at every response body, and GsonConverterFactory only handles types the first
        // factory declines. Because the Gson factory accepts any type, adding it first would let
        // it take every response and bypass the custom converter. ApiService.SERVER_MAIN is the
        // base that relative endpoint paths resolve against; Retrofit rejects a base URL whose
        // path does not end with '/'.
        Retrofit retrofit = new Retrofit.Builder()
                .client(okHttpClient)
                .addConverterFactory(ResponseConverterFactory.create(this))
                .addConverterFactory(GsonConverterFactory.create())
                .baseUrl(ApiService.SERVER_MAIN)
                .build();
        // retrofit.create returns a proxy implementing ApiService; each of its methods yields a
        // Call object that the request methods below enqueue.
        apiService = retrofit.create(ApiService.class);
    }

    //验证登录密码------------------------------------------------------------------------------
    public void verificationphone(Context context, CheckedUser checkedUser, OnHttpResultListener<HttpResult<String>> onHttpResultListener) {
        // Pattern shared by the request methods: create a CallbackCommon typed to the expected
        // HttpResult, attach the caller's listener, then serialize the request and enqueue.
        // enqueue returns at once and the result arrives later through the callback, so nothing is
        // available to the caller when this method returns. The listener is attached before
        // enqueue so that the callback already holds it whenever the response comes back.
        CallbackCommon<HttpResult<String>> callbackCommon = new CallbackCommon<>(context, "努力加载中");
        callbackCommon.setOnHttpResultListener(onHttpResultListener);
        // The CheckedUser bean is forwarded unchanged as a JSON string; this class adds no session
        // or device fields, so the caller must fill every field the endpoint needs.
        apiService.verificationphone(JsonUtil.toJson(checkedUser))
                .enqueue(callbackCommon);
    }

    //分享数量
    public void getShareNum(Context context, String type, String mainId, boolean showMsg, OnHttpResultListener<HttpResult<ShareNum>> onHttpResultListener) {
        // Builds a full URL instead of a JSON body: with type "1" and mainId "42" it becomes
        // AppConst.SERVER_MAIN followed by "/ShareService/getShareNum/1/42". The values are
        // concatenated without encoding, so each must be a single path segment with no '/', and a
        // null value appears in the URL as the text "null".
        String url = AppConst.SERVER_MAIN + "/ShareService/getShareNum/" + type + "/" + mainId;
        // showMsg is forwarded to the three-argument CallbackCommon constructor; methods that use
        // the two-argument form leave that choice to the constructor's own default.
        CallbackCommon<HttpResult<ShareNum>> callbackCommon = new CallbackCommon<>(context, "努力加载中",showMsg);
        callbackCommon.setOnHttpResultListener(onHttpResultListener);
        apiService.getShareNum(url)
                .enqueue(callbackCommon);
    }

    //添加埋点------------------------------------------------------------------------------
    public void addMaiDian(Context context, AddMaiDianRequestBean addMaiDianRequestBean, OnHttpResultListener<HttpResult> onHttpResultListener) {
        // Declared with the raw HttpResult type, so no data class is given for the payload; the
        // same holds for every other method here whose listener takes a bare HttpResult, such as
        // API_AccountCancellation, renZheng and sendShop.
        CallbackCommon<HttpResult> callbackCommon = new CallbackCommon<>(context, "努力加载中");
        callbackCommon.setOnHttpResultListener(onHttpResultListener);
        apiService.addMaiDian(JsonUtil.toJson(addMaiDianRequestBean))
                .enqueue(callbackCommon);
    }

    //   账号注销------------------------------------------------------------------------------
    public void API_AccountCancellation(Context context, ZhuXiaoRequestBean zhuXiaoRequestBean, OnHttpResultListener<HttpResult> onHttpResultListener) {
        // The ZhuXiaoRequestBean is sent exactly as the caller built it; no user id or device
        // value is added here.
        CallbackCommon<HttpResult> callbackCommon = new CallbackCommon<>(context, "努力加载中");
        callbackCommon.setOnHttpResultListener(onHttpResultListener);
        apiService.API_AccountCancellation(JsonUtil.toJson(zhuXiaoRequestBean))
                .enqueue(callbackCommon);
    }

    //商城商品列表------------------------------------------------------------------------------
    public void getShopList(Context context, GetShopListRequest getShopListRequest, boolean showMsg, OnHttpResultListener<HttpResult<List<GetShopListResult>>> onHttpResultListener) {
        // getShopList and getShopHistoryList take the same GetShopListRequest and return the same
        // List<GetShopListResult>, differing only in the ApiService method they call, so one
        // request bean can drive both lists.
        CallbackCommon<HttpResult<List<GetShopListResult>>> callbackCommon = new CallbackCommon<>(context, "努力加载中", showMsg);
        callbackCommon.setOnHttpResultListener(onHttpResultListener);
        apiService.getShopList(JsonUtil.toJson(getShopListRequest))
                .enqueue(callbackCommon);
    }

    //商城历史兑换记录------------------------------------------------------------------------------
    public void getShopHistoryList(Context context, GetShopListRequest getShopListRequest, boolean showMsg, OnHttpResultListener<HttpResult<List<GetShopListResult>>> onHttpResultListener) {
        // Identical to getShopList apart from the endpoint, apiService.getShopHistoryList.
        CallbackCommon<HttpResult<List<GetShopListResult>>> callbackCommon = new CallbackCommon<>(context, "努力加载中", showMsg);
        callbackCommon.setOnHttpResultListener(onHttpResultListener);
        apiService.getShopHistoryList(JsonUtil.toJson(getShopListRequest))
                .enqueue(callbackCommon);
    }

    //审核状态------------------------------------------------------------------------------
    public void getShenHe(Context context, GetShenHeRequest getShenHeRequest, OnHttpResultListener<HttpResult<GetShenHeResult>> onHttpResultListener) {
        // Returns one GetShenHeResult rather than a list, and uses the two-argument CallbackCommon
        // constructor, so there is no flag to pass.
        CallbackCommon<HttpResult<GetShenHeResult>> callbackCommon = new CallbackCommon<>(context, "努力加载中");
        callbackCommon.setOnHttpResultListener(onHttpResultListener);
        apiService.getShenHe(JsonUtil.toJson(getShenHeRequest))
                .enqueue(callbackCommon);
    }

    //提交认证------------------------------------------------------------------------------
    public void renZheng(Context context, GetRenZhengRequest getRenZhengRequest, OnHttpResultListener<HttpResult> onHttpResultListener) {
        // Submission with a raw HttpResult result; the GetRenZhengRequest is forwarded unchanged.
        CallbackCommon<HttpResult> callbackCommon = new CallbackCommon<>(context, "努力加载中");
        callbackCommon.setOnHttpResultListener(onHttpResultListener);
        apiService.renZheng(JsonUtil.toJson(getRenZhengRequest))
                .enqueue(callbackCommon);
    }

    //获取评价详情------------------------------------------------------------------------------
    public void getPingJiaDetail(Context context, GetShopPIngjiaRequest getMyCollectionFuWuRequest, boolean showmsg, OnHttpResultListener<HttpResult<GetPingJiaDetail>> onHttpResultListener) {
        // Detail lookup that yields a single GetPingJiaDetail; showmsg reaches CallbackCommon as
        // in getShareNum.
        CallbackCommon<HttpResult<GetPingJiaDetail>> callbackCommon = new CallbackCommon<>(context, "努力加载中", showmsg);
        callbackCommon.setOnHttpResultListener(onHttpResultListener);
        apiService.getPingJiaDetail(JsonUtil.toJson(getMyCollectionFuWuRequest))
                .enqueue(callbackCommon);
    }

    //获取评价列表------------------------------------------------------------------------------
    public void getPingJiaList(Context context, GetShopPIngjiaListRequest getMyXuQiuRequest, boolean showmsg, OnHttpResultListener<HttpResult<List<Pingjia>>> onHttpResultListener) {
        // List counterpart of getPingJiaDetail, built from a GetShopPIngjiaListRequest and
        // yielding List<Pingjia>.
        CallbackCommon<HttpResult<List<Pingjia>>> callbackCommon = new CallbackCommon<>(context, "努力加载中", showmsg);
        callbackCommon.setOnHttpResultListener(onHttpResultListener);
        apiService.getPingJiaList(JsonUtil.toJson(getMyXuQiuRequest))
                .enqueue(callbackCommon);
    }

    //上传商品信息------------------------------------------------------------------------------
    public void sendShop(Context context, ShopSendRequest shopSendRequest, OnHttpResultListener<HttpResult> onHttpResultListener) {
        // Creation goes through apiService.sendShop with a ShopSendRequest; changing an existing
        // item goes through eidtShop, which calls apiService.editShop with a ShopEditRequest
        // instead.
        CallbackCommon<HttpResult> callbackCommon = new CallbackCommon<>(context, "努力加载中");
        callbackCommon.setOnHttpResultListener(onHttpResultListener);
        apiService.sendShop(JsonUtil.toJson(shopSendRequest))
                .enqueue(callbackCommon);
    }

    //编辑商品信息------------------------------------------------------------------------------
    public void eidtShop(Context context, ShopEditRequest shopSendRequest, OnHttpResultListener<HttpResult> onHttpResultListener) {
        // The method name and the ApiService method name are spelled differently (eidtShop here,
        // editShop on ApiService); callers use the name shown here.
        CallbackCommon<HttpResult> callbackCommon = new CallbackCommon<>(context, "努力加载中");
        callbackCommon.setOnHttpResultListener(onHttpResultListener);
        apiService.editShop(JsonUtil.toJson(shopSendRequest))
                .enqueue(callbackCommon);
    }

    //获取商品详情------------------------------------------------------------------------------
    public void getShopDetail(Context context, String getMyCollectionSheHuiXuqiusRequest, boolean showMsg, OnHttpResultListener<HttpResult<ShopEditRequest>> onHttpResultListener) {
        // The argument is a bare String passed through JsonUtil.toJson rather than wrapped in a
        // bean, and the detail comes back typed as ShopEditRequest, the same class eidtShop sends.
        CallbackCommon<HttpResult<ShopEditRequest>> callbackCommon = new CallbackCommon<>(context, "努力加载中", showMsg);
        callbackCommon.setOnHttpResultListener(onHttpResultListener);
        apiService.getShopDetail(JsonUtil.toJson(getMyCollectionSheHuiXuqiusRequest))
                .enqueue(callbackCommon);
    }

    //商城分类列表------------------------------------------------------------------------------
    public void getFenleiList(Context context, boolean showMsg, OnHttpResultListener<HttpResult<List<GuiGe>>> onHttpResultListener) {
        // The URL starts from AppConst.SERVER_WJH_BASE, a different base from the SERVER_MAIN used
        // by getShareNum and getCropSupList, with a fixed query fragment appended; no caller value
        // enters it, so every call requests the same category list.
        String url = AppConst.SERVER_WJH_BASE + "category_list&id=45";
        CallbackCommon<HttpResult<List<GuiGe>>> callbackCommon = new CallbackCommon<>(context, "努力加载中", showMsg);
        callbackCommon.setOnHttpResultListener(onHttpResultListener);
        apiService.getFenleiList(url)
                .enqueue(callbackCommon);
    }

    //商城规格列表------------------------------------------------------------------------------
    public void getGuiGeList(Context context, boolean showMsg, OnHttpResultListener<HttpResult<List<GuiGe>>> onHttpResultListener) {
        // No request data is built: the only argument passed on is an empty string literal, and
        // the result shares the List<GuiGe> type with getFenleiList.
        CallbackCommon<HttpResult<List<GuiGe>>> callbackCommon = new CallbackCommon<>(context, "努力加载中", showMsg);
        callbackCommon.setOnHttpResultListener(onHttpResultListener);
        apiService.getGuiGeList("")
                .enqueue(callbackCommon);
    }

    // 商城订单列表------------------------------------------------------------------------------
    public void getDingDanList(Context context, GetDingDanListRequest getStationListRequest, boolean showMsg, OnHttpResultListener<HttpResult<List<DingDanResultBean>>> onHttpResultListener) {
        // Order list returned as List<DingDanResultBean>; getDingDanDetail below fetches one order
        // as GetDingDanDetailBean from its own request bean.
        CallbackCommon<HttpResult<List<DingDanResultBean>>> callbackCommon = new CallbackCommon<>(context, "努力加载中", showMsg);
        callbackCommon.setOnHttpResultListener(onHttpResultListener);
        apiService.getDingDanList(JsonUtil.toJson(getStationListRequest))
                .enqueue(callbackCommon);
    }

    //商城订单详情------------------------------------------------------------------------------
    public void getDingDanDetail(Context context, GetDingDanDetailRequest getStationListRequest, boolean showMsg, OnHttpResultListener<HttpResult<GetDingDanDetailBean>> onHttpResultListener) {
        // Single-order lookup; showMsg is forwarded as in the list call above it.
        CallbackCommon<HttpResult<GetDingDanDetailBean>> callbackCommon = new CallbackCommon<>(context, "努力加载中", showMsg);
        callbackCommon.setOnHttpResultListener(onHttpResultListener);
        apiService.getDingDanDetail(JsonUtil.toJson(getStationListRequest))
                .enqueue(callbackCommon);
    }

    //生育期列表------------------------------------------------------------------------------
    public void getCropCycleList(Context context, String crop_name, OnHttpResultListener<HttpResult<List<CropCycle>>> onHttpResultListener) {
        // Builds a relative path instead of a JSON body, from a fixed source literal, the crop
        // name, the user id and the current province, city and district. TextUtils.isEmpty treats
        // both null and "" as empty, so such a uid is sent as "default": with crop_name "玉米" and
        // no uid the path reads "DictionaryService/API_getCycleByCrop/", the source literal, then
        // "/玉米/default/" and the three location parts. Location is read through
        // FarmingApp.getInstance(), not the context argument, no server prefix is added, and no
        // part is encoded.
        String requestBean = "DictionaryService/API_getCycleByCrop/" + "开鲁农牧业" + "/" + crop_name + "/" + (TextUtils.isEmpty(SESSION.getInstance().uid) ? "default" : SESSION.getInstance().uid) + "/" + AppUtils.getCurrProvince(FarmingApp.getInstance())
                + "/" + AppUtils.getCurrCity(FarmingApp.getInstance()) + "/" + AppUtils.getCurrDistrict(FarmingApp.getInstance());
        CallbackCommon<HttpResult<List<CropCycle>>> callbackCommon = new CallbackCommon<>(context, "努力加载中");
        callbackCommon.setOnHttpResultListener(onHttpResultListener);
        apiService.getCycleByCrop(requestBean)
                .enqueue(callbackCommon);
    }

    //品种列表------------------------------------------------------------------------------
    public void getVarietyList(Context context, GetVarietyRequestBean getVarietyRequestBean, OnHttpResultListener<HttpResult<List<GetVarietyResultBean>>> onHttpResultListener) {
        // Variety list for a crop, sent to apiService.getPinzhongByZw; getZiDingYiVarietyList
        // below returns the same List<GetVarietyResultBean> but uses its own bean and the
        // user-defined variety endpoint.
        CallbackCommon<HttpResult<List<GetVarietyResultBean>>> callbackCommon = new CallbackCommon<>(context, "努力加载中");
        callbackCommon.setOnHttpResultListener(onHttpResultListener);
        apiService.getPinzhongByZw(JsonUtil.toJson(getVarietyRequestBean))
                .enqueue(callbackCommon);
    }

    //自定义品种列表------------------------------------------------------------------------------
    public void getZiDingYiVarietyList(Context context, GetZiDingYiVarietyRequestBean getVarietyRequestBean, OnHttpResultListener<HttpResult<List<GetVarietyResultBean>>> onHttpResultListener) {
        // Same result type as getVarietyList, so both lists can feed the same display code.
        CallbackCommon<HttpResult<List<GetVarietyResultBean>>> callbackCommon = new CallbackCommon<>(context, "努力加载中");
        callbackCommon.setOnHttpResultListener(onHttpResultListener);
        apiService.getZiDingyiPinzhongByZw(JsonUtil.toJson(getVarietyRequestBean))
                .enqueue(callbackCommon);
    }

    //添加自定义品种------------------------------------------------------------------------------
    public void addZidingyiVariety(Context context, ZidingyiRequest zidingyiRequest, OnHttpResultListener<HttpResult<ZidingyiResultBean>> onHttpResultListener) {
        // Adding returns a ZidingyiResultBean, while deleteZidingyiVariety reuses
        // ShopDeleteRequest as its request type and returns a raw HttpResult.
        CallbackCommon<HttpResult<ZidingyiResultBean>> callbackCommon = new CallbackCommon<>(context, "努力加载中");
        callbackCommon.setOnHttpResultListener(onHttpResultListener);
        apiService.addZidingyiVariety(JsonUtil.toJson(zidingyiRequest))
                .enqueue(callbackCommon);
    }

    //删除自定义品种------------------------------------------------------------------------------
    public void deleteZidingyiVariety(Context context, ShopDeleteRequest shopDeleteRequest, OnHttpResultListener<HttpResult> onHttpResultListener) {
        // The delete request bean is the ShopDeleteRequest class, shared by name with the shop
        // part of this client.
        CallbackCommon<HttpResult> callbackCommon = new CallbackCommon<>(context, "努力加载中");
        callbackCommon.setOnHttpResultListener(onHttpResultListener);
        apiService.deleteZidingyiVariety(JsonUtil.toJson(shopDeleteRequest))
                .enqueue(callbackCommon);
    }

    //更新积分------------------------------------------------------------------------------
    public void updJf(Context context, AddJiFen addJiFen, OnHttpResultListener<HttpResult<String>> onHttpResultListener) {
        // Points update whose payload comes back as a String.
        CallbackCommon<HttpResult<String>> callbackCommon = new CallbackCommon<>(context, "努力加载中");
        callbackCommon.setOnHttpResultListener(onHttpResultListener);
        apiService.updJf(JsonUtil.toJson(addJiFen))
                .enqueue(callbackCommon);
    }

    //获取转盘奖品------------------------------------------------------------------------------
    public void getPrizeByDialId(Context context, ZhuanpanRequestBean addJiFen, OnHttpResultListener<HttpResult<List<Luky>>> onHttpResultListener) {
        // The ZhuanpanRequestBean selects the dial, and the prizes arrive as a List<Luky>.
        CallbackCommon<HttpResult<List<Luky>>> callbackCommon = new CallbackCommon<>(context, "努力加载中");
        callbackCommon.setOnHttpResultListener(onHttpResultListener);
        apiService.getPrizeByDialId(JsonUtil.toJson(addJiFen))
                .enqueue(callbackCommon);
    }

    //消耗积分------------------------------------------------------------------------------
    public void expendJf(Context context, XiaoHaoJiFenRequestBean addJiFen, OnHttpResultListener<HttpResult> onHttpResultListener) {
        // Deducting points, adding a prize record and updating a prize record are independent
        // calls here; this class never chains them, so whatever order they must follow has to be
        // kept by the caller's listeners.
        CallbackCommon<HttpResult> callbackCommon = new CallbackCommon<>(context, "努力加载中");
        callbackCommon.setOnHttpResultListener(onHttpResultListener);
        apiService.expendJf(JsonUtil.toJson(addJiFen))
                .enqueue(callbackCommon);
    }

    //添加抽奖记录------------------------------------------------------------------------------
    public void addPrizeRecord(Context context, ChouJiangRequestBean addJiFen, OnHttpResultListener<HttpResult<String>> onHttpResultListener) {
        // Adding a record returns a String payload, unlike updPrizeRecord below, which returns a
        // raw HttpResult.
        CallbackCommon<HttpResult<String>> callbackCommon = new CallbackCommon<>(context, "努力加载中");
        callbackCommon.setOnHttpResultListener(onHttpResultListener);
        apiService.addPrizeRecord(JsonUtil.toJson(addJiFen))
                .enqueue(callbackCommon);
    }

    //更新领奖记录------------------------------------------------------------------------------
    public void updPrizeRecord(Context context, LingJiangRequestBean addJiFen, OnHttpResultListener<HttpResult> onHttpResultListener) {
        CallbackCommon<HttpResult> callbackCommon = new CallbackCommon<>(context, "努力加载中");
        callbackCommon.setOnHttpResultListener(onHttpResultListener);
        apiService.updPrizeRecord(JsonUtil.toJson(addJiFen))
                .enqueue(callbackCommon);
    }

    //获取中奖记录------------------------------------------------------------------------------
    public void getMyPrizeAll(Context context, ZhongJiangJiLuRequestBean addJiFen, OnHttpResultListener<HttpResult<List<ImageTextBean>>> onHttpResultListener) {
        // The prize history comes back typed as ImageTextBean from the model package rather than a
        // result bean from the http package.
        CallbackCommon<HttpResult<List<ImageTextBean>>> callbackCommon = new CallbackCommon<>(context, "努力加载中");
        callbackCommon.setOnHttpResultListener(onHttpResultListener);
        apiService.getMyPrizeAll(JsonUtil.toJson(addJiFen))
                .enqueue(callbackCommon);
    }

    //帮助反馈请求------------------------------------------------------------------------------
    public void feedback(Context context, SubFeedBackRequestBean getPrizeCodeListRequestBean, OnHttpResultListener<HttpResult> onHttpResultListener) {
        // The public name is feedback, but the ApiService method called is subFeedBack with a
        // SubFeedBackRequestBean.
        CallbackCommon<HttpResult> callbackCommon = new CallbackCommon<>(context, "努力加载中");
        callbackCommon.setOnHttpResultListener(onHttpResultListener);
        apiService.subFeedBack(JsonUtil.toJson(getPrizeCodeListRequestBean))
                .enqueue(callbackCommon);
    }

    // 验证昵称是否合规------------------------------------------------------------------------------
    public void validNickName(Context context, String nickName, OnHttpResultListener<HttpResult> onHttpResultListener) {
        // Unlike most methods here, the request bean is built inside: a new ValidNickName carrying
        // only the given nick name, so its other fields keep whatever defaults that class gives
        // them. The CallbackCommon is created before the bean; the order does not matter until
        // enqueue.
        CallbackCommon<HttpResult> callbackCommon = new CallbackCommon<>(context, "努力加载中");
        callbackCommon.setOnHttpResultListener(onHttpResultListener);
        ValidNickName validNickName = new ValidNickName();
        validNickName.setNickName(nickName);
        apiService.validNickName(JsonUtil.toJson(validNickName))
                .enqueue(callbackCommon);
    }

    // 用户举报
    public void userReport(Context context, UserReportRequestBean userReportRequestBean, OnHttpResultListener<HttpResult> onHttpResultListener) {
        // Report submission; the UserReportRequestBean is forwarded unchanged.
        CallbackCommon<HttpResult> callbackCommon = new CallbackCommon<>(context, "努力加载中");
        callbackCommon.setOnHttpResultListener(onHttpResultListener);
        apiService.userReport(JsonUtil.toJson(userReportRequestBean))
                .enqueue(callbackCommon);
    }

    //获取我的举报记录------------------------------------------------------------------------------
    public void gettMyReport(Context context, GettMyReportRequestBean addMaiDianRequestBean, OnHttpResultListener<HttpResult<GettMyReportResultBean>> onHttpResultListener) {
        // The user's report history comes back as one GettMyReportResultBean rather than a list.
        CallbackCommon<HttpResult<GettMyReportResultBean>> callbackCommon = new CallbackCommon<>(context, "努力加载中");
        callbackCommon.setOnHttpResultListener(onHttpResultListener);
        apiService.gettMyReport(JsonUtil.toJson(addMaiDianRequestBean))
                .enqueue(callbackCommon);
    }

    //专家申请审核状态信息------------------------------------------------------------------------------
    public void getExpertState(Context context, GetExpertStateRequestBean addMaiDianRequestBean, OnHttpResultListener<HttpResult<List<GetExpertStateResultBean>>> onHttpResultListener) {
        // Calls apiService.getExpsertState (spelled as on ApiService) and yields a list of
        // GetExpertStateResultBean.
        CallbackCommon<HttpResult<List<GetExpertStateResultBean>>> callbackCommon = new CallbackCommon<>(context, "努力加载中");
        callbackCommon.setOnHttpResultListener(onHttpResultListener);
        apiService.getExpsertState(JsonUtil.toJson(addMaiDianRequestBean))
                .enqueue(callbackCommon);
    }

    //获取专家列表------------------------------------------------------------------------------
    public void getExpertList(Context context, GetExpertListRequestBean addMaiDianRequestBean, OnHttpResultListener<HttpResult<List<GetExpertResultBean>>> onHttpResultListener) {
        // Calls apiService.getExpsertList, the list counterpart of getExpsertState above.
        CallbackCommon<HttpResult<List<GetExpertResultBean>>> callbackCommon = new CallbackCommon<>(context, "努力加载中");
        callbackCommon.setOnHttpResultListener(onHttpResultListener);
        apiService.getExpsertList(JsonUtil.toJson(addMaiDianRequestBean))
                .enqueue(callbackCommon);
    }

    //获取社会服务列表------------------------------------------------------------------------------
    public void getSheHuiFuWuList(Context context, GetSheHuiFuwuRequest getSheHuiFuwuRequest, OnHttpResultListener<HttpResult<List<GetSheHuiFuwuResult>>> onHttpResultListener) {
        // Uses the two-argument CallbackCommon constructor, whereas getSheHuiXuqiuList just below
        // passes true explicitly.
        CallbackCommon<HttpResult<List<GetSheHuiFuwuResult>>> callbackCommon = new CallbackCommon<>(context, "努力加载中");
        callbackCommon.setOnHttpResultListener(onHttpResultListener);
        apiService.getSheHuiFuWuList(JsonUtil.toJson(getSheHuiFuwuRequest))
                .enqueue(callbackCommon);
    }

    //获取社会需求列表------------------------------------------------------------------------------
    public void getSheHuiXuqiuList(Context context, GetSheHuiXuqiuRequest getSheHuiFuwuRequest, OnHttpResultListener<HttpResult<List<GetSheHuiXuqiuResult>>> onHttpResultListener) {
        // Passes true explicitly to CallbackCommon rather than relying on the two-argument
        // default.
        CallbackCommon<HttpResult<List<GetSheHuiXuqiuResult>>> callbackCommon = new CallbackCommon<>(context, "努力加载中", true);
        callbackCommon.setOnHttpResultListener(onHttpResultListener);
        apiService.getSheHuiXuQiuList(JsonUtil.toJson(getSheHuiFuwuRequest))
                .enqueue(callbackCommon);
    }

    //获取我的收藏社会服务列表------------------------------------------------------------------------------
    public void getMyCollectionSheHuiFuWuList(Context context, GetMyCollectionFuWuRequest getMyCollectionFuWuRequest, OnHttpResultListener<HttpResult<List<GetSheHuiFuwuResult>>> onHttpResultListener) {
        // Also passes true, while the similar favorites call for demands,
        // getMyCollectionSheHuiXuqiuList below, uses the two-argument form.
        CallbackCommon<HttpResult<List<GetSheHuiFuwuResult>>> callbackCommon = new CallbackCommon<>(context, "努力加载中", true);
        callbackCommon.setOnHttpResultListener(onHttpResultListener);
        apiService.getMyCollectionSheHuiFuWuList(JsonUtil.toJson(getMyCollectionFuWuRequest))
                .enqueue(callbackCommon);
    }

    //获取我的收藏社会需求列表------------------------------------------------------------------------------
    public void getMyCollectionSheHuiXuqiuList(Context context, GetMyCollectionXuQiuRequest getMyCollectionXuqiuRequest, OnHttpResultListener<HttpResult<List<GetSheHuiXuqiuResult>>> onHttpResultListener) {
        // Result items share GetSheHuiXuqiuResult with the public demand list, so a favorites list
        // and the full list parse the same way.
        CallbackCommon<HttpResult<List<GetSheHuiXuqiuResult>>> callbackCommon = new CallbackCommon<>(context, "努力加载中");
        callbackCommon.setOnHttpResultListener(onHttpResultListener);
        apiService.getMyCollectionSheHuiXuQiuList(JsonUtil.toJson(getMyCollectionXuqiuRequest))
                .enqueue(callbackCommon);
    }

    //获取我的社会需求列表------------------------------------------------------------------------------
    public void getMySheHuiXuqiuList(Context context, GetMyXuQiuRequest getMyXuQiuRequest, OnHttpResultListener<HttpResult<List<GetSheHuiXuqiuResult>>> onHttpResultListener) {
        // The user's own demands, also parsed as GetSheHuiXuqiuResult items.
        CallbackCommon<HttpResult<List<GetSheHuiXuqiuResult>>> callbackCommon = new CallbackCommon<>(context, "努力加载中");
        callbackCommon.setOnHttpResultListener(onHttpResultListener);
        apiService.getMySheHuiXuQiuList(JsonUtil.toJson(getMyXuQiuRequest))
                .enqueue(callbackCommon);
    }

    //获取社会服务详情------------------------------------------------------------------------------
    public void getSheHuiFuWuDetail(Context context, GetSheHuiFuwuDetailRequest getSheHuiFuwuDetailRequest, OnHttpResultListener<HttpResult<GetSheHuiFuwuResult>> onHttpResultListener) {
        // The detail is a single GetSheHuiFuwuResult, the same type as each item of
        // getSheHuiFuWuList.
        CallbackCommon<HttpResult<GetSheHuiFuwuResult>> callbackCommon = new CallbackCommon<>(context, "努力加载中");
        callbackCommon.setOnHttpResultListener(onHttpResultListener);
        apiService.getSheHuiFuWuDetail(JsonUtil.toJson(getSheHuiFuwuDetailRequest))
                .enqueue(callbackCommon);
    }

    //获取社会需求详情------------------------------------------------------------------------------
    public void getSheHuiXuQiuDetail(Context context, GetSheHuiXuQiuDetailRequest getSheHuiXuQiuDetailRequest, OnHttpResultListener<HttpResult<GetSheHuiXuqiuResult>> onHttpResultListener) {
        // The detail is a single GetSheHuiXuqiuResult, matching the items of the demand lists
        // above; the ApiService method is getSheHuiXuqiuDetail.
        CallbackCommon<HttpResult<GetSheHuiXuqiuResult>> callbackCommon = new CallbackCommon<>(context, "努力加载中");
        callbackCommon.setOnHttpResultListener(onHttpResultListener);
        apiService.getSheHuiXuqiuDetail(JsonUtil.toJson(getSheHuiXuQiuDetailRequest))
                .enqueue(callbackCommon);
    }

    //获取字典信息------------------------------------------------------------------------------
    public void getZiDianList(Context context, GetZiDianRequest getZiDianRequest, boolean showMsg, OnHttpResultListener<HttpResult<List<GetZiDian>>> onHttpResultListener) {
        // Dictionary lookup; the result type List<GetZiDian> is also used by getCropSupList below.
        CallbackCommon<HttpResult<List<GetZiDian>>> callbackCommon = new CallbackCommon<>(context, "努力加载中", showMsg);
        callbackCommon.setOnHttpResultListener(onHttpResultListener);
        apiService.getZiDianList(JsonUtil.toJson(getZiDianRequest))
                .enqueue(callbackCommon);
    }

    //获取字典信息------------------------------------------------------------------------------
    public void getCropSupList(Context context, String category_name, String category_code, boolean showmsg, OnHttpResultListener<HttpResult<List<GetZiDian>>> onHttpResultListener) {
        // Another full URL: AppConst.SERVER_MAIN, the fixed service path with its own literal
        // segment, then category_name and category_code; with "作物" and "01" the URL ends in
        // "/作物/01". Neither value is encoded, so neither may contain '/'.
        String url = AppConst.SERVER_MAIN + "/FnbService/API_getCropSupList/富农宝/" + category_name + "/" + category_code;
        CallbackCommon<HttpResult<List<GetZiDian>>> callbackCommon = new CallbackCommon<>(context, "努力加载中", showmsg);
        callbackCommon.setOnHttpResultListener(onHttpResultListener);
        apiService.getCropSupList(url)
                .enqueue(callbackCommon);
    }

    // 修改举报反馈信息------------------------------------------------------------------------
    public void modifyReport(Context context, ModifyReportRequestBean modifyReportRequestBean, OnHttpResultListener<HttpResult> onHttpResultListener) {
        // The edited report is sent through its own ModifyReportRequestBean, separate from the
        // UserReportRequestBean used to file one.
        CallbackCommon<HttpResult> callbackCommon = new CallbackCommon<>(context, "努力加载中");
        callbackCommon.setOnHttpResultListener(onHttpResultListener);
        apiService.modifyReport(JsonUtil.toJson(modifyReportRequestBean))
                .enqueue(callbackCommon);
    }

    //    获取举报配置数据
    public void getReportType(Context context, GetReportTypeRequestBean getReportTypeRequestBean, OnHttpResultListener<HttpResult<List<ReportTypeResultBean>>> onHttpResultListener) {
        // Report configuration entries, returned as a list of ReportTypeResultBean.
        CallbackCommon<HttpResult<List<ReportTypeResultBean>>> callbackCommon = new CallbackCommon<>(context, "努力加载中");
        callbackCommon.setOnHttpResultListener(onHttpResultListener);
        apiService.getReportType(JsonUtil.toJson(getReportTypeRequestBean))
                .enqueue(callbackCommon);
    }

    //    修改个人信息
    public void modifyUserInfo(Context context, ModifyUserInfoRequestBean getLandReportRequestBean, OnHttpResultListener<HttpResult> onHttpResultListener) {
        CallbackCommon<HttpResult> callbackCommon = new CallbackCommon<>(context, "努力加载中");
        callbackCommon.setOnHttpResultListener(onHttpResultListener);
        // setChannelid runs before JsonUtil.toJson so that the channel id from
        // AppUtils.getChannelId is part of the JSON sent; it writes into the caller's own bean,
        // overwriting any channel id already set there.
        getLandReportRequestBean.setChannelid(AppUtils.getChannelId(context));
        apiService.modifyUserInfo(JsonUtil.toJson(getLandReportRequestBean))
                .enqueue(callbackCommon);
    }

    //    更改默认农田
    public void modifyUserArea(Context context, ModifyUserAreaRequestBean modifyUserAreaRequestBean, OnHttpResultListener<HttpResult> onHttpResultListener) {
        // The ModifyUserAreaRequestBean is sent unchanged; unlike modifyUserInfo, no channel id is
        // added.
        CallbackCommon<HttpResult> callbackCommon = new CallbackCommon<>(context, "努力加载中");
        callbackCommon.setOnHttpResultListener(onHttpResultListener);
        apiService.modifyUserArea(JsonUtil.toJson(modifyUserAreaRequestBean))
                .enqueue(callbackCommon);
    }

    //    获取更改记录信息
    public void getUserAreaState(Context context, GetAreaState modifyUserAreaRequestBean, OnHttpResultListener<HttpResult<Integer>> onHttpResultListener) {
        // The payload is a single Integer rather than a bean, read from the HttpResult<Integer>
        // passed to the listener.
        CallbackCommon<HttpResult<Integer>> callbackCommon = new CallbackCommon<>(context, "努力加载中");
        callbackCommon.setOnHttpResultListener(onHttpResultListener);
        apiService.getUserAreaState(JsonUtil.toJson(modifyUserAreaRequestBean))
                .enqueue(callbackCommon);
    }

    //    农田基础信息修改
    public void modifyUserAreaInfo(Context context, ModifyUserAreaInfoRequestBean modifyUserAreaInfoRequestBean, OnHttpResultListener<HttpResult> onHttpResultListener) {
        // Field edits travel in ModifyUserAreaInfoRequestBean, a separate bean from the one
        // modifyUserArea uses.
        CallbackCommon<HttpResult> callbackCommon = new CallbackCommon<>(context, "努力加载中");
        callbackCommon.setOnHttpResultListener(onHttpResultListener);
        apiService.modifyUserAreaInfo(JsonUtil.toJson(modifyUserAreaInfoRequestBean))
                .enqueue(callbackCommon);
    }

    //    修改用户关注信息
    public void editUserAttention(Context context, EditUserAttentionRequestBean modifyUserAreaInfoRequestBean, OnHttpResultListener<HttpResult> onHttpResultListener) {
        // EditUserAttentionRequestBean is forwarded unchanged; the listener gets a raw HttpResult.
        CallbackCommon<HttpResult> callbackCommon = new CallbackCommon<>(context, "努力加载中");
        callbackCommon.setOnHttpResultListener(onHttpResultListener);
        apiService.editUserAttention(JsonUtil.toJson(modifyUserAreaInfoRequestBean))
                .enqueue(callbackCommon);
    }

    //    获取登录配置数据
    public void getLoginSet(Context context, GetLoginSetRequestBean getLandReportRequestBean, OnHttpResultListener<HttpResult<List<GetLoginSetResultBean>>> onHttpResultListener) {
        // Login configuration comes back as a list of GetLoginSetResultBean.
        CallbackCommon<HttpResult<List<GetLoginSetResultBean>>> callbackCommon = new CallbackCommon<>(context, "努力加载中");
        callbackCommon.setOnHttpResultListener(onHttpResultListener);
        apiService.getLoginSet(JsonUtil.toJson(getLandReportRequestBean))
                .enqueue(callbackCommon);
    }

    //    绑定手机号
    public void bindingPhone(Context context, BindingPhoneRequestBean getLandReportRequestBean, OnHttpResultListener<HttpResult<String>> onHttpResultListener) {
        // The binding call returns its payload as a String.
        CallbackCommon<HttpResult<String>> callbackCommon = new CallbackCommon<>(context, "努力加载中");
        callbackCommon.setOnHttpResultListener(onHttpResultListener);
        apiService.bindingPhone(JsonUtil.toJson(getLandReportRequestBean))
                .enqueue(callbackCommon);
    }

    //    获取视频播放轮播图
    public void getcarouselvideo(Context context, VideoBannerRequeatBean getLandReportRequestBean, OnHttpResultListener<HttpResult<List<VideoBannerResultBean>>> onHttpResultListener) {
        // Carousel entries arrive as a list of VideoBannerResultBean.
        CallbackCommon<HttpResult<List<VideoBannerResultBean>>> callbackCommon = new CallbackCommon<>(context, "努力加载中");
        callbackCommon.setOnHttpResultListener(onHttpResultListener);
        apiService.getcarouselvideo(JsonUtil.toJson(getLandReportRequestBean))
                .enqueue(callbackCommon);
    }

    //   农作物常见问题
    public void getCrop_Problem(Context context, CropProblemRequestBean getLandReportRequestBean, OnHttpResultListener<HttpResult<List<CropProblemResultBean>>> onHttpResultListener) {
        // Results are a list of CropProblemResultBean built from a CropProblemRequestBean.
        CallbackCommon<HttpResult<List<CropProblemResultBean>>> callbackCommon = new CallbackCommon<>(context, "努力加载中");
        callbackCommon.setOnHttpResultListener(onHttpResultListener);
        apiService.getCrop_Problem(JsonUtil.toJson(getLandReportRequestBean))
                .enqueue(callbackCommon);
    }

    // 获取 关注人
    public void getEveryOneAttention(Context context, SingleInfoFromRequestBean singleInfoFromRequestBean, OnHttpResultListener<HttpResult<List<AttentionResultBean>>> onHttpResultListener) {
        // Request built from a SingleInfoFromRequestBean; results are a list of
        // AttentionResultBean.
        CallbackCommon<HttpResult<List<AttentionResultBean>>> callbackCommon = new CallbackCommon<>(context, "努力加载中");
        callbackCommon.setOnHttpResultListener(onHttpResultListener);
        apiService.getEveryOneAttention(JsonUtil.toJson(singleInfoFromRequestBean))
                .enqueue(callbackCommon);
    }

    /**
     * No request bean: a new empty HashMap is passed on each call, and the CallbackCommon message
     * differs from the default loading text used elsewhere. Results are typed directly as
     * DBProvinceData, the database entity class, rather than an http result bean.
     */
    public void getProviences(Context context, OnHttpResultListener<HttpResult<List<DBProvinceData>>> onHttpResultListener) {
        CallbackCommon<HttpResult<List<DBProvinceData>>> callbackCommon = new CallbackCommon<>(context, "更新省数据库中");
        callbackCommon.setOnHttpResultListener(onHttpResultListener);
        apiService.getProvience(new HashMap<>())
                .enqueue(callbackCommon);
    }

    /**
     * Same shape as getProviences, with its own message text and DBCityData entities as the result
     * type.
     */
    public void getCitys(Context context, OnHttpResultListener<HttpResult<List<DBCityData>>> onHttpResultListener) {
        CallbackCommon<HttpResult<List<DBCityData>>> callbackCommon = new CallbackCommon<>(context, "更新市数据库中");
        callbackCommon.setOnHttpResultListener(onHttpResultListener);
        apiService.getAllCity(new HashMap<>())
                .enqueue(callbackCommon);
    }

    // 获取区域信息
    public void getDistrict(Context context, DistrictRequestBean districtRequestBean, OnHttpResultListener<HttpResult<List<GetDistrictResultBean>>> onHttpResultListener) {
        // getDistrict, getZhen and getCun each take their own request bean and are independent
        // calls; any use of one level's result to build the next request happens in the callers.
        CallbackCommon<HttpResult<List<GetDistrictResultBean>>> callbackCommon = new CallbackCommon<>(context, "努力加载中");
        callbackCommon.setOnHttpResultListener(onHttpResultListener);
        apiService.getDistrict(JsonUtil.toJson(districtRequestBean))
                .enqueue(callbackCommon);
    }

    // 获取镇信息
    public void getZhen(Context context, ZhenRequestBean districtRequestBean, OnHttpResultListener<HttpResult<List<GetZhenResultBean>>> onHttpResultListener) {
        // Calls apiService.queryTownListForPid with a ZhenRequestBean and yields GetZhenResultBean
        // items.
        CallbackCommon<HttpResult<List<GetZhenResultBean>>> callbackCommon = new CallbackCommon<>(context, "努力加载中");
        callbackCommon.setOnHttpResultListener(onHttpResultListener);
        apiService.queryTownListForPid(JsonUtil.toJson(districtRequestBean))
                .enqueue(callbackCommon);
    }

    // 获取村信息
    public void getCun(Context context, CunRequestBean districtRequestBean, OnHttpResultListener<HttpResult<List<GetCunResultBean>>> onHttpResultListener) {
        // Calls apiService.queryVillageListForPid with a CunRequestBean and yields
        // GetCunResultBean items.
        CallbackCommon<HttpResult<List<GetCunResultBean>>> callbackCommon = new CallbackCommon<>(context, "努力加载中");
        callbackCommon.setOnHttpResultListener(onHttpResultListener);
        apiService.queryVillageListForPid(JsonUtil.toJson(districtRequestBean))
                .enqueue(callbackCommon);
    }

    // 向新用户推送
    public void pushToNewUser(Context context, PushToNewUserRequestBean districtRequestBean, OnHttpResultListener<HttpResult> onHttpResultListener) {
        // Uses its own CallbackCommon message text instead of the default loading text.
        CallbackCommon<HttpResult> callbackCommon = new CallbackCommon<>(context, "后台设置数据中");
        callbackCommon.setOnHttpResultListener(onHttpResultListener);
        apiService.pushToNewUser(JsonUtil.toJson(districtRequestBean))
                .enqueue(callbackCommon);
    }

    // 获取预警信息
    public void getWaringMessageList(Context context, warnRequest warnRequest, OnHttpResultListener<HttpResult<List<WARNLIST>>> onHttpResultListener) {
        // The parameter has the same name as its type warnRequest, so inside this method the name
        // refers to the variable; JsonUtil.toJson receives the request object.
        CallbackCommon<HttpResult<List<WARNLIST>>> callbackCommon = new CallbackCommon<>(context, "努力加载中");
        callbackCommon.setOnHttpResultListener(onHttpResultListener);
        apiService.getWaringMessageList(JsonUtil.toJson(warnRequest))
                .enqueue(callbackCommon);
    }

    // 获取内容
    public void getContent(Context context, String type_code, OnHttpResultListener<HttpResult<String>> onHttpResultListener) {
        // Wraps the single type_code in a new GetContentRequestBean through its constructor; the
        // response payload is a String.
        CallbackCommon<HttpResult<String>> callbackCommon = new CallbackCommon<>(context, "努力加载中");
        callbackCommon.setOnHttpResultListener(onHttpResultListener);
        apiService.getContent(JsonUtil.toJson(new GetContentRequestBean(type_code)))
                .enqueue(callbackCommon);
    }

    // 查看详情后转发
    public void updateShareNum(Context context, UpdateShareNumRequestBean districtRequestBean, OnHttpResultListener<HttpResult> onHttpResultListener) {
        // Share count update sent with UpdateShareNumRequestBean; getShareNum above reads counts
        // through a URL instead of a JSON body.
        CallbackCommon<HttpResult> callbackCommon = new CallbackCommon<>(context, "努力加载中");
        callbackCommon.setOnHttpResultListener(onHttpResultListener);
        apiService.updateShareNum(JsonUtil.toJson(districtRequestBean))
                .enqueue(callbackCommon);
    }


    // 获取用户信息
    public void getUserInfo(Context context, GetUserInfoRequestBean districtRequestBean, OnHttpResultListener<HttpResult<GetUserInfoResultBean>> onHttpResultListener) {
        // Returns one GetUserInfoResultBean for the given request.
        CallbackCommon<HttpResult<GetUserInfoResultBean>> callbackCommon = new CallbackCommon<>(context, "努力加载中");
        callbackCommon.setOnHttpResultListener(onHttpResultListener);
        apiService.getUserInfo(JsonUtil.toJson(districtRequestBean))
                .enqueue(callbackCommon);
    }

    // 获取信息员信息
    public void getXinXIyuan(Context context, XinXiYuanReportRequestBean districtRequestBean, OnHttpResultListener<HttpResult<List<GetXinXiYuanResultBean>>> onHttpResultListener) {
        // Passes false explicitly to CallbackCommon and calls apiService.queryCurrentMessagerInfo.
        CallbackCommon<HttpResult<List<GetXinXiYuanResultBean>>> callbackCommon = new CallbackCommon<>(context, "努力加载中", false);
        callbackCommon.setOnHttpResultListener(onHttpResultListener);
        apiService.queryCurrentMessagerInfo(JsonUtil.toJson(districtRequestBean))
                .enqueue(callbackCommon);
    }

    // 获取版本信息
    public void getEdition(Context context, GetUserInfoRequestBean districtRequestBean, OnHttpResultListener<HttpResult<GetEditionResultBean>> onHttpResultListener) {
        // Reuses GetUserInfoRequestBean as its request type, so the same bean class feeds both
        // getUserInfo and this version lookup.
        CallbackCommon<HttpResult<GetEditionResultBean>> callbackCommon = new CallbackCommon<>(context, "努力加载中");
        callbackCommon.setOnHttpResultListener(onHttpResultListener);
        apiService.getEdition(JsonUtil.toJson(districtRequestBean))
                .enqueue(callbackCommon);
    }

    // 获取用户消息
    public void getPushlogByType(Context context, PhoneAndTypeRequestBean districtRequestBean, OnHttpResultListener<HttpResult<List<GetPushlogByTypeResultBean>>> onHttpResultListener) {
        // Messages come back as a list of GetPushlogByTypeResultBean, selected by the fields of
        // PhoneAndTypeRequestBean.
        CallbackCommon<HttpResult<List<GetPushlogByTypeResultBean>>> callbackCommon = new CallbackCommon<>(context, "努力加载中");
        callbackCommon.setOnHttpResultListener(onHttpResultListener);
        apiService.getPushlogByType(JsonUtil.toJson(districtRequestBean))
                .enqueue(callbackCommon);
    }

    // 获取推送详情
    public void getPushDetails(Context context, SingleIdRequestBean districtRequestBean, OnHttpResultListener<HttpResult<GetPushDetailsResultBean>> onHttpResultListener) {
        // One push record, looked up by the id carried in SingleIdRequestBean.
        CallbackCommon<HttpResult<GetPushDetailsResultBean>> callbackCommon = new CallbackCommon<>(context, "努力加载中");
        callbackCommon.setOnHttpResultListener(onHttpResultListener);
        apiService.getPushDetails(JsonUtil.toJson(districtRequestBean))
                .enqueue(callbackCommon);
    }

    //添加删除收藏
    public void updateCollection(Context context, UpdateCollectionRequestBean updateCollectionRequestBean, OnHttpResultListener<HttpResult> onHttpResultListener) {
        // Uses its own shorter CallbackCommon message; adding and removing a favorite both go
        // through this single call and bean.
        CallbackCommon<HttpResult> callbackCommon = new CallbackCommon<>(context, "操作中");
        callbackCommon.setOnHttpResultListener(onHttpResultListener);
        apiService.updateCollection(JsonUtil.toJson(updateCollectionRequestBean))
                .enqueue(callbackCommon);
    }


    // 农情预警
    public void getWaring(Context context, GetWarningRequestBean districtRequestBean, OnHttpResultListener<HttpResult<List<GetWarningResultBean>>> onHttpResultListener) {
        // Results are a list of GetWarningResultBean, a different type from the WARNLIST items
        // returned by getWaringMessageList.
        CallbackCommon<HttpResult<List<GetWarningResultBean>>> callbackCommon = new CallbackCommon<>(context, "努力加载中");
        callbackCommon.setOnHttpResultListener(onHttpResultListener);
        apiService.getWaring(JsonUtil.toJson(districtRequestBean))
                .enqueue(callbackCommon);
    }

    //首页竖切图
    public void getHomeTop(Context context, OnHttpResultListener<HttpResult<List<GetHomeTopResultBean>>> onHttpResultListener) {
        // Builds the body itself: the fixed source literal plus province, city and district read
        // from AppUtils with the passed context, whereas getCropCycleList and collectionlist read
        // location through FarmingApp.getInstance().
        InfoFromRequestBean infoFromRequestBean = new InfoFromRequestBean();
        infoFromRequestBean.setInfo_from("开鲁农牧业");
        infoFromRequestBean.setProvince(AppUtils.getCurrProvince(context));
        infoFromRequestBean.setCity(AppUtils.getCurrCity(context));
        infoFromRequestBean.setDistrict(AppUtils.getCurrDistrict(context));
        CallbackCommon<HttpResult<List<GetHomeTopResultBean>>> callbackCommon = new CallbackCommon<>(context, "努力加载中");
        callbackCommon.setOnHttpResultListener(onHttpResultListener);
        apiService.getHomeTop(JsonUtil.toJson(infoFromRequestBean))
                .enqueue(callbackCommon);
    }

    //更新用户坐标
    public void updateUserPosition(Context context, OnHttpResultListener<HttpResult> onHttpResultListener) {
        // Every field comes from app state, none from the caller: source literal, channel id and
        // location via the context, and the user id from SESSION. The uid is copied as is, with no
        // "default" substitute as in getCropCycleList.
        UpdateUserPositionRequest updateUserPositionRequest = new UpdateUserPositionRequest();
        updateUserPositionRequest.setInfo_from("开鲁农牧业");
        updateUserPositionRequest.setChannelid(AppUtils.getChannelId(context));
        updateUserPositionRequest.setProvince(AppUtils.getCurrProvince(context));
        updateUserPositionRequest.setCity(AppUtils.getCurrCity(context));
        updateUserPositionRequest.setDistrict(AppUtils.getCurrDistrict(context));
        updateUserPositionRequest.setUser_id(SESSION.getInstance().uid);
        CallbackCommon<HttpResult> callbackCommon = new CallbackCommon<>(context, "努力加载中");
        callbackCommon.setOnHttpResultListener(onHttpResultListener);
        apiService.updateUserPosition(JsonUtil.toJson(updateUserPositionRequest))
                .enqueue(callbackCommon);
    }

    //主页文章信息
    public void getArticleList(Context context, int page, OnHttpResultListener<HttpResult<List<HomeArticleResultBean>>> onHttpResultListener) {
        // The page number is sent as text, so page 2 becomes "2"; type_code is fixed to "NEW",
        // leaving the page as the only choice callers make.
        GetArticleListRequestBean getArticleListRequestBean = new GetArticleListRequestBean();
        getArticleListRequestBean.setCity(AppUtils.getCurrCity(context));
        getArticleListRequestBean.setDistrict(AppUtils.getCurrDistrict(context));
        getArticleListRequestBean.setProvience(AppUtils.getCurrProvince(context));
        getArticleListRequestBean.setInfo_from("开鲁农牧业");
        getArticleListRequestBean.setPage("" + page);
        getArticleListRequestBean.setType_code("NEW");
        CallbackCommon<HttpResult<List<HomeArticleResultBean>>> callbackCommon = new CallbackCommon<>(context, "努力加载中");
        callbackCommon.setOnHttpResultListener(onHttpResultListener);
        apiService.getArticleList(JsonUtil.toJson(getArticleListRequestBean))
                .enqueue(callbackCommon);
    }

    //主页文章信息
    public void getArticleList1(Context context, int page, OnHttpResultListener<HttpResult<List<HomeArticleResultBean1>>> onHttpResultListener) {
        // Uses the separate GetArticleListRequestBean1 with extra fixed fields: sort "0", sum
        // "10", and empty type and subsum, with the page converted as in getArticleList. Results
        // come back as HomeArticleResultBean1, so the two article methods are not interchangeable.
        GetArticleListRequestBean1 getArticleListRequestBean = new GetArticleListRequestBean1();
        getArticleListRequestBean.setCity(AppUtils.getCurrCity(context));
        getArticleListRequestBean.setDistrict(AppUtils.getCurrDistrict(context));
        getArticleListRequestBean.setProvience(AppUtils.getCurrProvince(context));
        getArticleListRequestBean.setInfo_from("开鲁农牧业");
        getArticleListRequestBean.setPage("" + page);
        getArticleListRequestBean.setType("");
        getArticleListRequestBean.setSort("0");
        getArticleListRequestBean.setSubsum("");
        getArticleListRequestBean.setSum("10");
        CallbackCommon<HttpResult<List<HomeArticleResultBean1>>> callbackCommon = new CallbackCommon<>(context, "努力加载中");
        callbackCommon.setOnHttpResultListener(onHttpResultListener);
        apiService.getArticleList1(JsonUtil.toJson(getArticleListRequestBean))
                .enqueue(callbackCommon);
    }

    //获取图文数组
    public void getAtlasImgsById(Context context, GetAtlasImgsRequestBean getAtlasImgsRequestBean, OnHttpResultListener<HttpResult<List<GetAtlasImgsResultBean>>> onHttpResultListener) {
        // Images for one item, selected by GetAtlasImgsRequestBean and returned as a list of
        // GetAtlasImgsResultBean.
        CallbackCommon<HttpResult<List<GetAtlasImgsResultBean>>> callbackCommon = new CallbackCommon<>(context, "努力加载中");
        callbackCommon.setOnHttpResultListener(onHttpResultListener);
        apiService.getAtlasImgsById(JsonUtil.toJson(getAtlasImgsRequestBean))
                .enqueue(callbackCommon);
    }


    //获取测量信息
    public void getMeasure(Context context, GetMeasure getMeasureRequestBean, OnHttpResultListener<HttpResult<GetMeasureResultBean>> onHttpResultListener) {
        // Reads one GetMeasureResultBean; addMeasure below writes a record through a separate bean
        // and returns a raw HttpResult.
        CallbackCommon<HttpResult<GetMeasureResultBean>> callbackCommon = new CallbackCommon<>(context, "努力加载中");
        callbackCommon.setOnHttpResultListener(onHttpResultListener);
        apiService.getMeasure(JsonUtil.toJson(getMeasureRequestBean))
                .enqueue(callbackCommon);
    }

    //添加测量记录
    public void addMeasure(Context context, AddMeasureRequestBean addMeasureRequestBean, OnHttpResultListener<HttpResult> onHttpResultListener) {
        // AddMeasureRequestBean is forwarded unchanged.
        CallbackCommon<HttpResult> callbackCommon = new CallbackCommon<>(context, "努力加载中");
        callbackCommon.setOnHttpResultListener(onHttpResultListener);
        apiService.addMeasure(JsonUtil.toJson(addMeasureRequestBean))
                .enqueue(callbackCommon);
    }

    //收藏列表
    public void collectionlist(Context context, int type, OnHttpResultListener<HttpResult<List<CollectionlistResultBean>>> onHttpResultListener) {
        // The int type is sent as decimal text: 3 becomes "3". machine_code comes from
        // DeviceUtils.getUniqueId with the passed context, lat and lon from AppUtils through
        // FarmingApp.getInstance(), and the uid is copied from SESSION with no fallback.
        CollectionListRequestBean collectionListRequestBean = new CollectionListRequestBean();
        collectionListRequestBean.setCollection_type(type + "");
        collectionListRequestBean.setInfo_from("开鲁农牧业");
        collectionListRequestBean.setUserid(SESSION.getInstance().uid);
        collectionListRequestBean.setMachine_code(DeviceUtils.getUniqueId(context));
        collectionListRequestBean.setLat(AppUtils.getCurrLat(FarmingApp.getInstance()));
        collectionListRequestBean.setLon(AppUtils.getCurrLon(FarmingApp.getInstance()));
        CallbackCommon<HttpResult<List<CollectionlistResultBean>>> callbackCommon = new CallbackCommon<>(context, "努力加载中");
        callbackCommon.setOnHttpResultListener(onHttpResultListener);
        apiService.collectionlist(JsonUtil.toJson(collectionListRequestBean))
                .enqueue(callbackCommon);
    }

    /**
     * Implements GsonResponseBodyConverter.OnHttpFailListener; this instance is the listener the
     * constructor passes to ResponseConverterFactory.create. code is ignored and msg goes straight
     * to ToastUtil.toast, so failure codes cannot be told apart here.
     */
    @Override
    public void onHttpFail(String code, String msg) {
        ToastUtil.toast(msg);
    }

    //收藏列表请求
    private static class CollectionListRequestBean {
        /**
         * Set to the fixed source literal by collectionlist.
         */
        private String info_from;
        /**
         * Copied from SESSION uid, null or empty values included.
         */
        private String userid;
        /**
         * Decimal text of the int passed to collectionlist.
         */
        private String collection_type;
        /**
         * Filled from DeviceUtils.getUniqueId(context).
         */
        private String machine_code;//设备码
        /**
         * Read through AppUtils.getCurrLat with FarmingApp.getInstance(), and kept as a String
         * because that is what the setter takes.
         */
        private String lat;
        /**
         * Read through AppUtils.getCurrLon in the same way as lat.
         */
        private String lon;

        /**
         * Plain accessors; being private and static, the class can be created without an outer
         * RetrofitClient and is visible only inside RetrofitClient.
         */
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
     * Request body for getHomeTop only; like CollectionListRequestBean it is private and static,
     * holding the source literal and three location parts as strings.
     */
    private static class InfoFromRequestBean {

        /**
         * Set to the fixed source literal by getHomeTop.
         */
        private String info_from;
        /**
         * province, city and district come from AppUtils using the context passed to getHomeTop.
         */
        private String province;
        private String city;
        private String district;

        public String getInfo_from() {
            return info_from;
        }

        /**
         * Setters are the only way getHomeTop fills the bean, since the class has only the
         * implicit no-argument constructor.
         */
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
