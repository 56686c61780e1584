/*
 * Wraps one Retrofit ApiService in a lazily created singleton and gives each server endpoint its
 * own method. Each method builds the request arguments, wraps the caller's listener in a
 * CallbackCommon and enqueues the call asynchronously. Most endpoints put their parameters in the
 * path as "name/value" segments after a fixed action name, and many add the current user's id read
 * from SESSION. Every request method first stores the application context in a shared field. The
 * response converter reports server failures back through onHttpFail, which reads that field to
 * show a toast on the main thread, so a failure can only be displayed after at least one request
 * has set it.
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
 * Retrofit封装单例类，实现网络请求
 *
 * 每个页面的具体接口，在此处搜索对应的页面中文名称查找
 *
 */
public class RetrofitClient implements GsonResponseBodyConverter.OnHttpFailListener {
    /**
     * Value in seconds, applied to the connect, write and read timeouts alike in the constructor,
     * so each phase of a stalled request can wait up to 40 seconds before failing.
     */
    private static final int DEFAULT_TIMEOUT = 40;

    /**
     * Loading text passed to every CallbackCommon created below; all requests share this one
     * value.
     */
    private static final String LOADING_TEXT = "\u52aa\u529b\u52a0\u8f7d\u4e2d";

    /**
     * Created once in the constructor from the Retrofit instance, and every request method calls
     * through it.
     */
    private ApiService apiService;      //API

    /**
     * Stays null until init() or getInstance() runs; each call to init() replaces it with a new
     * instance.
     */
    private static RetrofitClient retrofitClient;  //单例
    
    /**
     * Application context of the most recent request, overwritten by every request method;
     * onHttpFail reads it and does nothing while it is still null.
     */
    private Context context;
    
    /**
     * Page size sent as the "sun" segment of every paged request; for example getMyMeetingList for
     * user 7, page 2 builds "my_huiyi/user_id/7/page/2/sun/10".
     */
    private int pagesize = 10;
    
    /**
     * 初始化
     */
    public static void init(){
        // Builds a fresh client on every call, so calling init() again discards the previous
        // instance along with its service and stored context.
        retrofitClient = new RetrofitClient();
    }

    /**
     * 获取RetrofitClient实例
     */
    public static RetrofitClient getInstance() {
        // Creates the instance on first use; later calls return that same instance until init() is
        // called again.
        if(retrofitClient == null)
            init();

        return retrofitClient;
    }

