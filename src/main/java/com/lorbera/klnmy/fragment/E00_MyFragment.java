/*
 * Drives the personal page hosted by MainActivity. It binds a grid of entry views, loads the
 * signed-in user's profile into the header and counters, and routes taps to other screens, web
 * pages, a share sheet, a module under com.tencent.liteav.lyhy and a shop flow. Profile data
 * arrives two ways: through Retrofit callbacks, and through the older model listeners that deliver
 * to OnMessageResponse. Results go both to the views and to static fields on FarmingApp that other
 * code reads, and a logout broadcast clears them again. Most entry views disable themselves on tap
 * and are re-enabled in onActivityResult by the matching request code, so a double tap cannot open
 * two screens.
 */
package com.lorbera.klnmy.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ServiceUtils;
import com.external.androidquery.callback.AjaxStatus;
import com.lorbera.klnmy.AppConfig;
import com.lorbera.klnmy.AppConst;
import com.lorbera.klnmy.AppLocalCache;
import com.lorbera.klnmy.AppUtils;
import com.lorbera.klnmy.FarmingApp;
import com.lorbera.klnmy.R;
import com.lorbera.klnmy.activity.A02_BandPhoneActivity;
import com.lorbera.klnmy.activity.E01_FindHelpActivity;
import com.lorbera.klnmy.activity.E01_InfoActivity;
import com.lorbera.klnmy.activity.E01_MyBuyActivity;
import com.lorbera.klnmy.activity.E01_MyCollectionActivity;
import com.lorbera.klnmy.activity.E01_MyFollowActivity;
import com.lorbera.klnmy.activity.E01_MyQuestionAnswerActivity;
import com.lorbera.klnmy.activity.E01_MySellActivity;
import com.lorbera.klnmy.activity.E01_MyXuQiuActivity;
import com.lorbera.klnmy.activity.E01_NoticeActivity;
import com.lorbera.klnmy.activity.E01_SettingActivity;
import com.lorbera.klnmy.activity.HtmlViewActivity;
import com.lorbera.klnmy.activity.HtmlViewActivity1;
import com.lorbera.klnmy.activity.MainActivity;
import com.lorbera.klnmy.activity.ShopIDCardActivity;
import com.lorbera.klnmy.activity.TestLandActivity;
import com.lorbera.klnmy.activity.experts.LinkBackWeb;
import com.lorbera.klnmy.activity.suyuan.NewHomeFragment;
import com.lorbera.klnmy.activity.suyuan.ShopShangChengActivity;
import com.lorbera.klnmy.activity.suyuan.ZuoWU;
import com.lorbera.klnmy.api.data.SESSION;
import com.lorbera.klnmy.api.data.USER;
import com.lorbera.klnmy.api.model.LoginModel;
import com.lorbera.klnmy.api.model.NoticeModel;
import com.lorbera.klnmy.api.model.UserInfoModel;
import com.lorbera.klnmy.api.warnRequest;
import com.lorbera.klnmy.event.UpdateDataEvent;
import com.lorbera.klnmy.http.OnHttpResultListener;
import com.lorbera.klnmy.http.RetrofitClient;
import com.lorbera.klnmy.http.RetrofitClientWjh;
import com.lorbera.klnmy.http.requestBean.GetShenHeRequest;
import com.lorbera.klnmy.http.requestBean.GetUserInfoRequestBean;
import com.lorbera.klnmy.http.requestBean.XinXiYuanReportRequestBean;
import com.lorbera.klnmy.http.resultBean.GetShenHeResult;
import com.lorbera.klnmy.http.resultBean.GetUserInfoResultBean;
import com.lorbera.klnmy.http.resultBean.GetXinXiYuanResultBean;
import com.lorbera.klnmy.http.resultBean.HttpResult;
import com.lorbera.klnmy.http.resultBean.HttpResultWjh;
import com.lorbera.klnmy.http.resultBean.ShangHu;
import com.lorbera.klnmy.service.CallService;
import com.lorbera.klnmy.service.DownloadSuYuanService;
import com.lorbera.klnmy.utils.AddMaiDianUtils;
import com.lorbera.klnmy.utils.DeviceUtils;
import com.lorbera.klnmy.utils.DialogUtil;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMFriendshipManager;
import com.tencent.liteav.login.ProfileManager;
import com.tencent.liteav.lyhy.common.http.resultBean.User;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.melvetro.fragment.BaseFragment;
import org.melvetro.model.BusinessResponse;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParserException;

import retrofit2.Call;

/**
 * A fragment that is its own click listener for every entry view bound in initView, so onClick
 * dispatches on the view id. It is also the BusinessResponse listener of the user, login and
 * notice models, whose replies arrive in OnMessageResponse keyed by request URL.
 */
public class E00_MyFragment extends BaseFragment implements OnClickListener, BusinessResponse {
    /**
     * Umeng share callback passed to every ShareAction built in clickShare. Only a finished share
     * produces user feedback; start, error and cancel are logged or ignored.
     */
    private UMShareListener umShareListener = new UMShareListener() {

        @Override
        public void onStart(SHARE_MEDIA platform) {
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            Log.e("bird", "platform" + platform);
            // The platform is compared by enum name, so a WeChat favorite counts as a save, not a
            // share, and gets its own toast instead of onShareSucc.
            if (platform.name().equals("WEIXIN_FAVORITE")) {
                mActivity.errorMsg("收藏成功啦");
            } else {
                onShareSucc();
            }
        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
            Log.e("bird", "onError" + share_media);

        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {
            Log.e("bird", "onCancel" + share_media);

        }
    };
    /**
     * Created in initReceiver and registered on the host activity rather than the fragment, so it
     * must be unregistered in onDestroyView with the same activity or it outlives the view it
     * writes to.
     */
    protected BroadcastReceiver receiver;
    LinearLayout qiandao;
    View notice;
    View setting;
    View question;
    View collection;
    View follow;
    View xuqiu;
    View share;
    ImageView img_head;
    View layout_menu_6;
    View layout_menu_7;
    View layout_menu_9;
    View shop;
    protected ImageLoader imageLoader = ImageLoader.getInstance();
    View helpcenter;
    View sanwugongkai;
    View tongzhigonggao;
    View yiliaobaoxian;
    View yanglaobaoxian;
    View gaolingbutie;
    View changjianwenti;
    View join_njl;
    View cunzi_person;
    View ll_cetu;
    LinearLayout edit_ll;
    View suyuan;
    /**
     * Sign-in state from the server: 0 means not signed in today and keeps the sign-in button
     * active; any other value shows it as done and disables it.
     */
    int issign = 0;
    /*通知未读数*/
    TextView text_unread_friend;
    /**
     * Preferences file named "userInfo"; the editor is kept so the sign-in handler in
     * OnMessageResponse can record the day of the last sign-in under "signintime".
     */
    SharedPreferences shared;
    SharedPreferences.Editor editor;
    TextView text_name, text_cun, text_coupon, text_signin, text_signin_num, tv_collection, tv_codetype;
    TextView tv_xxy;
    ImageView closes_xinxiyuan;
    TextView qiandao_tv;
    /**
     * Set in onCreateView by casting getActivity(); every navigation, login check, toast and
     * area-binding call goes through it, so this fragment only works inside MainActivity.
     */
    MainActivity mActivity;
    /**
     * Cached share dialog. It is built lazily by showSelectDialog and set back to null whenever an
     * item dismisses it, so the next call inflates a fresh one.
     */
    Dialog mMenuDialog;
    UserInfoModel userInfoModel;
    USER userInfo;
    LoginModel loginModel;
    NoticeModel noticeModel;
    warnRequest warnRequest;
    TextView text_location;
    View cesuo;
    /**
     * Guard for requestData: true while a profile request is in flight, cleared in both onResponse
     * and onFailure, so overlapping triggers (onResume, a result code, a sign-in reply) send one
     * request at a time.
     */
    boolean isLoading;
    LinearLayout ll_cun;
    /**
     * Guard for zhuCe. Set before the registration call and cleared only when registration fails;
     * after a success it stays set.
     */
    boolean isRunning;
    View nongshi;

    ImageView img_call;

    ImageView img_video, img_head_xxy;

    FrameLayout xinxiyuanFl;

    LinearLayout xinixyuanLl;

    RelativeLayout xinxiyuanRl;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Builds the view and wires listeners in a fixed order: EventBus registration, the host
     * activity cast, view binding, the three models with this fragment as response listener, then
     * the logout receiver. The receiver writes to views, so it is registered only after initView
     * has bound them.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Paired with the unregister in onDestroyView; refreshData is the subscriber method this
        // enables.
        EventBus.getDefault().register(this);
        mActivity = (MainActivity) getActivity();
        // Inflated with a null parent, so the layout's root layout parameters are not applied
        // against the container.
        View mainView = inflater.inflate(R.layout.e00_my_head, null);
        initView(mainView);

        // userInfoModel and loginModel answer through OnMessageResponse; only userInfoModel is
        // removed again, in onDestroy.
        userInfoModel = new UserInfoModel(mActivity);
        userInfoModel.addResponseListener(this);

        noticeModel = new NoticeModel(mActivity);
        warnRequest = new warnRequest();

        loginModel = new LoginModel(mActivity);
        loginModel.addResponseListener(this);

        // The notice model reports the unread count via OnMessageResponse, which then calls
        // setBadgeNumber.
        noticeModel.addResponseListener(this);

        initReceiver();

        // Umeng is initialised only once the user has accepted the agreement as reported by
        // AppUtils.getXieYi; otherwise sharing setup is skipped here.
        if (AppUtils.getXieYi(mActivity)) {
            FarmingApp.getApplication().initumeng();
        }
        return mainView;
    }

