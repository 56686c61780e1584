/*
 * Wraps one Retrofit service in a lazily created shared instance and gives callers one method per
 * server endpoint. Most methods build a slash-separated path from a fixed endpoint word and
 * name/value segments, often adding the logged-in user's id from SESSION. A few send separate
 * fields instead of a path. Each method then wraps the caller's listener in a CallbackCommon and
 * enqueues the call asynchronously. Every response body is first offered to
 * ResponseConverterFactory, which is given this object as its failure listener. Failures it
 * reports end in onHttpFail, which shows a toast using the Context stored by the most recent
 * request method.
 */
package com.tencent.liteav.lyhy.common.http;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.lorbera.klnmy.FarmingApp;
import com.tencent.liteav.lyhy.common.SESSION;
import com.tencent.liteav.lyhy.common.calendarview.base.TaskDay;
import com.tencent.liteav.lyhy.common.http.requestBean.CreateRoomRequestBean;
import com.tencent.liteav.lyhy.common.http.resultBean.Banner;
import com.tencent.liteav.lyhy.common.http.resultBean.CanHuiRen;
import com.tencent.liteav.lyhy.common.http.resultBean.HELPCENTER;
import com.tencent.liteav.lyhy.common.http.resultBean.History;
import com.tencent.liteav.lyhy.common.http.resultBean.HttpResult;
import com.tencent.liteav.lyhy.common.http.resultBean.QianDaoBuImage;
import com.tencent.liteav.lyhy.common.http.resultBean.QianDaoImage;
import com.tencent.liteav.lyhy.common.http.resultBean.RoomType;
import com.tencent.liteav.lyhy.common.http.resultBean.TvLoginResult;
import com.tencent.liteav.lyhy.common.http.resultBean.User;
import com.tencent.liteav.lyhy.common.model.MeetingModel;
import com.tencent.liteav.lyhy.common.utils.DeviceUtil;

import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Implements the converter's failure callback, so the one shared instance receives the failures
 * for every request made through it.
 */
public class RetrofitClient2 implements GsonResponseBodyConverter.OnHttpFailListener {


    /**
     * Timeout in seconds, applied separately in the constructor to connecting, writing and
     * reading, so each phase may take up to 40 seconds before the call fails.
     */
    private static final int DEFAULT_TIMEOUT = 40;
    /**
     * Retrofit-generated implementation of ApiService1, built once in the constructor; every
     * request method sends its call through it.
     */
    private ApiService1 apiService;
    /**
     * Context of the last request method that assigned it. onHttpFail reads it for its toast, so a
     * later request replaces the Context used for an earlier request's failure message.
     */
    private Context context;
    /**
     * Page size sent as the "sun" segment of each paged request; with page 3 the path ends in
     * "/page/3/sun/10".
     */
    private int pagesize = 10;

    /**
     * The single shared instance, replaced whenever init runs.
     */
    private static RetrofitClient2 retrofitClient;

    /**
     * Builds a new client and replaces any existing instance, so calling it again drops the
     * earlier OkHttp and Retrofit setup along with the stored Context.
     */
    public static void init() {
        retrofitClient = new RetrofitClient2();
    }

    /**
     * Returns the shared instance, creating it through init on first use.
     */
    public static RetrofitClient2 getInstance()
    {
        if (retrofitClient == null) {
            init();
        }
        return retrofitClient;
    }