    /**
     * 私有的构造函数里面去初始化retrofit
     */
    private RetrofitClient() {
        // OkHttp client shared by all calls; at HEADERS level the network interceptor logs request
        // and response lines and headers, but not bodies.
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
            .addNetworkInterceptor(new HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.HEADERS))
            .connectTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS)//设置连接超时时间
            .writeTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS)//设置写的超时时间
            .readTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS)//设置读取超时时间
            .build();

        // ResponseConverterFactory is registered first and receives this instance as its failure
        // listener; Retrofit asks converter factories in order, so it gets the first chance at
        // each response body, and GsonConverterFactory handles only the types it declines.
        Retrofit retrofit = new Retrofit.Builder()
                .client(okHttpClient)
                .addConverterFactory(ResponseConverterFactory.create(this))//json转换器
                .addConverterFactory(GsonConverterFactory.create())
                .baseUrl("http://api.example/index.php/Home/api/")
                .build();

        // Retrofit generates the ApiService implementation here; the methods below only build
        // arguments for it.
        apiService = retrofit.create(ApiService.class);
    }

    /**======================================
     ******************我的日程***************
     ========================================**/
    //新添加的日程列表
    public void getMyNewRiCheng(Context context,final OnHttpResultListener<HttpResult<MeetingModel>> l) {
        // Stores the application context rather than the caller's, so the shared field read later
        // by onHttpFail does not hold on to a screen after the request ends; every request method
        // begins with this step.
        this.context = context.getApplicationContext();
        // For user 7 this yields "zhubo_new/user_id/7"; the user is looked up in SESSION with the
        // caller's context, not the stored one.
        String str = "zhubo_new" + "/user_id/"+ SESSION.getInstance().getUser(context).getId();
        CallbackCommon<HttpResult<MeetingModel>> callback = new CallbackCommon<HttpResult<MeetingModel>>(context,LOADING_TEXT,false) ;
        // The listener is attached before enqueue so the callback already holds it when the
        // response arrives.
        callback.setOnHttpResultListener(l);
        // enqueue returns at once; the listener hears about the result later, through the
        // callback.
        apiService.getMyNewRiCheng(str).enqueue(callback);
    }
    //新添加的参会列表
    public void getMyNewCanHuiRiCheng(Context context,final OnHttpResultListener<HttpResult<MeetingModel>> l) {
        this.context = context.getApplicationContext();
        // Same shape as the hosted-meeting call above, but with the "huiyi_new" action, so for
        // user 7 it sends "huiyi_new/user_id/7".
        String str = "huiyi_new" + "/user_id/"+ SESSION.getInstance().getUser(context).getId() ;
        CallbackCommon<HttpResult<MeetingModel>> callback = new CallbackCommon<HttpResult<MeetingModel>>(context,LOADING_TEXT,false) ;
        callback.setOnHttpResultListener(l);
        apiService.getMyNewCanHuiRiCheng(str).enqueue(callback);
    }
    
    //敏感词
    public void getMinGanCi(Context context,String content,final OnHttpResultListener<HttpResult<String>> l) {
        this.context = context.getApplicationContext();
        // The content is appended directly after "/content/", so "abc" is sent as
        // "mingan/content/abc".
        String str = "mingan" + "/content/"+ content     ;
        CallbackCommon<HttpResult<String>> callback = new CallbackCommon<HttpResult<String>>(context,LOADING_TEXT,false) ;
        callback.setOnHttpResultListener(l);
        apiService.getMinGan(str).enqueue(callback);
    }
    //删除日程
    public void deleteMeeting(Context context,String id,final OnHttpResultListener<HttpResult> l) {
        this.context = context.getApplicationContext();
        // The meeting id comes from the caller rather than the session, giving
        // "huiyi_del/huiyi_id/<id>".
        String str = "huiyi_del" + "/huiyi_id/"+ id     ;
        CallbackCommon<HttpResult> callback = new CallbackCommon<HttpResult>(context,LOADING_TEXT,false) ;
        callback.setOnHttpResultListener(l);
        apiService.deleteMeeting(str).enqueue(callback);
    }
    //获取日程日历的时间列表
    public void getMyRiChengTaskList(Context context,final OnHttpResultListener<HttpResult<List<TaskDay>>> l) {
        this.context = context.getApplicationContext();
        // Fetches calendar dates for meetings the user hosts; the participant version below
        // differs only in its action name.
        String str = "huiyi_zhubo_date"  + "/user_id/"+ SESSION.getInstance().getUser(context).getId();
        CallbackCommon<HttpResult<List<TaskDay>>> callback = new CallbackCommon<HttpResult<List<TaskDay>>>(context,LOADING_TEXT,false) ;
        callback.setOnHttpResultListener(l);
        apiService.getMyRiChengTaskList(str).enqueue(callback);
    }
    //获取参会日历的时间列表
    public void getMyCanHuiRiChengTaskList(Context context,final OnHttpResultListener<HttpResult<List<TaskDay>>> l) {
        this.context = context.getApplicationContext();
        String str = "huiyi_canhui_date"  + "/user_id/"+ SESSION.getInstance().getUser(context).getId();
        CallbackCommon<HttpResult<List<TaskDay>>> callback = new CallbackCommon<HttpResult<List<TaskDay>>>(context,LOADING_TEXT,false) ;
        callback.setOnHttpResultListener(l);
        apiService.getMyCanHuiRiChengTaskList(str).enqueue(callback);
    }

    //获取日程某一天的会议列表
    public void getMyRiChengList(Context context,String day,final OnHttpResultListener<HttpResult<List<MeetingModel>>> l) {
        this.context = context.getApplicationContext();
        // The day is appended after the user id, so user 7 produces
        // "huiyi_zhubo_yitian/user_id/7/date/<day>".
        String str = "huiyi_zhubo_yitian" + "/user_id/"+ SESSION.getInstance().getUser(context).getId()+"/date/"+day;
        // Uses the two-argument CallbackCommon constructor, whereas the calendar-date calls above
        // pass false as a third argument.
        CallbackCommon<HttpResult<List<MeetingModel>>> callback = new CallbackCommon<HttpResult<List<MeetingModel>>>(context,LOADING_TEXT) ;
        callback.setOnHttpResultListener(l);
        apiService.getMyRiChengList(str).enqueue(callback);
    }

    //获取参会某一天的会议列表
    public void getMyCanHuiRiChengList(Context context,String day,final OnHttpResultListener<HttpResult<List<MeetingModel>>> l) {
        this.context = context.getApplicationContext();
        // Same path layout as the hosted version, with the "huiyi_canhui_yitian" action.
        String str = "huiyi_canhui_yitian" + "/user_id/"+ SESSION.getInstance().getUser(context).getId()+"/date/"+day;
        CallbackCommon<HttpResult<List<MeetingModel>>> callback = new CallbackCommon<HttpResult<List<MeetingModel>>>(context,LOADING_TEXT) ;
        callback.setOnHttpResultListener(l);
        apiService.getMyCanHuiRiChengList(str).enqueue(callback);
    }
    // 主播新建会议
    public void createRoom(Context context,CreateRoomRequestBean bean,final OnHttpResultListener<HttpResult> l) {
        this.context = context.getApplicationContext();
        CallbackCommon<HttpResult> callback = new CallbackCommon<HttpResult>(context,LOADING_TEXT) ;
        callback.setOnHttpResultListener(l);
        // Unlike the path-based calls, each room field is read from the bean and passed as its own
        // argument, and no user id is taken from SESSION here.
        apiService.createRoom(bean.getTitle(),bean.getZhujiangren(),bean.getTime(),bean.getContent(),bean.getType(),bean.getIsPingFen()).enqueue(callback);
        
    }
    //新建会议 获取会议类型
    public void getMeetingTypeList(Context context,final OnHttpResultListener<HttpResult<List<RoomType>>> l) {
        this.context = context.getApplicationContext();
        // The type list takes no parameters, so the path is just the action name.
        String str = "huiyi_type";
        CallbackCommon<HttpResult<List<RoomType>>> callback = new CallbackCommon<HttpResult<List<RoomType>>>(context,LOADING_TEXT) ;
        callback.setOnHttpResultListener(l);
        apiService.getMeetingTypeList(str).enqueue(callback);
    }
    //获取主播的会议列表
    public void getMyMeetingList(Context context,int page,boolean canCancel, final OnHttpResultListener<HttpResult<List<MeetingModel>>> l) {
        this.context = context.getApplicationContext();
        // The user id comes first, then page and size; canCancel is forwarded unchanged as the
        // callback's third argument.
        String str = "my_huiyi/user_id/"+ SESSION.getInstance().getUser(context).getId()+"/page/" + page +"/sun/"+ pagesize;
        CallbackCommon<HttpResult<List<MeetingModel>>> callback = new CallbackCommon<HttpResult<List<MeetingModel>>>(context,LOADING_TEXT,canCancel) ;
        callback.setOnHttpResultListener(l);
        apiService.getMyMeetingList(str).enqueue(callback);
    }

    //扫码登录
    public void saomiaologin(Context context,String tv_code,String mac1,String mac2,final OnHttpResultListener<HttpResult> l) {
        this.context = context.getApplicationContext();
        // Joins the tv_code and both mac values supplied by the caller with the session user's id
        // into a single path.
        String str = "tvadduser/tv_code/" + tv_code +"/mac1/" + mac1 +"/mac2/" +mac2 +"/user_id/" + SESSION.getInstance().getUser(context).getId() ;
        CallbackCommon<HttpResult> callback = new CallbackCommon<HttpResult>(context,LOADING_TEXT) ;
        callback.setOnHttpResultListener(l);
        apiService.saomiaologin(str).enqueue(callback);
    }

    //解除电视端登录
    public void deltvlogin(Context context,final OnHttpResultListener<HttpResult> l) {
        this.context = context.getApplicationContext();
        // Uses the device's own Android ID as tv_code, as tvlogin does, while saomiaologin takes
        // the code from its argument.
        String str = "tvdeluser/tv_code/" + DeviceUtil.getAndroidId(context)  ;
        CallbackCommon<HttpResult> callback = new CallbackCommon<HttpResult>(context,LOADING_TEXT,false) ;
        callback.setOnHttpResultListener(l);
        apiService.deltvlogin(str).enqueue(callback);
    }
    
    //自动登录
    public void tvlogin(Context context,final OnHttpResultListener<HttpResult<TvLoginResult>> l) {
        this.context = context.getApplicationContext();
        // Keyed only by this device's Android ID; no user id is sent.
        String str = "tvlogin/tv_code/" + DeviceUtil.getAndroidId(context) ;
        CallbackCommon<HttpResult<TvLoginResult>> callback = new CallbackCommon<HttpResult<TvLoginResult>>(context,LOADING_TEXT,false) ;
        callback.setOnHttpResultListener(l);
        apiService.tvlogin(str).enqueue(callback);
    }

    
    //获取广告
    public void getAdvert(Context context,String advert_id,final OnHttpResultListener<HttpResult<Banner> > l) {
        this.context = context.getApplicationContext();
        // The advert id is placed in the path as "advert/advert_id/<id>".
        String str = "advert/advert_id/" + advert_id ;
        CallbackCommon<HttpResult<Banner> > callback = new CallbackCommon<HttpResult<Banner> >(context,LOADING_TEXT,false) ;
        callback.setOnHttpResultListener(l);
        apiService.getAdvert(str).enqueue(callback);
    }

    /**========================================
     ***************** 登录或注册 *******************
     ========================================*/
    //登录
    public void login(Context context,String phone,String channelId,final OnHttpResultListener<HttpResult<User>> l) {
        this.context = context.getApplicationContext();
        // The path carries only the phone number and the channel id, and the resulting User is
        // handed to the listener.
        String str = "Apilogin" +"/username/" + phone+"/channelId/"+channelId ;
        CallbackCommon<HttpResult<User> > callback = new CallbackCommon<HttpResult<User> >(context,LOADING_TEXT) ;
        callback.setOnHttpResultListener(l);
        apiService.login(str).enqueue(callback);
    }
    
    //注册用户
    public void zhuCe(Context context, String tel, String name, String imgurl,
        String address_id, String address1, String address2, String address3, String address4, String channelId,
        String role_id, String password, final OnHttpResultListener<HttpResult> l){
        this.context = context.getApplicationContext();
        CallbackCommon<HttpResult> callback = new CallbackCommon<HttpResult>(context,LOADING_TEXT) ;
        callback.setOnHttpResultListener(l);
        // Fixed prefix; the town and then the village from FarmingApp.userInfo are appended when
        // present, so town "A" with village "B" gives the prefix followed by "AB", and with no
        // userInfo the prefix is sent alone.
        String address = "内蒙古通辽市开鲁县";
        // Town and village are checked separately, so an empty town still lets the village be
        // appended.
        if(FarmingApp.userInfo != null && !TextUtils.isEmpty(FarmingApp.userInfo.getTown())){
            address += FarmingApp.userInfo.getTown();
        }
        if(FarmingApp.userInfo != null && !TextUtils.isEmpty(FarmingApp.userInfo.getVillage())){
            address += FarmingApp.userInfo.getVillage();
        }
        // The assembled address goes last, after the caller-supplied fields.
        apiService.zhuCe(tel,name,imgurl,address_id,address1,address2,address3,address4,channelId,role_id,password,address).enqueue(callback);
    }

    //更新用户地址
    public void update_address(Context context, String tel,
        String address_id, String address1, String address2, String address3, String address4,String address, String role_id, final OnHttpResultListener<HttpResult> l){
        this.context = context.getApplicationContext();
        CallbackCommon<HttpResult> callback = new CallbackCommon<HttpResult>(context,LOADING_TEXT) ;
        callback.setOnHttpResultListener(l);
        // Unlike zhuCe, the address string is taken from the caller as it stands.
        apiService.update_address(tel,address_id,address1,address2,address3,address4,address,role_id).enqueue(callback);
    }
    //检查手机号
    public void verify_phone(Context context,String phone,final OnHttpResultListener<HttpResult> l) {
        this.context = context.getApplicationContext();
        // Puts the phone number in the path as "verify_phone/tel/<phone>".
        String str = "verify_phone" +"/tel/" + phone ;
        CallbackCommon<HttpResult> callback = new CallbackCommon<HttpResult>(context,LOADING_TEXT) ;
        callback.setOnHttpResultListener(l);
        apiService.verify_phone(str).enqueue(callback);
    }
    
    
    /**========================================
     ***************** 帮助中心 *******************
     ========================================*/
    //获取帮助list
    public void getHelpList(Context context,final OnHttpResultListener<HttpResult<List<HELPCENTER>>> l) {
        this.context = context.getApplicationContext();
        // The help list takes no parameters, so the path is just the action name.
        String str = "help" ;
        CallbackCommon<HttpResult<List<HELPCENTER>>> callback = new CallbackCommon<HttpResult<List<HELPCENTER>> >(context,LOADING_TEXT) ;
        callback.setOnHttpResultListener(l);
        apiService.getHelpList(str).enqueue(callback);
    }

    //获取帮助item
    public void getHelpDetail(Context context,String id,final OnHttpResultListener<HttpResult<HELPCENTER> > l) {
        this.context = context.getApplicationContext();
        // Asks for a single help entry by id: "help_xx/id/<id>".
        String str = "help_xx" +"/id/" +id ;
        CallbackCommon<HttpResult<HELPCENTER> > callback = new CallbackCommon<HttpResult<HELPCENTER> >(context,LOADING_TEXT) ;
        callback.setOnHttpResultListener(l);
        apiService.getHelpDetail(str).enqueue(callback);
    }

    /**========================================
     ***************** 意见反馈 *******************
     ========================================*/
    //用户反馈
    public void feedback(Context context,String user_id,String content,final OnHttpResultListener<HttpResult> l){
        this.context = context.getApplicationContext();
        CallbackCommon<HttpResult> callback = new CallbackCommon<HttpResult>(context,LOADING_TEXT) ;
        callback.setOnHttpResultListener(l);
        // The user id is taken from the argument here, not from SESSION.
        apiService.subFeedBack(user_id,content).enqueue(callback);
    }


    
    /**========================================
     ***************** 会议 *******************
     ========================================*/
    //获取会议列表
    public void getMeetingList(Context context,int page,boolean canCancle,final OnHttpResultListener<HttpResult<List<MeetingModel>>> l) {
        this.context = context.getApplicationContext();
        // Segment order differs from getMyMeetingList: page and size come before the user id, e.g.
        // "huiyi_shouye/page/2/sun/10/user_id/7".
        String str = "huiyi_shouye/page/" + page +"/sun/"+ pagesize+"/user_id/" + SESSION.getInstance().getUser(context).getId();
        CallbackCommon<HttpResult<List<MeetingModel>>> callback = new CallbackCommon<HttpResult<List<MeetingModel>>>(context,LOADING_TEXT,canCancle) ;
        callback.setOnHttpResultListener(l);
        apiService.getMeetingList(str).enqueue(callback);
    }

    //获取历史会议列表
    public void getHistoryMeetingList(Context context,int page,boolean canCancel,final OnHttpResultListener<HttpResult<List<History>> > l) {
        this.context = context.getApplicationContext();
        // Puts the user id first, then page and pagesize, as getMyMeetingList does.
        String str = "lishihuiyi" + "/user_id/"+ SESSION.getInstance().getUser(context).getId() +"/page/" + page +"/sun/"+ pagesize;
        CallbackCommon<HttpResult<List<History>> > callback = new CallbackCommon<HttpResult<List<History>> >(context,LOADING_TEXT,canCancel) ;
        callback.setOnHttpResultListener(l);
        apiService.getHistoryMeetingList(str).enqueue(callback);
    }

    //历史会议详情
    public void getHistoryMeetingDetail(Context context,String id,final OnHttpResultListener<HttpResult<History>> l) {
        this.context = context.getApplicationContext();
        // Sends both the session user's id and the history record's id.
        String str = "lishihuiyi_xx_xinxi"+"/user_id/"+SESSION.getInstance().getUser(context).getId() +"/id/" + id ;
        CallbackCommon<HttpResult<History>> callback = new CallbackCommon<HttpResult<History>>(context,LOADING_TEXT) ;
        callback.setOnHttpResultListener(l);
        apiService.getHistoryDetail(str).enqueue(callback);
    }
    //参会人列表
    public void getCanHuiRenList(Context context,String id,int page,final OnHttpResultListener<HttpResult<List<CanHuiRen> >> l) {
        this.context = context.getApplicationContext();
        // Participants are listed by meeting id with no user id, and paged with pagesize.
        String str = "lishihuiyi_chr" + "/id/"+ id + "/page/" + page +"/sun/"+ pagesize;
        CallbackCommon<HttpResult<List<CanHuiRen> >> callback = new CallbackCommon<HttpResult<List<CanHuiRen> >>(context,LOADING_TEXT) ;
        callback.setOnHttpResultListener(l);
        apiService.getCanHuiRenList(str).enqueue(callback);
    }
    //签到统计
    public void getQianDaoTongJiList(Context context,String id,int page,final OnHttpResultListener<HttpResult<List<CanHuiRen>>> l) {
        this.context = context.getApplicationContext();
        // Same layout as the participant list, but with the "zhubo_qd_tongji" action.
        String str = "zhubo_qd_tongji" + "/id/"+ id + "/page/" + page +"/sun/"+ pagesize;
        CallbackCommon<HttpResult<List<CanHuiRen>>> callback = new CallbackCommon<HttpResult<List<CanHuiRen>>>(context,LOADING_TEXT) ;
        callback.setOnHttpResultListener(l);
        apiService.getQianDaoTongJiList(str).enqueue(callback);
    }


    //会议现场图片
    public void getHuiYiXianChangList(Context context,String id,String userId,final OnHttpResultListener<HttpResult<QianDaoImage> > l) {
        this.context = context.getApplicationContext();
        // The user id comes from the caller rather than from SESSION.
        String str = "lishihuiyi_xc_url"+"/id/"+id+"/user_id/"+userId ;
        CallbackCommon<HttpResult<QianDaoImage> > callback = new CallbackCommon<HttpResult< QianDaoImage>>(context,LOADING_TEXT) ;
        callback.setOnHttpResultListener(l);
        apiService.getHuiYiXianChangList(str).enqueue(callback);
    }
    //签到图片
    public void getQianDaoBuList(Context context,String id,String userId,final OnHttpResultListener<HttpResult<QianDaoBuImage> > l) {
        this.context = context.getApplicationContext();
        // Mirrors the on-site image request above, with the "lishihuiyi_qd_url" action.
        String str = "lishihuiyi_qd_url"+"/id/"+id+"/user_id/"+userId ;
        CallbackCommon<HttpResult<QianDaoBuImage> > callback = new CallbackCommon<HttpResult<QianDaoBuImage>>(context,LOADING_TEXT) ;
        callback.setOnHttpResultListener(l);
        apiService.getQianDaoBuList(str).enqueue(callback);
    }
    //获取参会人数
    public void getCanHuiCount(Context context,String id,final OnHttpResultListener<HttpResult<String> > l) {
        this.context = context.getApplicationContext();
        // Only the meeting id is sent, as "canhuirenshu/huiyi_id/<id>".
        String str = "canhuirenshu"+"/huiyi_id/"+id ;
        CallbackCommon<HttpResult<String> > callback = new CallbackCommon<HttpResult<String> >(context,LOADING_TEXT) ;
        callback.setOnHttpResultListener(l);
        apiService.getCanHuiCount(str).enqueue(callback);
    }

    
    /**
     * Receives failures reported by the response converter; the code is ignored, and only the
     * message is shown, using the context stored by the latest request.
     */
    @Override
    public void onHttpFail(String code, final String message) {
        // Called from convert() on OkHttp's thread, so the toast is posted to the main thread.
        final Context ctx = context;
        // The field stays null until a request method has run, so no toast can appear before the
        // first request.
        if (ctx == null)
            return;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // Uses the captured ctx rather than the field, so a request that overwrites the
                // field while this post is pending does not change which context shows the toast.
                Toast.makeText(ctx, message, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