    /**
     * Listens for the app-wide logout action and resets this page to the logged-out look. It also
     * clears the cached shop id and shop authorization, so the next shop tap re-queries the
     * server. The shared FarmingApp state is cleared too, so village, informant and traceability
     * checks elsewhere start over.
     */
    private void initReceiver() {
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // The filter below admits only ACTION_LOGOUT, so this comparison is the single
                // case handled; getAction() is expected to be non-null for these broadcasts.
                if (intent.getAction().equals(ACTION_LOGOUT)) {
                    AppLocalCache.clearShangHuId();
                    AppLocalCache.clearShangHuShouQuan();

                    img_head.setImageResource(R.drawable.img_portrait);
                    text_name.setText("未登录");
                    ll_cun.setVisibility(View.GONE);
                    text_cun.setVisibility(View.GONE);
                    text_coupon.setText("0");
                    text_signin_num.setText("0");
                    tv_collection.setText("0");
                    tv_codetype.setText("0");

                    xinxiyuanRl.setVisibility(View.GONE);
                    xinixyuanLl.setVisibility(View.GONE);

                    // Resetting user_id to 0 makes the next traceability or shop tap run the
                    // Authorizatio_login task again, because onClick tests user_id > 0.
                    FarmingApp.xinxiyuan = null;
                    FarmingApp.userInfo = null;
                    FarmingApp.hasCun = false;
                    FarmingApp.hasXinXiyuan = false;
                    FarmingApp.user_id = 0;
                    FarmingApp.zuoWUList = null;
                }
            }
        };

        IntentFilter filter = new IntentFilter();
        filter.addAction(ACTION_LOGOUT);
        mActivity.registerReceiver(receiver, filter);
    }

    /**
     * Looks up every view in the inflated layout and attaches this fragment as click listener to
     * the entries onClick handles. The field names do not always match the ids: layout_menu_6, 7
     * and 9 are the buy, sell and find-help entries, and onActivityResult re-enables them for
     * codes 93, 92 and 91.
     */
    void initView(View mainView) {
        qiandao_tv = (TextView) mainView.findViewById(R.id.qiandao_tv);
        qiandao = (LinearLayout) mainView.findViewById(R.id.qiandao);
        qiandao.setOnClickListener(this);

        notice = mainView.findViewById(R.id.notice);
        notice.setOnClickListener(this);

        setting = mainView.findViewById(R.id.setting);

        setting.setOnClickListener(this);

        question = mainView.findViewById(R.id.question);
        question.setOnClickListener(this);

        collection = mainView.findViewById(R.id.collection);
        collection.setOnClickListener(this);

        follow = mainView.findViewById(R.id.follow);
        follow.setOnClickListener(this);
        join_njl = mainView.findViewById(R.id.join_njl);
        cunzi_person = mainView.findViewById(R.id.cunzi_person);
        yiliaobaoxian = mainView.findViewById(R.id.yiliaobaoxian);//医疗保险
        yanglaobaoxian = mainView.findViewById(R.id.yanglaobaoxian);//养老保险
        gaolingbutie = mainView.findViewById(R.id.gaolingbutie);//高龄补贴
        changjianwenti = mainView.findViewById(R.id.changjianwenti);//常见问题
        ll_cetu = mainView.findViewById(R.id.ll_cetu);//测土
        sanwugongkai = mainView.findViewById(R.id.sanwugongkai);//三务公开
        tongzhigonggao = mainView.findViewById(R.id.tongzhigonggao);//通知公告
        cesuo = mainView.findViewById(R.id.cesuo);
        cesuo.setOnClickListener(this);

        nongshi = mainView.findViewById(R.id.nongshi);
        nongshi.setOnClickListener(this);
        sanwugongkai.setOnClickListener(this);
        tongzhigonggao.setOnClickListener(this);
        ll_cetu.setOnClickListener(this);
        yiliaobaoxian.setOnClickListener(this);
        yanglaobaoxian.setOnClickListener(this);
        gaolingbutie.setOnClickListener(this);
        changjianwenti.setOnClickListener(this);

        suyuan = mainView.findViewById(R.id.suyuan);
        suyuan.setOnClickListener(this);
        join_njl.setOnClickListener(this);
        cunzi_person.setOnClickListener(this);
        helpcenter = mainView.findViewById(R.id.helpcenter);
        helpcenter.setOnClickListener(this);

         xuqiu=mainView.findViewById(R.id.xuqiu);
         xuqiu.setOnClickListener(this);

        share = mainView.findViewById(R.id.share);
        share.setOnClickListener(this);
        layout_menu_6 = mainView.findViewById(R.id.buy);
        layout_menu_6.setOnClickListener(this);
        layout_menu_7 = mainView.findViewById(R.id.sell);
        layout_menu_7.setOnClickListener(this);
        layout_menu_9 = mainView.findViewById(R.id.findhelp);
        layout_menu_9.setOnClickListener(this);
        shop = mainView.findViewById(R.id.shop);
        shop.setOnClickListener(this);


        mainView.findViewById(R.id.layout_head).setOnClickListener(this);

        closes_xinxiyuan = (ImageView) mainView.findViewById(R.id.closes_xinxiyuan);
        closes_xinxiyuan.setOnClickListener(this);

        img_head_xxy = (ImageView) mainView.findViewById(R.id.img_head_xxy);
        img_call = (ImageView) mainView.findViewById(R.id.call_iv);
        img_video = (ImageView) mainView.findViewById(R.id.video_iv);
        img_video.setOnClickListener(this);
        // The video icon is wired for clicks but hidden from the start; onClick has no case for
        // its id.
        img_video.setVisibility(View.GONE);
        img_call.setOnClickListener(this);

        tv_xxy = (TextView) mainView.findViewById(R.id.name_xxy_tv);

        xinxiyuanFl = (FrameLayout) mainView.findViewById(R.id.xinxiyuan_fl);

        xinixyuanLl = (LinearLayout) mainView.findViewById(R.id.xinxiyuan_ll);

        xinxiyuanRl = (RelativeLayout) mainView.findViewById(R.id.shenqing_rl);
        // The informant application row; its tap is handled in onClick under shenqing_rl and is
        // re-enabled for request code 99 or 100.
        xinxiyuanRl.setOnClickListener(this);

        img_head = (ImageView) mainView.findViewById(R.id.img_head);
        img_head.setOnClickListener(this);

        text_name = (TextView) mainView.findViewById(R.id.text_name);

        text_cun = (TextView) mainView.findViewById(R.id.text_cun);

        ll_cun = (LinearLayout) mainView.findViewById(R.id.ll_cun);
        edit_ll = (LinearLayout) mainView.findViewById(R.id.edit_ll);
        edit_ll.setOnClickListener(this);

        text_coupon = (TextView) mainView.findViewById(R.id.tv_integral);
        text_signin_num = (TextView) mainView.findViewById(R.id.text_signin_num);
        tv_collection = (TextView) mainView.findViewById(R.id.tv_collection);
        tv_codetype = (TextView) mainView.findViewById(R.id.tv_codetype);


        text_signin = (TextView) mainView.findViewById(R.id.text_signin);

        text_unread_friend = (TextView) mainView.findViewById(R.id.text_unread_friend);
        // Private preferences shared with other code under the name "userInfo"; editor is created
        // once here and reused for every later write.
        shared = mActivity.getSharedPreferences("userInfo", Context.MODE_PRIVATE);
        editor = shared.edit();
        shared.getString("signintime", "");
        // Sign-in starts clickable; requestData or the getUserInfo reply disables it once the
        // server says the user has already signed in.
        qiandao.setClickable(true);
    }


    /**
     * 获取信息员
     */

    public void getXinxiyuan() {
        // Asks the server for the informant of the user's area. It copies province, city,
        // district, town and village from FarmingApp.userInfo, so that field must already be
        // loaded or this throws NullPointerException. On a non-empty reply the first entry becomes
        // the shared FarmingApp.xinxiyuan that the call button dials, and its name and avatar fill
        // the informant card.
        XinXiYuanReportRequestBean xinXiYuanReportRequestBean = new XinXiYuanReportRequestBean();
        xinXiYuanReportRequestBean.setInfo_from("开鲁农牧业"); //string	信息来源
        xinXiYuanReportRequestBean.setProvience(FarmingApp.userInfo.getProvience());  //string	省
        xinXiYuanReportRequestBean.setCity(FarmingApp.userInfo.getCity());     //string	市
        xinXiYuanReportRequestBean.setDistrict(FarmingApp.userInfo.getDistrict());//string	区/县
        xinXiYuanReportRequestBean.setTown(FarmingApp.userInfo.getTown());  //string	乡镇
        xinXiYuanReportRequestBean.setVillage(FarmingApp.userInfo.getVillage()); //string	村

        RetrofitClient.getInstance().getXinXIyuan(mActivity, xinXiYuanReportRequestBean, new OnHttpResultListener<HttpResult<List<GetXinXiYuanResultBean>>>() {
            @Override
            public void onResponse(Call<HttpResult<List<GetXinXiYuanResultBean>>> call, HttpResult<List<GetXinXiYuanResultBean>> httpResult) {
                // Unsuccessful replies and transport failures change nothing, so the previous
                // informant state and card visibility remain.
                if (httpResult.isSuccessful()) {
                    // Only the first list entry is used; a null first element is treated the same
                    // as an empty list.
                    if (httpResult.getData() != null && httpResult.getData().size() > 0 && httpResult.getData().get(0) != null) {
                        FarmingApp.hasXinXiyuan = true;
                        FarmingApp.xinxiyuan = httpResult.getData().get(0);
                        xinxiyuanRl.setVisibility(View.GONE);
                        xinixyuanLl.setVisibility(View.GONE);
                        xinxiyuanFl.setVisibility(View.GONE);
                        tv_xxy.setText(httpResult.getData().get(0).getNickName());
                        imageLoader.displayImage(httpResult.getData().get(0).getImgUrl(), img_head_xxy, FarmingApp.options_head);
                    } else {
                        FarmingApp.hasXinXiyuan = false;
                        xinxiyuanRl.setVisibility(View.GONE);
                        xinixyuanLl.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onFailure(Call<HttpResult<List<GetXinXiYuanResultBean>>> call, Throwable t) {

            }
        });
    }

    /**
     * Loads the current user's profile and spreads it over the page: the sign-in button, avatar,
     * name, village line, counters and, if the IM layer is active, the IM profile. It is the main
     * refresh path, called from onResume, after a sign-in or login reply, and after results 1000
     * and 1.
     */
    void requestData() {

        // isLoading drops a second call while one is pending. For example, a result code 1 that
        // arrives just before onResume's call produces only one request.
        if (!isLoading) {
            isLoading = true;
            // The user id comes from SESSION as a decimal string and is sent with a fixed source
            // label, the current city and a device id.
            RetrofitClient.getInstance().getUserInfo(mActivity, new GetUserInfoRequestBean(SESSION.getInstance().uid + "", "开鲁农牧业",
                    AppUtils.getCurrCity(mActivity), DeviceUtils.getUniqueId(mActivity)), new OnHttpResultListener<HttpResult<GetUserInfoResultBean>>() {
                @Override
                public void onResponse(Call<HttpResult<GetUserInfoResultBean>> call, HttpResult<GetUserInfoResultBean> httpResult) {
                    isLoading = false;
                    // The avatar was disabled when tapped; a fresh profile re-enables it even if
                    // the info screen result never arrived.
                    img_head.setClickable(true);
                    if (httpResult.isSuccessful()) {
                        // Published globally before anything else so the click handlers that build
                        // URLs from town and village see the new data.
                        FarmingApp.userInfo = httpResult.getData();
                        issign = httpResult.getData().getIssign();
                        if (issign == 0) {
                            qiandao_tv.setText("签到");
                            qiandao.setClickable(true);
                        } else {
                            qiandao_tv.setText("已签到");
                            qiandao.setClickable(false);
                        }
                        imageLoader.displayImage(httpResult.getData().getImgUrl(), img_head, FarmingApp.options_head);
                        text_name.setText(httpResult.getData().getNickName());
                        // A null or empty village means the account is not bound to a village. The
                        // page then shows a "bind village" prompt, and the village-gated entries
                        // (informant application, cesuo, cunzi_person) are blocked by hasCun being
                        // false.
                        if (httpResult.getData().getVillage() == null || "".equals(httpResult.getData().getVillage())) {
                            FarmingApp.hasCun = false;
                            ll_cun.setVisibility(View.VISIBLE);
                            text_cun.setText("绑定村信息");
                            text_cun.setVisibility(View.VISIBLE);
                            xinxiyuanRl.setVisibility(View.GONE);
                            xinixyuanLl.setVisibility(View.GONE);
                            // FarmingApp.isBand makes this prompt one-shot per app process: the
                            // first profile load without a village shows it, and later loads do
                            // not.
                            if (!FarmingApp.isBand) {
                                FarmingApp.isBand = true;
                                // areaState 1 shows a notice that the village request is under
                                // review, with no action on either button; any other state asks
                                // the host activity to start binding through bandArea1.
                                if (FarmingApp.areaState == 1) {
                                    new DialogUtil(mActivity) {

                                        @Override
                                        protected void onOk() {
                                        }

                                        @Override
                                        protected void off() {
                                        }

                                        @Override
                                        protected void onOk1(String name) {
                                        }
                                    }.showDialog3("提示", "个人所在村信息审核中，请稍等！", "知道了", "取消");
                                } else {
                                    mActivity.bandArea1();
                                }
                            }
                        } else {
                            FarmingApp.hasCun = true;
                            text_cun.setVisibility(View.VISIBLE);
                            ll_cun.setVisibility(View.VISIBLE);
                            // Town and village are joined with no separator; for example a town
                            // "A镇" and village "B村" show as "A镇B村".
                            text_cun.setText(httpResult.getData().getTown() + httpResult.getData().getVillage());
                            xinxiyuanRl.setVisibility(View.GONE);
                            xinixyuanLl.setVisibility(View.GONE);
                        }
                        // Each counter is turned into text by appending an empty string, so a null
                        // boxed value would show as "null".
                        text_coupon.setText(httpResult.getData().getCoupon() + "");
                        text_signin_num.setText(httpResult.getData().getSign_num() + "");
                        tv_codetype.setText(httpResult.getData().getAttentionNum() + "");
                        tv_collection.setText(httpResult.getData().getCollenctionNum() + "");
                        // The IM nickname and avatar are pushed only when the IM login is active
                        // and CallService runs. Empty values are left out of the map, so they
                        // never overwrite the IM profile, and the callback results are ignored.
                        if (ProfileManager.getInstance().isLogin() && ServiceUtils.isServiceRunning(CallService.class)) {
                            HashMap<String, Object> hashMap = new HashMap<>();
                            if (!TextUtils.isEmpty(httpResult.getData().getImgUrl())) {
                                hashMap.put("Tag_Profile_IM_Image", httpResult.getData().getImgUrl());
                            }
                            if (!TextUtils.isEmpty(httpResult.getData().getNickName())) {
                                hashMap.put("Tag_Profile_IM_Nick", httpResult.getData().getNickName());
                            }

                            TIMFriendshipManager.getInstance().modifySelfProfile(hashMap, new TIMCallBack() {
                                @Override
                                public void onError(int i, String s) {

                                }

                                @Override
                                public void onSuccess() {

                                }
                            });
                        }
                    }
                }

                @Override
                public void onFailure(Call<HttpResult<GetUserInfoResultBean>> call, Throwable t) {
                    // Only the guard is reset; on failure the page keeps whatever it last showed.
                    isLoading = false;
                }
            });
        }
    }

    /**
     * Refreshes the unread badge, then shows or hides the village line by login state, then
     * reloads the profile. The village line's text is filled in by requestData after its reply.
     */
    @Override
    public void onResume() {
        super.onResume();
        noticeModel.getNoticnum();
        if (AppUtils.isLogin(mActivity)) {

            ll_cun.setVisibility(View.VISIBLE);
            text_cun.setVisibility(View.VISIBLE);

        } else {

            ll_cun.setVisibility(View.GONE);
            text_cun.setVisibility(View.GONE);

        }
        requestData();
    }

    /**
     * Fills the header from the older USER object that userInfoModel produced in
     * OnMessageResponse. When logged out or when no USER has arrived yet, it passes an empty URL
     * to the image loader so the avatar falls back to whatever FarmingApp.options_head shows for
     * an empty image.
     */
    void updateData() {
        if (AppUtils.isLogin(mActivity)) {
            if (userInfo != null) {
                if (userInfo != null && userInfo.avatar != null) {
                    imageLoader.displayImage(userInfo.avatar,
                            img_head, FarmingApp.options_head);
                }

                if (userInfo != null) {
                    text_name.setText(userInfo.nickname);
                    text_cun.setText(userInfo.district);
                    text_coupon.setText(userInfo.coupon + "");
                    text_signin_num.setText(userInfo.signnum);
                }
            } else {
                imageLoader.displayImage("",
                        img_head, FarmingApp.options_head);
            }
        } else {
            imageLoader.displayImage("",
                    img_head, FarmingApp.options_head);
        }
    }

    /**
     * Dispatches every bound entry view. Most entries first pass mActivity.checkLogined(), then
     * disable the tapped view and start the target with startActivityForResult. onActivityResult
     * re-enables the view from the request code, so each request code here must stay in step with
     * the switch there.
     */
    @Override
    public void onClick(View v) {
        Intent intent = null;
        switch (v.getId()) {
            case R.id.xuqiu: {
                if (mActivity.checkLogined()) {
                    xuqiu.setClickable(false);
                    intent = new Intent(mActivity, E01_MyXuQiuActivity.class);
                    // Request code 800 re-enables xuqiu in onActivityResult.
                    startActivityForResult(intent, 800);
                }
                break;
            }
            case R.id.suyuan:
                if (mActivity.checkLogined()) {
                    suyuan.setClickable(false);
                    // A positive FarmingApp.user_id means the traceability authorization already
                    // succeeded in this process. Otherwise Authorizatio_login fetches it first and
                    // opens the same screen with the same request code 87 on success.
                    if (FarmingApp.user_id > 0) {
                        intent = new Intent(mActivity, NewHomeFragment.class);
                        startActivityForResult(intent, 87);

                    } else {
                        new Authorizatio_login().execute();

                    }
                }
                break;

            case R.id.call_iv:
                if (FarmingApp.xinxiyuan != null) {
                    // ACTION_DIAL only opens the dialer with the number filled in; it does not
                    // place the call. Nothing happens until getXinxiyuan has stored an informant.
                    Intent intentx = new Intent(Intent.ACTION_DIAL);
                    Uri data = Uri.parse("tel:" + FarmingApp.xinxiyuan.getPhone());
                    intentx.setData(data);
                    startActivity(intentx);
                }
                break;

            case R.id.shenqing_rl:

                if (mActivity.checkLogined()) {
                    // Applying as informant requires a bound village. Without one, the same
                    // review-notice or bind-area branch as in requestData runs.
                    if (FarmingApp.hasCun) {
                        xinxiyuanRl.setClickable(false);
                        intent = new Intent(mActivity, HtmlViewActivity.class);
                        intent.putExtra("link", "http://www.portal.example/index.php/Home/Zhaomu");
                        startActivityForResult(intent, 99);

                    } else {
                        if (FarmingApp.areaState == 1) {
                            new DialogUtil(mActivity) {

                                @Override
                                protected void onOk() {
                                }

                                @Override
                                protected void off() {
                                }

                                @Override
                                protected void onOk1(String name) {
                                }
                            }.showDialog3("提示", "个人所在村信息审核中，请稍等！", "知道了", "取消");
                        } else {
                            mActivity.bandArea1();
                        }
                    }
                }

                break;
            case R.id.closes_xinxiyuan:
                xinxiyuanFl.setVisibility(View.GONE);
                break;
            case R.id.nongshi:
                if (mActivity.checkLogined()) {
                    // Null-safe read of the district: if the profile has not loaded yet the check
                    // below fails and the user sees the region message instead of a crash.
                    String dis = FarmingApp.userInfo == null ? null : FarmingApp.userInfo.getDistrict();
                    // Only users whose district equals the hard-coded county name may enter. The
                    // literal is compared exactly, so a differently spelled district is rejected.
                    if ("开鲁县".equals(dis)) {
                        // An existing session in the liteav module's own SESSION opens its main
                        // screen at once. Without one, ver() runs the check, register or
                        // update-address, and login chain, which ends on the same screen.
                        if (com.tencent.liteav.lyhy.common.SESSION.getInstance().getUser(mActivity) != null) {
                            FarmingApp.getApplication().loadRemoteConfig();
                            intent = new Intent(mActivity, com.tencent.liteav.lyhy.MainActivity.class);
                            startActivity(intent);
                            AddMaiDianUtils.addMaiDian(mActivity, "ZHIBO_MAIDIAN", "", "");
                        } else {

                            ver();
                        }
                    } else {
                        mActivity.errorMsg("抱歉！只有内蒙古通辽市开鲁县用户才可使用该功能！");
                    }
                }

                break;
            case R.id.cesuo:
                if (mActivity.checkLogined()) {
                    if (FarmingApp.hasCun) {
                        cesuo.setClickable(false);

                        intent = new Intent(mActivity, HtmlViewActivity.class);
                        intent.putExtra("isShow", false);
                        intent.putExtra("has", 1);
                        // The URL is built as path segments from the session phone, nickname and
                        // the profile's district, town and village. The values are appended as
                        // they are, so FarmingApp.userInfo must be loaded, which hasCun being true
                        // implies after requestData.
                        intent.putExtra("link", AppConst.CESUOGUANLI + "tel/" + SESSION.getInstance().sid + "/name/"
                                + SESSION.getInstance().nick + "/area/" + FarmingApp.userInfo.getDistrict() + "/street/" + FarmingApp.userInfo.getTown()
                                + "/village/" + FarmingApp.userInfo.getVillage() + "/from/phone");
                        startActivityForResult(intent, 79);
                    } else {
                        if (FarmingApp.areaState == 1) {
                            new DialogUtil(mActivity) {

                                @Override
                                protected void onOk() {
                                }

                                @Override
                                protected void off() {
                                }

                                @Override
                                protected void onOk1(String name) {
                                }
                            }.showDialog3("提示", "个人所在村信息审核中，请稍等！", "知道了", "取消");
                        } else {
                            mActivity.bandArea1();
                        }
                    }
                }

                break;
            case R.id.cunzi_person:
                if (mActivity.checkLogined()) {
                    if (FarmingApp.hasCun) {
                        cunzi_person.setClickable(false);
                        intent = new Intent(mActivity, HtmlViewActivity.class);
                        intent.putExtra("isShow", false);
                        // For example, province P, city C, district D, town T and village V give
                        // "province/P/city/C/area/D/street/T/village/V" appended to
                        // AppConst.MY_CUNZI.
                        String url = "province/" + FarmingApp.userInfo.getProvience() + "/city/" + FarmingApp.userInfo.getCity() + "/area/" + FarmingApp.userInfo.getDistrict() + "/street/" + FarmingApp.userInfo.getTown() + "/village/" + FarmingApp.userInfo.getVillage();
                        intent.putExtra("link", AppConst.MY_CUNZI + url);
                        intent.putExtra("has", 1);
                        startActivityForResult(intent, 89);
                    } else {
                        if (FarmingApp.areaState == 1) {
                            new DialogUtil(mActivity) {

                                @Override
                                protected void onOk() {
                                }

                                @Override
                                protected void off() {
                                }

                                @Override
                                protected void onOk1(String name) {
                                }
                            }.showDialog3("提示", "个人所在村信息审核中，请稍等！", "知道了", "取消");
                        } else {
                            mActivity.bandArea1();
                        }
                    }
                }

                break;
            case R.id.join_njl:
                if (mActivity.checkLogined()) {
                    join_njl.setClickable(false);
                    intent = new Intent(mActivity, HtmlViewActivity.class);
                    intent.putExtra("isShow", false);
                    // The session phone is appended as a "tel" path segment; request code 88
                    // re-enables this entry.
                    intent.putExtra("link", AppConst.MY_NONGJIALE + "/tel/" + SESSION.getInstance().sid);
                    intent.putExtra("has", 1);
                    startActivityForResult(intent, 88);
                }

                break;
            case R.id.helpcenter:
                if (mActivity.checkLogined()) {
                    helpcenter.setClickable(false);
                    intent = new Intent(mActivity, HtmlViewActivity.class);
                    intent.putExtra("isShow", false);
                    // Order list page on the nongzi host, keyed by the session phone; request code
                    // 90 re-enables help center.
                    intent.putExtra("link", AppConst.nongzi_ip + "/index.php/Home/index/orderlist/tel/" + SESSION.getInstance().sid);
                    intent.putExtra("has", 1);
                    startActivityForResult(intent, 90);
                }
                break;
            case R.id.shop:
                // Shop flow: with traceability authorization present, GetZuoWus checks for crops
                // and continues to shouquan and getShnagHu; otherwise Authorizatio_login1
                // authorizes first. The shop view is re-enabled by those async steps, not by
                // onActivityResult.
                if (mActivity.checkLogined()) {
                    shop.setClickable(false);
                    if (FarmingApp.user_id > 0) {
                        new GetZuoWus().execute();
                    } else {
                        new Authorizatio_login1().execute();
                    }
                }

                break;
            case R.id.setting:
                // Settings needs no login check and is re-enabled by request code 97.
                setting.setClickable(false);
                intent = new Intent(mActivity, E01_SettingActivity.class);
                startActivityForResult(intent, 97);
                break;
            case R.id.notice:
                if (mActivity.checkLogined()) {
                    notice.setClickable(false);
                    intent = new Intent(mActivity, E01_NoticeActivity.class);
                    startActivityForResult(intent, NOTICE_CODE);
                }
                break;
            case R.id.qiandao:
                if (mActivity.checkLogined()) {
                    // The sign-in result arrives in OnMessageResponse under the API_signin URL,
                    // which keeps the button disabled and reloads the profile.
                    userInfoModel.signin(false);
                    qiandao.setClickable(false);
                    AddMaiDianUtils.addMaiDian(mActivity, "QIANDAO_MAIDIAN", "", "");
                }

                break;
            // The avatar and the edit row both open the info screen through clickInfo with request
            // code 98, and that result re-enables both views.
            case R.id.img_head:
                img_head.setClickable(false);
                clickInfo();
                break;
            case R.id.edit_ll:
                edit_ll.setClickable(false);
                clickInfo();
                break;

            case R.id.question:
                if (mActivity.checkLogined()) {
                    question.setClickable(false);
                    // An empty or null session phone sends the user to phone binding instead of
                    // the question-and-answer screen. Both use request code 94, whose handler may
                    // also switch tabs.
                    if (!"".equals(SESSION.getInstance().sid) && SESSION.getInstance().sid != null) {
                        intent = new Intent(mActivity, E01_MyQuestionAnswerActivity.class);
                        startActivityForResult(intent, 94);
                    } else {
                        intent = new Intent(getContext(), A02_BandPhoneActivity.class);
                        startActivityForResult(intent, 94);
                    }
                }
                break;

            case R.id.collection:
                if (mActivity.checkLogined()) {
                    collection.setClickable(false);
                    intent = new Intent(mActivity, E01_MyCollectionActivity.class);
                    startActivityForResult(intent, 96);
                }
                break;
            case R.id.follow:
                if (mActivity.checkLogined()) {
                    follow.setClickable(false);
                    intent = new Intent(mActivity, E01_MyFollowActivity.class);
                    startActivityForResult(intent, 95);
                }
                break;
            case R.id.share:

                // Passing false hides the extra row in the share dialog, leaving only the platform
                // buttons.
                showSelectDialog(false);
                break;

            case R.id.buy:
                if (mActivity.checkLogined()) {
                    layout_menu_6.setClickable(false);
                    intent = new Intent(mActivity, E01_MyBuyActivity.class);
                    startActivityForResult(intent, 93);
                }
                break;
            case R.id.sell:
                if (mActivity.checkLogined()) {
                    layout_menu_7.setClickable(false);
                    intent = new Intent(mActivity, E01_MySellActivity.class);
                    startActivityForResult(intent, 92);
                }
                break;
            case R.id.findhelp:
                if (mActivity.checkLogined()) {
                    layout_menu_9.setClickable(false);
                    intent = new Intent(mActivity, E01_FindHelpActivity.class);
                    startActivityForResult(intent, 91);
                }
                break;

            case R.id.sanwugongkai:
                if (mActivity.checkLogined()) {
                    sanwugongkai.setClickable(false);
                    intent = new Intent(mActivity, HtmlViewActivity.class);
                    intent.putExtra("isShow", false);
                    // These two web entries pass only a title and no link extra; HtmlViewActivity
                    // decides what to load from that.
                    intent.putExtra("title", "三务公开");
                    startActivityForResult(intent, 80);
                }
                break;
            case R.id.tongzhigonggao:
                if (mActivity.checkLogined()) {
                    tongzhigonggao.setClickable(false);
                    intent = new Intent(mActivity, HtmlViewActivity.class);
                    intent.putExtra("isShow", false);
                    intent.putExtra("title", "通知公告");
                    startActivityForResult(intent, 81);
                }
                break;
            case R.id.yiliaobaoxian:
                if (mActivity.checkLogined()) {
                    yiliaobaoxian.setClickable(false);
                    intent = new Intent(mActivity, HtmlViewActivity1.class);
                    intent.putExtra("isShow", false);
                    intent.putExtra("title", "医疗保险");
                    // The three insurance and subsidy pages share one pattern: a base URL, then
                    // the user id, then a type of 0, 1 or 2 and a fixed "laiyuan/1" suffix, opened
                    // in HtmlViewActivity1.
                    intent.putExtra("link", AppConst.YILIAOBAOXIAN + SESSION.getInstance().uid + "/type/0/laiyuan/1");
                    startActivityForResult(intent, 85);
                }
                break;
            case R.id.yanglaobaoxian:
                if (mActivity.checkLogined()) {
                    yanglaobaoxian.setClickable(false);
                    intent = new Intent(mActivity, HtmlViewActivity1.class);
                    intent.putExtra("isShow", false);
                    intent.putExtra("title", "养老保险");
                    intent.putExtra("link", AppConst.YANGLAOBAOXIAN + SESSION.getInstance().uid + "/type/1/laiyuan/1");
                    startActivityForResult(intent, 84);
                }
                break;
            case R.id.gaolingbutie:
                if (mActivity.checkLogined()) {
                    gaolingbutie.setClickable(false);
                    intent = new Intent(mActivity, HtmlViewActivity1.class);
                    intent.putExtra("isShow", false);
                    intent.putExtra("title", "高龄补贴");
                    intent.putExtra("link", AppConst.GAOLINGBUTIE + SESSION.getInstance().uid + "/type/2/laiyuan/1");
                    startActivityForResult(intent, 86);
                }
                break;
            case R.id.changjianwenti:
                if (mActivity.checkLogined()) {
                    changjianwenti.setClickable(false);
                    intent = new Intent(mActivity, HtmlViewActivity.class);
                    intent.putExtra("isShow", false);
                    intent.putExtra("title", "常见问题");
                    intent.putExtra("link", AppConst.CHANGJIANWENTI);
                    startActivityForResult(intent, 83);
                }
                break;
            case R.id.ll_cetu:
                if (mActivity.checkLogined()) {
                    ll_cetu.setClickable(false);
                    intent = new Intent(mActivity, TestLandActivity.class);
                    startActivityForResult(intent, 82);
                }
                break;
            case R.id.layout_menu_0: {
                if (mActivity.checkLogined()) {
                }

                break;
            }
            case R.id.layout_menu_1: {
                if (mActivity.checkLogined()) {
                }

                break;
            }
            case R.id.layout_menu_2: {
                if (mActivity.checkLogined()) {
                }

                break;
            }
            default:
                break;

        }

    }


    /**
     * First step of entering the liteav module for a user without a session there. It checks the
     * session phone with that module's server: success leads to zhuCe (registration), any other
     * reply to modifyNongshiAddress. Both paths end in login. Transport failure stops the chain
     * silently.
     */
    public void ver() {
        com.tencent.liteav.lyhy.common.http.RetrofitClient.getInstance().verify_phone(mActivity, SESSION.getInstance().sid,
                new com.tencent.liteav.lyhy.common.http.OnHttpResultListener<com.tencent.liteav.lyhy.common.http.resultBean.HttpResult>() {
                    @Override
                    public void onResponse(Call<com.tencent.liteav.lyhy.common.http.resultBean.HttpResult> call, com.tencent.liteav.lyhy.common.http.resultBean.HttpResult httpResult) {
                        if (httpResult.isSuccessful()) {
                            zhuCe();
                        } else {
                            modifyNongshiAddress();
                        }
                    }

                    @Override
                    public void onFailure(Call<com.tencent.liteav.lyhy.common.http.resultBean.HttpResult> call, Throwable t) {

                    }
                });
    }

    /**
     * Registers the user with the liteav module's server using the session phone, nickname and
     * logo, fixed region codes, and the profile's tid and vid. isRunning stops a second
     * registration while one is pending. Success proceeds straight to login; failure clears the
     * guard so a later tap can retry.
     */
    public void zhuCe() {
        if (!isRunning) {
            isRunning = true;
            // FarmingApp.userInfo must be non-null here; the nongshi tap that leads here already
            // checked its district.
            com.tencent.liteav.lyhy.common.http.RetrofitClient.getInstance().zhuCe(mActivity, SESSION.getInstance().sid, SESSION.getInstance().nick, SESSION.getInstance().logo, "15", "1505", "150523", FarmingApp.userInfo.getTid() + "", FarmingApp.userInfo.getVid() + "", AppUtils.getChannelId(mActivity), "1", "123456",
                    new com.tencent.liteav.lyhy.common.http.OnHttpResultListener<com.tencent.liteav.lyhy.common.http.resultBean.HttpResult>() {
                        @Override
                        public void onResponse(Call<com.tencent.liteav.lyhy.common.http.resultBean.HttpResult> call, com.tencent.liteav.lyhy.common.http.resultBean.HttpResult httpResult) {
                            if (httpResult.isSuccessful()) {
                                login();
                            } else {
                                isRunning = false;
                            }
                        }

                        @Override
                        public void onFailure(Call<com.tencent.liteav.lyhy.common.http.resultBean.HttpResult> call, Throwable t) {

                            isRunning = false;
                        }
                    });
        }
    }

    /**
     * Updates the user's address in the liteav module with the same fixed region codes. The
     * address text is the fixed prefix followed by the profile's town and village. Only a
     * successful reply continues to login.
     */
    public void modifyNongshiAddress() {
        com.tencent.liteav.lyhy.common.http.RetrofitClient.getInstance().update_address(mActivity, SESSION.getInstance().sid
                , "15", "1505", "150523", FarmingApp.userInfo.getTid() + "", FarmingApp.userInfo.getVid() + "", "内蒙古自治区通辽市开鲁县" + FarmingApp.userInfo.getTown() + FarmingApp.userInfo.getVillage(), "1",
                new com.tencent.liteav.lyhy.common.http.OnHttpResultListener<com.tencent.liteav.lyhy.common.http.resultBean.HttpResult>() {
                    @Override
                    public void onResponse(Call<com.tencent.liteav.lyhy.common.http.resultBean.HttpResult> call, com.tencent.liteav.lyhy.common.http.resultBean.HttpResult httpResult) {
                        if (httpResult.isSuccessful()) {
                            login();
                        }
                    }

                    @Override
                    public void onFailure(Call<com.tencent.liteav.lyhy.common.http.resultBean.HttpResult> call, Throwable t) {

                    }
                });

    }

    /**
     * Logs the session phone into the liteav module. On success it stores the returned User in
     * that module's SESSION, which the nongshi tap checks to skip this chain next time. It then
     * reloads remote config, opens the module's main screen and records the ZHIBO_MAIDIAN event.
     */
    public void login() {
        com.tencent.liteav.lyhy.common.http.RetrofitClient.getInstance().login(mActivity, SESSION.getInstance().sid, AppUtils.getChannelId(mActivity),
                new com.tencent.liteav.lyhy.common.http.OnHttpResultListener<com.tencent.liteav.lyhy.common.http.resultBean.HttpResult<User>>() {
                    @Override
                    public void onResponse(Call<com.tencent.liteav.lyhy.common.http.resultBean.HttpResult<User>> call,
                                           com.tencent.liteav.lyhy.common.http.resultBean.HttpResult<User> httpResult) {
                        if (httpResult.isSuccessful()) {
                            com.tencent.liteav.lyhy.common.SESSION.getInstance().updateValue(mActivity, httpResult.getData());
                            FarmingApp.getApplication().loadRemoteConfig();
                            Intent intent = new Intent(mActivity, com.tencent.liteav.lyhy.MainActivity.class);
                            startActivity(intent);
                            AddMaiDianUtils.addMaiDian(mActivity, "ZHIBO_MAIDIAN", "", "");
                        }
                    }

                    @Override
                    public void onFailure(Call<com.tencent.liteav.lyhy.common.http.resultBean.HttpResult<User>> call, Throwable t) {

                    }
                });
    }

    /**
     * 店铺信息审批状态
     */
    public void shouquan() {
        // The cached authorization flag skips the approval query after the first success. The
        // server reply decides the next step: success caches "1" and continues to getShnagHu; code
        // 203 means no shop has been applied for, so the ID-card application screen opens; any
        // other code shows the server message. Every path that stops here re-enables the shop
        // entry.
        if (TextUtils.isEmpty(AppLocalCache.getShangHuShouQuan())) {
            GetShenHeRequest request = new GetShenHeRequest();
            request.setPhone(SESSION.getInstance().sid);
            RetrofitClientWjh.getInstance().getShenHe(mActivity, request, new OnHttpResultListener<HttpResultWjh<GetShenHeResult>>() {
                @Override
                public void onResponse(Call<HttpResultWjh<GetShenHeResult>> call, HttpResultWjh<GetShenHeResult> httpResult) {
                    if (httpResult.isSuccessful()) {
                        AppLocalCache.saveShangHuShouQuan("1");
                        getShnagHu();
                    } else {
                        if (httpResult.getCode() == 203) {//申请店铺
                            shop.setClickable(true);
                            Intent intent = new Intent(mActivity, ShopIDCardActivity.class);
                            startActivity(intent);
                        } else {
                            shop.setClickable(true);
                            mActivity.errorMsg(httpResult.getMessage());
                        }
                    }
                }

                @Override
                public void onFailure(Call<HttpResultWjh<GetShenHeResult>> call, Throwable t) {
                    shop.setClickable(true);
                }
            });
        } else {
            getShnagHu();
        }

    }

    /**
     * 获取店铺信息
     */
    public void getShnagHu() {
        // The cached shop id lets later taps open the mall directly. Otherwise the shop record is
        // fetched by phone and its id cached before opening. The logout receiver clears this cache
        // together with the authorization flag.
        if (TextUtils.isEmpty(AppLocalCache.getShangHuId())) {
            GetShenHeRequest request = new GetShenHeRequest();
            request.setPhone(SESSION.getInstance().sid);
            RetrofitClientWjh.getInstance().getShangHu(getActivity(), request, new OnHttpResultListener<HttpResultWjh<ShangHu>>() {
                @Override
                public void onResponse(Call<HttpResultWjh<ShangHu>> call, HttpResultWjh<ShangHu> httpResult) {
                    shop.setClickable(true);
                    if (httpResult.isSuccessful()) {
                        AppLocalCache.saveShangHu(httpResult.getData().getId());
                        Intent intent = new Intent(mActivity, ShopShangChengActivity.class);
                        startActivity(intent);
                    }
                }

                @Override
                public void onFailure(Call<HttpResultWjh<ShangHu>> call, Throwable t) {
                    shop.setClickable(true);
                }
            });
        } else {
            Intent intent = new Intent(mActivity, ShopShangChengActivity.class);
            startActivity(intent);
            shop.setClickable(true);
        }
    }

    /**
     * Background lookup of the crops recorded for FarmingApp.user_id, run after traceability
     * authorization. A non-empty list continues the shop flow with shouquan. An empty list or a
     * lookup error (mapped to null) re-enables the shop entry and offers to open the crop screen
     * first.
     */
    public class GetZuoWus extends AsyncTask<Void, Void, List<ZuoWU>> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected List<ZuoWU> doInBackground(Void... voids) {
            List<ZuoWU> zuowus;
            try {
                zuowus = LinkBackWeb.getZuowus(FarmingApp.user_id);
            } catch (IOException | XmlPullParserException e) {
                // IO and XML parse errors both become null, which onPostExecute treats like an
                // empty list.
                zuowus = null;
            }
            return zuowus;
        }

        @Override
        protected void onPostExecute(List<ZuoWU> zuoWUS) {
            super.onPostExecute(zuoWUS);
            if (zuoWUS != null && zuoWUS.size() > 0) {
                shouquan();
            } else {
                shop.setClickable(true);

                new DialogUtil(getActivity()) {
                    @Override
                    protected void onOk() {
                        // Request code 87 is the one onActivityResult uses to re-enable suyuan, so
                        // returning from here re-enables that entry, not shop.
                        Intent intent = new Intent(mActivity, NewHomeFragment.class);
                        startActivityForResult(intent, 87);

                    }

                    @Override
                    protected void off() {
                    }

                    @Override
                    protected void onOk1(String name) {

                    }
                }.showDialog2("提示", "请先添加溯源作物！", "确定", "取消");

            }

        }
    }

    /**
     * Authorization step of the shop flow. A positive result continues with GetZuoWus. The
     * negative codes map to fixed messages: -10 key error, -1000 account disabled, -2
     * authorization failed, and -4 enterprise user, who is sent to a separate app. Every
     * non-positive result re-enables the shop entry; null means the call threw.
     */
    public class Authorizatio_login1 extends AsyncTask<Void, Void, Integer> {

        @Override
        protected Integer doInBackground(Void... voids) {
            try {
                return LinkBackWeb.authorizatio_login();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (XmlPullParserException e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Integer integer) {
            super.onPostExecute(integer);
            if (integer != null) {
                if (integer > 0) {
                    new GetZuoWus().execute();
                } else {
                    if (integer == -10) {
                        shop.setClickable(true);
                        mActivity.errorMsg("秘钥错误");
                    } else if (integer == -1000) {
                        shop.setClickable(true);
                        mActivity.errorMsg("您已被禁用，无法溯源");
                    } else if (integer == -2) {
                        shop.setClickable(true);
                        mActivity.errorMsg("您的溯源授权失败，请稍后再试！");
                    } else if (integer == -4) {
                        shop.setClickable(true);
                        // For -4, the separate app is opened if its package is installed;
                        // otherwise the user is offered a download through DownloadSuYuanService
                        // using AppConfig.NEW_SUYUAN_VERSION_APK_URL.
                        if (checkPackInfo("com.gcloudinfo.suyuan_kl")) {
                            DialogUtil du = new DialogUtil(getActivity()) {
                                @Override
                                protected void onOk() {
                                    openPackage(getActivity(), "com.gcloudinfo.suyuan_kl");
                                }

                                @Override
                                protected void off() {
                                }

                                @Override
                                protected void onOk1(String name) {
                                }
                            };
                            // Showing a dialog on a finishing activity would fail, so the prompt
                            // is skipped if the host is closing by the time the task completes.
                            if (!getActivity().isFinishing()) {
                                du.showDialog2("提示", "您是溯源企业用户是否打开友农溯源APP", "打开", "取消");
                            }
                        } else {
                            DialogUtil du = new DialogUtil(getActivity()) {
                                @Override
                                protected void onOk() {
                                    // isDownloading is static and shared by both authorization
                                    // tasks, so while it is set a second confirm does not start
                                    // the download service again.
                                    if (!isDownloading) {
                                        isDownloading = true;
                                        Intent intent = new Intent(getActivity(), DownloadSuYuanService.class);
                                        intent.putExtra("url", AppConfig.NEW_SUYUAN_VERSION_APK_URL);
                                        getActivity().startService(intent);
                                    }
                                }

                                @Override
                                protected void off() {
                                }

                                @Override
                                protected void onOk1(String name) {
                                }
                            };
                            if (!getActivity().isFinishing()) {
                                du.showDialog2("提示", "您是溯源企业用户请下载安装友农溯源APP", "下载", "取消");
                            }
                        }
                    } else {
                        shop.setClickable(true);
                    }
                }
            } else {
                shop.setClickable(true);
                mActivity.errorMsg("授权失败！");
            }
        }
    }
    /**
     * Broadcast action sent on logout and matched by the receiver from initReceiver; NOTICE_CODE
     * is the notice screen's request code used in onClick and onActivityResult.
     */
    public static final String ACTION_LOGOUT = "klnmy.logout";
    public static final int NOTICE_CODE = 3;
    public static final int WAIT_QIANBAO_PASS = 2;
    public static boolean isDownloading = false;

    /**
     * Builds the bottom share sheet once and reuses it until an item dismisses it. The isShare
     * flag only takes effect when the dialog is built, because a cached dialog keeps its first
     * visibility of the extra row. The edit, reply, delete, complaint, accept and zoom rows are
     * always hidden here; five platform items map to clickShare indexes 0 to 4.
     */
    private void showSelectDialog(boolean isShare) {
        if (mMenuDialog == null) {
            final LayoutInflater inflater = LayoutInflater.from(mActivity);
            View view = inflater.inflate(R.layout.a071_select_menus, null);
            mMenuDialog = new Dialog(mActivity,
                    R.style.transparentFrameWindowStyle);
            mMenuDialog.setContentView(view, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            Window window = mMenuDialog.getWindow();
            // 设置显示动画
            window.setWindowAnimations(R.style.main_menu_animstyle);
            WindowManager.LayoutParams wl = window.getAttributes();
            wl.x = 0;
            // Placing y at the display height, with the animation style above, anchors the sheet
            // at the bottom of the screen.
            wl.y = mActivity.getWindowManager().getDefaultDisplay().getHeight();
            // 以下这两句是为了保证按钮可以水平满屏
            wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
            wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;

            // 设置显示位置
            mMenuDialog.onWindowAttributesChanged(wl);
            // 设置点击外围解散
            mMenuDialog.setCanceledOnTouchOutside(true);

            View noshare_ll = view.findViewById(R.id.noshare_ll);

            if (isShare) {
                noshare_ll.setVisibility(View.VISIBLE);

            } else {
                noshare_ll.setVisibility(View.GONE);
            }
            //收藏

            final View layout_shoucang = view.findViewById(R.id.layout_shoucang);

            ImageView view2 = view.findViewById(R.id.img_shoucang);

            //回复
            View layout_huifu = view.findViewById(R.id.layout_huifu);
            layout_huifu.setVisibility(View.GONE);
            //删除
            View layout_shanchu = view.findViewById(R.id.layout_shanchu);
            layout_shanchu.setVisibility(View.GONE);
            //投诉
            View layout_tousu = view.findViewById(R.id.layout_tousu);
            layout_tousu.setVisibility(View.GONE);
            //编辑
            View layout_bainji = view.findViewById(R.id.layout_bainji);
            layout_bainji.setVisibility(View.GONE);
            //采纳
            View layout_caina = view.findViewById(R.id.layout_caina);
            layout_caina.setVisibility(View.GONE);
            //放大
            View layout_fangda = view.findViewById(R.id.layout_fangda);
            layout_fangda.setVisibility(View.GONE);
            //缩小
            View layout_suoxiao = view.findViewById(R.id.layout_suoxiao);
            layout_suoxiao.setVisibility(View.GONE);
            View btn = view.findViewById(R.id.button_login);
            // Cancel closes the sheet and drops the cached dialog so the next share builds a new
            // one.
            btn.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    mMenuDialog.dismiss();
                    mMenuDialog = null;
                }
            });

            btn = view.findViewById(R.id.button_login);
            btn.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    mMenuDialog.dismiss();
                    mMenuDialog = null;
                }
            });
            //微信好友
            View layout_menu_0 = view.findViewById(R.id.layout_menu_0);
            // Each platform item first dismisses and forgets the dialog, then starts the share, so
            // the sheet is gone before the share UI appears.
            layout_menu_0.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    mMenuDialog.dismiss();
                    mMenuDialog = null;
                    clickShare(0);
                }
            });
            //微信朋友圈
            View layout_menu_1 = view.findViewById(R.id.layout_menu_1);
            layout_menu_1.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    mMenuDialog.dismiss();
                    mMenuDialog = null;
                    clickShare(1);
                }
            });
            //QQ
            View layout_menu_2 = view.findViewById(R.id.layout_menu_2);
            layout_menu_2.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    mMenuDialog.dismiss();
                    mMenuDialog = null;
                    clickShare(2);
                }
            });
            //QQ空间
            View layout_menu_3 = view.findViewById(R.id.layout_menu_3);
            layout_menu_3.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    mMenuDialog.dismiss();
                    mMenuDialog = null;
                    clickShare(3);
                }
            });
            //新浪微博
            View layout_menu_4 = view.findViewById(R.id.layout_menu_4);
            layout_menu_4.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    mMenuDialog.dismiss();
                    mMenuDialog = null;
                    clickShare(4);
                }
            });
        }
        mMenuDialog.show();
    }

    /**
     * Same bottom sheet as the boolean variant, but built from the a07 layout without the extra
     * row or the hidden action rows.
     */
    private void showSelectDialog() {
        if (mMenuDialog == null) {
            final LayoutInflater inflater = LayoutInflater.from(mActivity);
            View view = inflater.inflate(R.layout.a07_select_menus, null);
            mMenuDialog = new Dialog(mActivity,
                    R.style.transparentFrameWindowStyle);
            mMenuDialog.setContentView(view, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            Window window = mMenuDialog.getWindow();
            // 设置显示动画
            window.setWindowAnimations(R.style.main_menu_animstyle);
            WindowManager.LayoutParams wl = window.getAttributes();
            wl.x = 0;
            wl.y = mActivity.getWindowManager().getDefaultDisplay().getHeight();
            // 以下这两句是为了保证按钮可以水平满屏
            wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
            wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;

            // 设置显示位置
            mMenuDialog.onWindowAttributesChanged(wl);
            // 设置点击外围解散
            mMenuDialog.setCanceledOnTouchOutside(true);

            View btn = view.findViewById(R.id.button_login);
            btn.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    mMenuDialog.dismiss();
                    mMenuDialog = null;
                }
            });

            btn = view.findViewById(R.id.button_login);
            btn.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    mMenuDialog.dismiss();
                    mMenuDialog = null;
                }
            });
            //微信好友
            View layout_menu_0 = view.findViewById(R.id.layout_menu_0);
            layout_menu_0.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    mMenuDialog.dismiss();
                    mMenuDialog = null;
                    clickShare(0);
                }
            });
            //微信朋友圈
            View layout_menu_1 = view.findViewById(R.id.layout_menu_1);
            layout_menu_1.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    mMenuDialog.dismiss();
                    mMenuDialog = null;
                    clickShare(1);
                }
            });
            //QQ
            View layout_menu_2 = view.findViewById(R.id.layout_menu_2);
            layout_menu_2.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    mMenuDialog.dismiss();
                    mMenuDialog = null;
                    clickShare(2);
                }
            });
            //QQ空间
            View layout_menu_3 = view.findViewById(R.id.layout_menu_3);
            layout_menu_3.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    mMenuDialog.dismiss();
                    mMenuDialog = null;
                    clickShare(3);
                }
            });
            //新浪微博
            View layout_menu_4 = view.findViewById(R.id.layout_menu_4);
            layout_menu_4.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    mMenuDialog.dismiss();
                    mMenuDialog = null;
                    clickShare(4);
                }
            });
        }
        mMenuDialog.show();
    }

    /**
     * Shares a fixed web link with a title built from the session nickname, falling back to "我".
     * For example, a nickname "abc" gives the title "abc在@开鲁农牧业 发现了好多农业方面的资讯，快来看看吧！". Index 0 is
     * WeChat friends, 1 WeChat moments, 2 QQ, 3 QZone and 4 Sina Weibo. Any other index builds the
     * action but shares nothing.
     */
    private void clickShare(int platform) {
        String url = "http://www.share.example/ewm/app/";
        String title = "";
        if (!TextUtils.isEmpty(SESSION.getInstance().nick)) {
            title = SESSION.getInstance().nick;
        } else {
            title = "我";
        }
        title += "在@开鲁农牧业 发现了好多农业方面的资讯，快来看看吧！";

        String content = "开鲁农牧业咨询";
        UMWeb web = new UMWeb(url);
        web.setTitle(title);//标题
        web.setDescription(content);//描述
        ShareAction shareAction = new ShareAction(mActivity).withMedia(web).setCallback(umShareListener);
        switch (platform) {
            case 0:
                shareAction.setPlatform(SHARE_MEDIA.WEIXIN).share();
                break;
            case 1:
                shareAction.setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE).share();
                break;
            case 2:
                shareAction.setPlatform(SHARE_MEDIA.QQ).share();
                break;
            case 3:
                shareAction.setPlatform(SHARE_MEDIA.QZONE).share();
                break;
            case 4:
                shareAction.setPlatform(SHARE_MEDIA.SINA).share();
                break;
        }

    }

    /**
     * EventBus subscriber run on the main thread. It always refreshes the unread count; if the
     * event carries both account and password it signs in again through loginModel, whose reply in
     * OnMessageResponse reloads the profile. Otherwise it only redraws from the cached USER.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshData(UpdateDataEvent event) {
        noticeModel.getNoticnum();
        if (!TextUtils.isEmpty(event.getAccount()) && !TextUtils.isEmpty(event.getPassword())) {
            loginModel.signin(event.getAccount(), event.getPassword());
        } else {
            updateData();
        }
    }

    /**
     * Undoes the registrations made when the view was created: EventBus, Umeng's share API for
     * this activity, and the logout receiver on the host activity.
     */
    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        UMShareAPI.get(mActivity).release();
        if (receiver != null) {
            mActivity.unregisterReceiver(receiver);
        }
        super.onDestroyView();

    }

    /**
     * First re-enables the view whose request code came back, then acts on result codes. RESULT_OK
     * from the notice screen refreshes the badge. Result code 1 from any screen is taken as a
     * successful village binding: hasCun is set and the profile reloads.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 100:
                xinxiyuanRl.setClickable(true);
                break;
            case 99:
                xinxiyuanRl.setClickable(true);
                break;
            case 1000:
                img_head.setClickable(true);
                requestData();
                break;
            case 98:
                img_head.setClickable(true);
                edit_ll.setClickable(true);
                break;
            case 97:
                setting.setClickable(true);
                break;
            case 96:
                collection.setClickable(true);
                break;
            case 95:
                follow.setClickable(true);
                break;
            case 94:
                // Result 101 from the question screen or phone binding switches the host's tab bar
                // to index 2.
                if (resultCode == 101) {
                    mActivity.tabs_fragment.tabSelected(2);
                }
                question.setClickable(true);
                break;
            case 93:
                layout_menu_6.setClickable(true);
                break;
            case 92:
                layout_menu_7.setClickable(true);
                break;
            case 91:
                layout_menu_9.setClickable(true);
                break;
            case 90:
                helpcenter.setClickable(true);
                break;
            case 89:
                cunzi_person.setClickable(true);
                break;
            case 88:
                join_njl.setClickable(true);
                break;
            case 87:
                suyuan.setClickable(true);
                break;
            case 79:
                cesuo.setClickable(true);
                break;
            case 82:
                ll_cetu.setClickable(true);
                break;
            case NOTICE_CODE:
                notice.setClickable(true);
                break;
            case 80:
                sanwugongkai.setClickable(true);
                break;
            case 81:
                tongzhigonggao.setClickable(true);
                break;
            case 85:
                yiliaobaoxian.setClickable(true);
                break;
            case 84:
                yanglaobaoxian.setClickable(true);
                break;
            case 800:
                xuqiu.setClickable(true);
                break;
            case 86:
                gaolingbutie.setClickable(true);
                break;
            case 83:
                changjianwenti.setClickable(true);
                break;
            default:
                break;
        }

        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == NOTICE_CODE) {
                noticeModel.getNoticnum();
            }
        }
        // This check is independent of requestCode; for example, a child returning 1 under request
        // 89 both re-enables cunzi_person and triggers the reload.
        if (resultCode == 1) {
            FarmingApp.hasCun = true;
            requestData();
        }
    }

    /**
     * Opens the profile editor with request code 98. When the login check fails, only edit_ll is
     * re-enabled here; the avatar is re-enabled later by requestData.
     */
    void clickInfo() {
        if (mActivity.checkLogined()) {
            Intent intent = new Intent(mActivity, E01_InfoActivity.class);
            startActivityForResult(intent, 98);
        } else {
            edit_ll.setClickable(true);
        }
    }

    void onShareSucc() {
        mActivity.errorMsg("分享成功");
    }

    /**
     * Routes replies from the older models by a substring of the request URL, so each branch must
     * match a path used by exactly one request. Only the first matching branch runs, in the order
     * written.
     */
    @Override
    public void OnMessageResponse(String url, JSONObject jo,
                                  AjaxStatus status) {

        if (url.contains("/user/info.jhtml")) {
            // The USER object is taken only when the model's last status code is 200; otherwise
            // the header keeps its current content.
            if (userInfoModel.lastStatus.error_code == 200) {
                userInfo = userInfoModel.user;
                updateData();
            }
        } else if (url.contains("/UserService/API_signin")) {
            // A sign-in reply is treated as success without checking its status. The button is
            // locked, the profile is reloaded for the new counts, and the day is stored as an
            // eight-digit year-month-day string under "signintime".
            qiandao.setClickable(false);
            qiandao_tv.setText("已签到");
            requestData();
            SimpleDateFormat tDate = new SimpleDateFormat("yyyyMMdd");
            editor.putString("signintime", tDate.format(new Date()));
            editor.commit();
        } else if (url.contains("/InfoAgentService/API_loginNotPwd")) {
            // The profile reload runs for every login reply, successful or not; only the
            // cached-USER redraw depends on the 200 status.
            requestData();
            if (loginModel.lastStatus.error_code == 200) {
                updateData();
            } else {
                mActivity.errorMsg(loginModel.lastStatus.error_desc);
            }
        } else if (url.contains("/WarnService/API_getMessageNum")) {
            setBadgeNumber();
        } else if (url.contains("/UserService/getUserInfo")) {
            // Reads issign from the "datalist" object of the raw JSON; a reply without that object
            // would throw NullPointerException here.
            issign = jo.optJSONObject("datalist").optInt("issign");
            if (issign == 0) {
                qiandao_tv.setText("签到");
                qiandao.setClickable(true);
            } else {
                qiandao_tv.setText("已签到");
                qiandao.setClickable(false);
            }
        }
    }

    /**
     * Shows the unread notice count from noticeModel: 0 or less hides the badge, 1 to 99 shows the
     * number, and anything above 99, e.g. 120, shows "...".
     */
    public void setBadgeNumber() {
        if (noticeModel != null) {
            int unread = noticeModel.num;
            text_unread_friend.setVisibility(unread > 0 ? View.VISIBLE : View.GONE);
            text_unread_friend.setText(unread > 99 ? "..." : "" + unread);
        }
    }

    /**
     * Removes only the user-info listener; the other models were created with this fragment as
     * listener and are released with it.
     */
    @Override
    public void onDestroy() {
        userInfoModel.removeResponseListener(this);
        super.onDestroy();
    }

    /**
     * Returns whether a package is installed by asking the package manager for its info;
     * NameNotFoundException is logged and leaves the result false.
     */
    private boolean checkPackInfo(String packname) {
        boolean found = false;
        PackageInfo packageInfo = null;
        try {
            packageInfo = getActivity().getPackageManager().getPackageInfo(packname, 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        if (packageInfo != null) {
            found = true;
        }
        return found;
    }

    /**
     * 根据包名获取该应用的启动Intent，找不到启动Activity时返回null
     * context  上下文对象
     * packageName 包名
     */
    public static Intent getAppOpenIntentByPackageName(Context context, String packageName) {
        // Finds the launcher activity of a package by listing all MAIN/LAUNCHER activities and
        // taking the first one whose package matches. It returns a launch intent with new-task and
        // reset flags, or null when the package has no launcher entry.
        String mainAct = null;
        PackageManager pkgMag = context.getPackageManager();
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        List<ResolveInfo> list = pkgMag.queryIntentActivities(intent, PackageManager.GET_ACTIVITIES);
        for (int i = 0; i < list.size(); i++) {
            ResolveInfo info = list.get(i);
            if (info.activityInfo.packageName.equals(packageName)) {
                mainAct = info.activityInfo.name;
                break;
            }
        }
        if (TextUtils.isEmpty(mainAct)) {
            return null;
        }
        intent.setComponent(new ComponentName(packageName, mainAct));
        return intent;
    }

    /**
     * 根据包名找到对应的context对象
     * context  上下文对象
     * packageName  包名
     */
    public static Context getPackageContext(Context context, String packageName) {
        // Returns the given context for the app's own package. For another package it creates a
        // package context with code included and security checks ignored, and returns null if the
        // package is not installed.
        Context pkgContext = null;
        if (context.getPackageName().equals(packageName)) {
            pkgContext = context;
        } else {
            // 创建第三方应用的上下文环境
            try {
                pkgContext = context.createPackageContext(packageName,
                        Context.CONTEXT_IGNORE_SECURITY
                                | Context.CONTEXT_INCLUDE_CODE);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }
        return pkgContext;
    }


    /**
     * 打开本地的apk
     * context  上下文对象
     * packageName   需要启动的app的包名
     */
    public static boolean openPackage(Context context, String packageName) {
        // Launches another installed app from its own package context. It returns true only when
        // both the context and the launcher intent were found; a missing package or launcher
        // activity returns false without starting anything.
        Context pkgContext = getPackageContext(context, packageName);
        Intent intent = getAppOpenIntentByPackageName(context, packageName);
        boolean isSuccess = false;
        if (pkgContext != null && intent != null) {
            pkgContext.startActivity(intent);
            isSuccess = true;
        }
        return isSuccess;
    }

    /**
     * Authorization step for the traceability entry. A positive result opens the crop screen with
     * request code 87. The negative codes show the same messages and the same enterprise-app
     * prompt as Authorizatio_login1, but they re-enable suyuan instead of shop; null means the
     * call threw.
     */
    public class Authorizatio_login extends AsyncTask<Void, Void, Integer> {

        @Override
        protected Integer doInBackground(Void... voids) {
            try {
                return LinkBackWeb.authorizatio_login();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (XmlPullParserException e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Integer integer) {
            super.onPostExecute(integer);
            if (integer != null) {
                if (integer > 0) {
                    Intent intent = new Intent(mActivity, NewHomeFragment.class);
                    startActivityForResult(intent, 87);
                } else {
                    if (integer == -10) {
                        mActivity.errorMsg("秘钥错误");
                        suyuan.setClickable(true);

                    } else if (integer == -1000) {

                        mActivity.errorMsg("您已被禁用，无法溯源");
                        suyuan.setClickable(true);
                    } else if (integer == -2) {
                        mActivity.errorMsg("您的溯源授权失败，请稍后再试！");
                        suyuan.setClickable(true);
                    } else if (integer == -4) {
                        if (checkPackInfo("com.gcloudinfo.suyuan_kl")) {
                            DialogUtil du = new DialogUtil(getActivity()) {
                                @Override
                                protected void onOk() {
                                    openPackage(getActivity(), "com.gcloudinfo.suyuan_kl");
                                }

                                @Override
                                protected void off() {
                                }

                                @Override
                                protected void onOk1(String name) {
                                }
                            };
                            if (!getActivity().isFinishing()) {
                                du.showDialog2("提示", "您是溯源企业用户是否打开友农溯源APP", "打开", "取消");
                            }
                        } else {
                            DialogUtil du = new DialogUtil(getActivity()) {
                                @Override
                                protected void onOk() {
                                    if (!isDownloading) {
                                        isDownloading = true;
                                        Intent intent = new Intent(getActivity(), DownloadSuYuanService.class);
                                        intent.putExtra("url", AppConfig.NEW_SUYUAN_VERSION_APK_URL);
                                        getActivity().startService(intent);
                                    }
                                }

                                @Override
                                protected void off() {
                                }

                                @Override
                                protected void onOk1(String name) {
                                }
                            };
                            if (!getActivity().isFinishing()) {
                                du.showDialog2("提示", "您是溯源企业用户请下载安装友农溯源APP", "下载", "取消");
                            }
                        }
                        // For code -4 the entry is re-enabled right away, because opening or
                        // downloading the other app returns no activity result to this fragment.
                        suyuan.setClickable(true);

                    } else {
                        suyuan.setClickable(true);
                    }
                }
            } else {
                suyuan.setClickable(true);
                mActivity.errorMsg("授权失败！");
            }
        }
    }
}