    /**
     * Private, so instances come only through init; builds the OkHttp client, wraps it in Retrofit
     * and creates the service proxy.
     */
    private RetrofitClient2() {
        // Default certificate and hostname checks; only request lines are logged, not bodies
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .addNetworkInterceptor(new HttpLoggingInterceptor()
                    .setLevel(HttpLoggingInterceptor.Level.BASIC))
                .connectTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS)
                .writeTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS)
                .readTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS)
                .build();

        // Retrofit asks converter factories in the order they are added, so
        // ResponseConverterFactory gets the first chance at each response body before the plain
        // Gson factory. The base URL ends with a slash, which Retrofit requires for resolving
        // relative paths.
        Retrofit retrofit = new Retrofit.Builder()
                .client(okHttpClient)
                .addConverterFactory(ResponseConverterFactory.create(this))
                .addConverterFactory(GsonConverterFactory.create())
                .baseUrl("http://meeting-api.example/index.php/Home/api/")
                .build();

        apiService = retrofit.create(ApiService1.class);
    }

    /**
     * 获取我发起的会议
     *
     * @param context
     * @param onHttpResultListener
     */
    public void getMyNewRiCheng(Context context, final OnHttpResultListener<HttpResult<MeetingModel>> onHttpResultListener) {
        this.context = context;
        // For user id 42 the path is "zhubo_new/user_id/42". getUser(context) is dereferenced
        // directly, so a user must be in the session before calling any method that reads the id.
        String suffix_url = "zhubo_new" + "/user_id/" + SESSION.getInstance().getUser(context).getId();
        // The third argument is false here, while paged methods such as getMyMeetingList pass the
        // caller's showIng flag through. Methods that pass no flag use the two-argument
        // constructor.
        CallbackCommon<HttpResult<MeetingModel>> callback = new CallbackCommon<HttpResult<MeetingModel>>(context, "努力加载中", false);
        callback.setOnHttpResultListener(onHttpResultListener);
        // enqueue returns at once; the result reaches onHttpResultListener later through the
        // callback.
        apiService.getMyNewRiCheng(suffix_url)
                .enqueue(callback);
    }
    /**
     * 获取我参加的会议
     *
     * @param context
     * @param onHttpResultListener
     */
    public void getMyNewCanHuiRiCheng(Context context, final OnHttpResultListener<HttpResult<MeetingModel>> onHttpResultListener) {
        this.context = context;
        // Same layout as getMyNewRiCheng; only the endpoint word "huiyi_new" differs.
        String suffix_url2 = "huiyi_new" + "/user_id/" + SESSION.getInstance().getUser(context).getId();
        CallbackCommon<HttpResult<MeetingModel>> callback = new CallbackCommon<HttpResult<MeetingModel>>(context, "努力加载中", false);
        callback.setOnHttpResultListener(onHttpResultListener);
        apiService.getMyNewCanHuiRiCheng(suffix_url2)
                .enqueue(callback);
    }

    /**
     * 取消预约会议
     *
     * @param context
     * @param huiyi_id
     * @param onHttpResultListener
     */
    public void deleteMeeting(Context context, String huiyi_id, final OnHttpResultListener<HttpResult> onHttpResultListener) {
        this.context = context;
        // The meeting id is appended as given, e.g. "huiyi_del/huiyi_id/7"; no user id is sent.
        String suffix_url = "huiyi_del" + "/huiyi_id/" + huiyi_id;
        CallbackCommon<HttpResult> callback = new CallbackCommon<HttpResult>(context, "努力加载中", false);
        callback.setOnHttpResultListener(onHttpResultListener);
        apiService.deleteMeeting(suffix_url)
                .enqueue(callback);
    }

    /**
     * 获取会议
     *
     * @param context
     * @param onHttpResultListener
     */
    public void getMyRiChengTaskList(Context context, final OnHttpResultListener<HttpResult<List<TaskDay>>> onHttpResultListener) {
        this.context = context;
        // Fetches calendar-day data as a List of TaskDay. getMyCanHuiRiChengTaskList below differs
        // only in its endpoint word.
        String suffix_url = "huiyi_zhubo_date" + "/user_id/" + SESSION.getInstance().getUser(context).getId();
        CallbackCommon<HttpResult<List<TaskDay>>> callback = new CallbackCommon<HttpResult<List<TaskDay>>>(context, "努力加载中", false);
        callback.setOnHttpResultListener(onHttpResultListener);
        apiService.getMyRiChengTaskList(suffix_url)
                .enqueue(callback);
    }

    /**
     * 获取参加会议
     *
     * @param context
     * @param onHttpResultListener
     */
    public void getMyCanHuiRiChengTaskList(Context context, final OnHttpResultListener<HttpResult<List<TaskDay>>> onHttpResultListener) {
        this.context = context;
        String suffix_url = "huiyi_canhui_date" + "/user_id/" + SESSION.getInstance().getUser(context).getId();
        CallbackCommon<HttpResult<List<TaskDay>>> callback = new CallbackCommon<HttpResult<List<TaskDay>>>(context, "努力加载中", false);
        callback.setOnHttpResultListener(onHttpResultListener);
        apiService.getMyCanHuiRiChengTaskList(suffix_url)
                .enqueue(callback);
    }

    /**
     * 会议列表
     *
     * @param context
     * @param time
     * @param onHttpResultListener
     */
    public void getMyRiChengList(Context context, String time, final OnHttpResultListener<HttpResult<List<MeetingModel>>> onHttpResultListener) {
        this.context = context;
        // time is appended unchanged after "/date/", so the caller must supply it already in the
        // server's date form. The path is "huiyi_zhubo_yitian/user_id/42/date/" followed by that
        // text.
        String suffix_url = "huiyi_zhubo_yitian" + "/user_id/" + SESSION.getInstance().getUser(context).getId() + "/date/" + time;
        // Uses the two-argument CallbackCommon constructor, unlike the calendar methods above,
        // which pass false explicitly.
        CallbackCommon<HttpResult<List<MeetingModel>>> callback = new CallbackCommon<HttpResult<List<MeetingModel>>>(context, "努力加载中");
        callback.setOnHttpResultListener(onHttpResultListener);
        apiService.getMyRiChengList(suffix_url)
                .enqueue(callback);
    }

    /**
     * 参会列表
     *
     * @param context
     * @param time
     * @param onHttpResultListener
     */
    public void getMyCanHuiRiChengList(Context context, String time, final OnHttpResultListener<HttpResult<List<MeetingModel>>> onHttpResultListener) {
        this.context = context;
        String suffix_url = "huiyi_canhui_yitian" + "/user_id/" + SESSION.getInstance().getUser(context).getId() + "/date/" + time;
        CallbackCommon<HttpResult<List<MeetingModel>>> callback = new CallbackCommon<HttpResult<List<MeetingModel>>>(context, "努力加载中");
        callback.setOnHttpResultListener(onHttpResultListener);
        apiService.getMyCanHuiRiChengList(suffix_url)
                .enqueue(callback);
    }
    /**
     * 创建会议
     *
     * @param context
     * @param bean
     * @param onHttpResultListener
     */
    public void createRoom(Context context, CreateRoomRequestBean bean, final OnHttpResultListener<HttpResult> onHttpResultListener) {
        this.context = context;
        CallbackCommon<HttpResult> callback = new CallbackCommon<HttpResult>(context, "努力加载中");
        callback.setOnHttpResultListener(onHttpResultListener);
        // Sends the six bean fields as separate arguments rather than as a path. bean must not be
        // null, because each getter is called on it.
        apiService.createRoom(bean.getTitle(), bean.getZhujiangren(), bean.getTime(), bean.getContent(), bean.getType(), bean.getIsPingFen())
                .enqueue(callback);
    }

    /**
     * 创建会议——获取会议类型
     *
     * @param context
     * @param onHttpResultListener
     */
    public void getMeetingTypeList(Context context, final OnHttpResultListener<HttpResult<List<RoomType>>> onHttpResultListener) {
        this.context = context;
        String suffix_url = "huiyi_type";
        CallbackCommon<HttpResult<List<RoomType>>> callback = new CallbackCommon<HttpResult<List<RoomType>>>(context, "努力加载中");
        callback.setOnHttpResultListener(onHttpResultListener);
        apiService.getMeetingTypeList(suffix_url)
                .enqueue(callback);
    }

    /**
     * 获取我的会议
     *
     * @param context
     * @param page
     * @param onHttpResultListener
     */
    public void getMyMeetingList(Context context, int page, boolean showIng, final OnHttpResultListener<HttpResult<List<MeetingModel>>> onHttpResultListener) {
        this.context = context;
        // Page 1 for user 42 gives "my_huiyi/user_id/42/page/1/sun/10".
        String suffix_url = "my_huiyi" + "/user_id/" + SESSION.getInstance().getUser(context).getId() + "/page/" + page + "/sun/" + pagesize;
        // showIng goes straight to CallbackCommon, so the caller chooses the flag on each call.
        CallbackCommon<HttpResult<List<MeetingModel>>> callback = new CallbackCommon<HttpResult<List<MeetingModel>>>(context, "努力加载中", showIng);
        callback.setOnHttpResultListener(onHttpResultListener);
        apiService.getMyMeetingList(suffix_url).enqueue(callback);
    }

    //扫码登录
    public void saomiaologin(Context context, String tv_code, String mac1, String mac2, final OnHttpResultListener<HttpResult> onHttpResultListener) {
        this.context = context;
        // Combines the scanned TV code and two MAC values with the logged-in user's id, e.g.
        // "tvadduser/tv_code/A/mac1/B/mac2/C/user_id/42".
        String suffix_url = "tvadduser" + "/tv_code/" + tv_code + "/mac1/" + mac1 + "/mac2/" + mac2+ "/user_id/"+ SESSION.getInstance().getUser(context).getId();
        CallbackCommon<HttpResult> callback = new CallbackCommon<HttpResult>(context, "努力加载中");
        callback.setOnHttpResultListener(onHttpResultListener);
        apiService.saomiaologin(suffix_url).enqueue(callback);
    }
    //删除tv端登录
    public void deltvlogin(Context context, final OnHttpResultListener<HttpResult> onHttpResultListener) {
        this.context = context;
        // Identifies this device by its Android id rather than a user id. tvlogin builds its path
        // the same way, so both requests carry the same device code.
        String suffix_url = "tvdeluser" + "/tv_code/" + DeviceUtil.getAndroidId(context);
        CallbackCommon<HttpResult> callback = new CallbackCommon<HttpResult>(context, "努力加载中", false);
        callback.setOnHttpResultListener(onHttpResultListener);
        apiService.deltvlogin(suffix_url).enqueue(callback);
    }
    /**
     * TV登录
     *
     * @param context
     * @param onHttpResultListener
     */
    public void tvlogin(Context context, final OnHttpResultListener<HttpResult<TvLoginResult>> onHttpResultListener) {
        this.context = context;
        String suffix_url = "tvlogin" + "/tv_code/" + DeviceUtil.getAndroidId(context);
        CallbackCommon<HttpResult<TvLoginResult>> callback = new CallbackCommon<HttpResult<TvLoginResult>>(context, "努力加载中", false);
        callback.setOnHttpResultListener(onHttpResultListener);
        apiService.tvlogin(suffix_url).enqueue(callback);
    }

    /**
     * 获取广告图
     *
     * @param context
     * @param advert_id
     * @param onHttpResultListener
     */
    public void getAdvert(Context context, String advert_id, final OnHttpResultListener<HttpResult<Banner>> onHttpResultListener) {
        this.context = context;
        String suffix_url = "advert" + "/advert_id/" + advert_id;
        CallbackCommon<HttpResult<Banner>> callback = new CallbackCommon<HttpResult<Banner>>(context, "努力加载中", false);
        callback.setOnHttpResultListener(onHttpResultListener);
        apiService.getAdvert(suffix_url).enqueue(callback);
    }

    /**
     * 登录
     *
     * @param context
     * @param username
     * @param channelId
     * @param onHttpResultListener
     */
    public void login(Context context, String username, String channelId, final OnHttpResultListener<HttpResult<User>> onHttpResultListener) {
        this.context = context;
        // Builds the path from username and channelId alone, so unlike most methods it does not
        // need a user in SESSION.
        String suffix_url = "Apilogin" + "/username/" + username + "/channelId/" + channelId;
        CallbackCommon<HttpResult<User>> callback = new CallbackCommon<HttpResult<User>>(context, "努力加载中");
        callback.setOnHttpResultListener(onHttpResultListener);
        apiService.login(suffix_url).enqueue(callback);
    }


    public void zhuCe(Context context, String tel, String name, String imgurl, String address_id, String address1, String address2,
                      String address3, String address4, String channelId, String role_id, String password, final OnHttpResultListener<HttpResult> onHttpResultListener) {
        this.context = context;
        CallbackCommon<HttpResult> callback = new CallbackCommon<HttpResult>(context, "努力加载中");
        callback.setOnHttpResultListener(onHttpResultListener);
        // The address starts from a fixed prefix, then the town and the village from
        // FarmingApp.userInfo are appended when present. With userInfo null, or both fields empty,
        // only the prefix is sent.
        String address = "内蒙古通辽市开鲁县";
        // Town and village are checked independently, so a missing town still lets the village be
        // appended directly after the prefix.
        if (FarmingApp.userInfo != null && !TextUtils.isEmpty(FarmingApp.userInfo.getTown())) {
            address += FarmingApp.userInfo.getTown();
        }
        if (FarmingApp.userInfo != null && !TextUtils.isEmpty(FarmingApp.userInfo.getVillage())) {
            address += FarmingApp.userInfo.getVillage();
        }
        // Twelve values go as separate arguments, and their order must match the parameters of
        // ApiService1.zhuCe.
        apiService.zhuCe(tel, name, imgurl, address_id, address1, address2, address3, address4, channelId, role_id, password, address).enqueue(callback);
    }

    public void verify_phone(Context context, String tel, final OnHttpResultListener<HttpResult> onHttpResultListener) {
        this.context = context;
        // The phone number is placed in the path unchanged, after "verify_phone/tel/".
        String suffix_url = "verify_phone" + "/tel/" + tel;
        CallbackCommon<HttpResult> callback = new CallbackCommon<HttpResult>(context, "努力加载中");
        callback.setOnHttpResultListener(onHttpResultListener);
        apiService.verify_phone(suffix_url).enqueue(callback);
    }

    /**
     * 获取帮助中心列表数据
     */
    public void getHelpList(Context context, OnHttpResultListener<HttpResult<List<HELPCENTER>>> onHttpResultListener) {
        this.context = context;
        // Fixed path with no parameters; the whole list comes back in one response.
        String suffix_url = "help";
        CallbackCommon<HttpResult<List<HELPCENTER>>> callback = new CallbackCommon<HttpResult<List<HELPCENTER>>>(context, "努力加载中");
        callback.setOnHttpResultListener(onHttpResultListener);
        apiService.getHelpList(suffix_url).enqueue(callback);
    }

    /**
     * 获取帮助中心详情
     */
    public void getHelpDetail(Context context, String id, final OnHttpResultListener<HttpResult<HELPCENTER>> onHttpResultListener) {
        this.context = context;
        String suffix_url = "help_xx" + "/id/" + id;
        CallbackCommon<HttpResult<HELPCENTER>> callback = new CallbackCommon<HttpResult<HELPCENTER>>(context, "努力加载中");
        callback.setOnHttpResultListener(onHttpResultListener);
        apiService.getHelpDetail(suffix_url).enqueue(callback);
    }

    /**
     * 意见反馈
     */
    public void feedback(Context context, String user_id, String content, final OnHttpResultListener<HttpResult> onHttpResultListener) {
        // user_id comes from the caller rather than from SESSION, so it can differ from the
        // logged-in user.
        CallbackCommon<HttpResult> callback = new CallbackCommon<HttpResult>(context, "努力加载中");
        callback.setOnHttpResultListener(onHttpResultListener);
        apiService.subFeedBack(user_id, content).enqueue(callback);
    }
    /**
     * 评论
     */
    public void comment(Context context, String user_id, String huiyi_id, String content, final OnHttpResultListener<HttpResult> onHttpResultListener) {
        CallbackCommon<HttpResult> callback = new CallbackCommon<HttpResult>(context, "努力加载中");
        callback.setOnHttpResultListener(onHttpResultListener);
        // Same pattern as feedback: the fields are passed as arguments and no path is built.
        apiService.comment(user_id, huiyi_id, content).enqueue(callback);
    }

    /**
     * 获取会议列表
     *
     * @param context
     * @param page
     * @param onHttpResultListener
     */
    public void getMeetingList(Context context, int page, boolean showIng, final OnHttpResultListener<HttpResult<List<MeetingModel>>> onHttpResultListener) {
        this.context = context;
        // The segment order differs from getMyMeetingList: page and size come before the user id,
        // e.g. "huiyi_shouye/page/2/sun/10/user_id/42".
        String suffix_url = "huiyi_shouye" + "/page/" + page + "/sun/" + pagesize + "/user_id/" + SESSION.getInstance().getUser(context).getId();
        CallbackCommon<HttpResult<List<MeetingModel>>> callback = new CallbackCommon<HttpResult<List<MeetingModel>>>(context, "努力加载中", showIng);
        callback.setOnHttpResultListener(onHttpResultListener);
        apiService.getMeetingList(suffix_url).enqueue(callback);
    }

    /**
     * 获取历史会议列表
     */
    public void getHistoryMeetingList(Context context, int page, boolean showIng, final OnHttpResultListener<HttpResult<List<History>>> onHttpResultListener) {
        this.context = context;
        // Paged like getMyMeetingList, with the same page size of 10 and the caller's showIng
        // flag.
        String suffix_url = "lishihuiyi" + "/user_id/" + SESSION.getInstance().getUser(context).getId() + "/page/" + page + "/sun/" + pagesize;
        CallbackCommon<HttpResult<List<History>>> callback = new CallbackCommon<HttpResult<List<History>>>(context, "努力加载中", showIng);
        callback.setOnHttpResultListener(onHttpResultListener);
        apiService.getHistoryMeetingList(suffix_url).enqueue(callback);
    }

    /**
     * 获取历史会议详情
     */
    public void getHistoryMeetingDetail(Context context, String id, final OnHttpResultListener<HttpResult<History>> onHttpResultListener) {
        this.context = context;
        // Sends both the session user's id and the history entry id, e.g.
        // "lishihuiyi_xx_xinxi/user_id/42/id/9".
        String suffix_url = "lishihuiyi_xx_xinxi" + "/user_id/" + SESSION.getInstance().getUser(context).getId() + "/id/" + id;
        CallbackCommon<HttpResult<History>> callback = new CallbackCommon<HttpResult<History>>(context, "努力加载中");
        callback.setOnHttpResultListener(onHttpResultListener);
        apiService.getHistoryDetail(suffix_url).enqueue(callback);
    }

    /**
     * 获取参会人数列表
     */
    public void getCanHuiRenList(Context context, String huiyi_id, int page, final OnHttpResultListener<HttpResult<List<CanHuiRen>>> onHttpResultListener) {
        this.context = context;
        // Uses the meeting id under "/id/" and no user id, e.g.
        // "lishihuiyi_chr/id/7/page/1/sun/10". getQianDaoTongJiList below has the same layout and
        // result type.
        String suffix_url = "lishihuiyi_chr" + "/id/" + huiyi_id + "/page/" + page + "/sun/" + pagesize;
        CallbackCommon<HttpResult<List<CanHuiRen>>> callback = new CallbackCommon<HttpResult<List<CanHuiRen>>>(context, "努力加载中");
        callback.setOnHttpResultListener(onHttpResultListener);
        apiService.getCanHuiRenList(suffix_url).enqueue(callback);
    }

    /**
     * 获取签到统计列表
     */
    public void getQianDaoTongJiList(Context context, String huiyi_id, int page, final OnHttpResultListener<HttpResult<List<CanHuiRen>>> onHttpResultListener) {
        this.context = context;
        // Only the endpoint word differs from getCanHuiRenList, so both lists page the same way
        // with 10 entries per page.
        String suffix_url = "zhubo_qd_tongji" + "/id/" + huiyi_id + "/page/" + page + "/sun/" + pagesize;
        CallbackCommon<HttpResult<List<CanHuiRen>>> callback = new CallbackCommon<HttpResult<List<CanHuiRen>>>(context, "努力加载中");
        callback.setOnHttpResultListener(onHttpResultListener);
        apiService.getQianDaoTongJiList(suffix_url).enqueue(callback);
    }

    /**
     * 获取会议现场签到图片
     */
    public void getHuiYiXianChangList(Context context, String huiyi_id, String user_id, final OnHttpResultListener<HttpResult<QianDaoImage>> onHttpResultListener) {
        this.context = context;
        // Both ids come from the caller, not from SESSION. getQianDaoBuList below differs only in
        // its endpoint word and result type.
        String suffix_url = "lishihuiyi_xc_url" + "/id/" + huiyi_id + "/user_id/" + user_id;
        CallbackCommon<HttpResult<QianDaoImage>> callback = new CallbackCommon<HttpResult<QianDaoImage>>(context, "努力加载中");
        callback.setOnHttpResultListener(onHttpResultListener);
        apiService.getHuiYiXianChangList(suffix_url).enqueue(callback);
    }

    /**
     * 获取会议签到簿图片
     */
    public void getQianDaoBuList(Context context, String huiyi_id, String user_id, final OnHttpResultListener<HttpResult<QianDaoBuImage>> onHttpResultListener) {
        this.context = context;
        String suffix_url = "lishihuiyi_qd_url" + "/id/" + huiyi_id + "/user_id/" + user_id;
        CallbackCommon<HttpResult<QianDaoBuImage>> callback = new CallbackCommon<HttpResult<QianDaoBuImage>>(context, "努力加载中");
        callback.setOnHttpResultListener(onHttpResultListener);
        apiService.getQianDaoBuList(suffix_url).enqueue(callback);
    }

    /**
     * 获取参会人员数量
     */
    public void getCanHuiCount(Context context, String id, final OnHttpResultListener<HttpResult<String>> onHttpResultListener) {
        this.context = context;
        // The meeting id goes under "huiyi_id" here, not under "id" as in the history endpoints.
        String suffix_url = "canhuirenshu" + "/huiyi_id/" + id;
        CallbackCommon<HttpResult<String>> callback = new CallbackCommon<HttpResult<String>>(context, "努力加载中");
        callback.setOnHttpResultListener(onHttpResultListener);
        apiService.getCanHuiCount(suffix_url).enqueue(callback);
    }

    /**
     * Receives failures from the converter registered in the constructor. status is not used; only
     * info is shown.
     */
    @Override
    public void onHttpFail(String status, final String info) {
        // feedback and comment do not set the context, so it may still be null here
        // Called from convert() on OkHttp's thread, so the toast is posted to the main thread.
        final Context ctx = context;
        // With no stored Context, the failure is dropped without a toast.
        if (ctx != null)
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    // ctx is captured in a final local, so a later change to the context field
                    // does not affect a toast that is already posted.
                    Toast.makeText(ctx, info, Toast.LENGTH_SHORT).show();
                }
            });
    }
}
