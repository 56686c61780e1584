/*
 * Sign-in screen that offers phone sign-in on a separate screen and WeChat or QQ login through
 * UMShareAPI. A third-party login goes through thirdLogin, then infoListener, then procThirdLogin,
 * which stores the profile in the trd_* fields, fills the shared request and calls
 * loginModel.signin3rd. Server replies come back through OnMessageResponse, which dispatches on
 * the request URL and reads loginModel.lastStatus. A success ends in loginSucc: it records
 * login_type in the "userInfo" preferences, sets isLogined and syncs collections, and the
 * overridden finish then returns RESULT_OK. The activity registers with EventBus in onCreate and
 * unregisters in onDestroy, so ThirdLoginEvent is only received between those two calls.
 */
package com.lorbera.klnmy.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.external.androidquery.callback.AjaxStatus;
import com.lorbera.klnmy.AppConst;
import com.lorbera.klnmy.AppUtils;
import com.lorbera.klnmy.FarmingApp;
import com.lorbera.klnmy.R;
import com.lorbera.klnmy.api.data.SESSION;
import com.lorbera.klnmy.api.model.CommonModel;
import com.lorbera.klnmy.api.model.LoginModel;
import com.lorbera.klnmy.api.signin3rdRequest;
import com.lorbera.klnmy.event.ThirdLoginEvent;
import com.lorbera.klnmy.event.UpdateDataEvent;
import com.lorbera.klnmy.http.OnHttpResultListener;
import com.lorbera.klnmy.http.RetrofitClient;
import com.lorbera.klnmy.http.requestBean.GetLoginSetRequestBean;
import com.lorbera.klnmy.http.requestBean.GetUserInfoRequestBean;
import com.lorbera.klnmy.http.requestBean.UpdateCollectionRequestBean;
import com.lorbera.klnmy.http.resultBean.GetLoginSetResultBean;
import com.lorbera.klnmy.http.resultBean.GetUserInfoResultBean;
import com.lorbera.klnmy.http.resultBean.HttpResult;
import com.lorbera.klnmy.utils.DeviceUtils;
import com.phychan.mylibrary.util.ToastUtil;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.List;
import java.util.Map;

import org.melvetro.activity.BaseActivity;
import org.melvetro.model.BusinessResponse;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;

public class A01_SigninActivity extends BaseActivity implements View.OnClickListener, BusinessResponse {
    /**
     * Values for loginStatus. login(ThirdLoginEvent) compares against the literals 1 and 2, which
     * match LOGIN_APP and LOGIN_THIRD, so changing these values also means changing that method.
     */
    private static final int LOGIN_APP = 1;
    private static final int LOGIN_DEFAULT = -1;
    private static final int LOGIN_THIRD = 2;
    static final int REQUEST_LOGIN = 1;
    static final int REQUEST_SIGNUP = 2;
    CommonModel commonModel;
    LoginModel loginModel;
    /**
     * One request object is reused by procThirdLogin, the ThirdLoginEvent handler,
     * OnMessageResponse and onActivityResult. The 10010 path in onActivityResult sends it as is,
     * so it depends on procThirdLogin having filled it first.
     */
    signin3rdRequest request;
    String strPass;
    String trd_headimgurl;
    String trd_nickname;
    String trd_openid;
    /**
     * Starts at LOGIN_DEFAULT. OnMessageResponse sets it to LOGIN_THIRD after a successful
     * third-party lookup, which decides the branch taken by a later ThirdLoginEvent.
     */
    private int loginStatus = -1;
    private boolean verifyTag = true;
    String strPhone = "";
    /**
     * Set only by loginSucc and read by finish to choose between returning a result and going
     * home.
     */
    boolean isLogined = false;
    /**
     * Receives the outcome of getPlatformInfo and is also passed to deleteOauth in loginSucc and
     * setLoginTag. onComplete starts the backend login only when data is non-null.
     */
    UMAuthListener infoListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
        }

        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            if (data != null) {
                A01_SigninActivity.this.procThirdLogin(platform, data);
            }
        }

        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            A01_SigninActivity.this.errorMsg("登录失败:" + t.getMessage());
        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
            A01_SigninActivity.this.errorMsg("登录取消");
        }
    };
    /**
     * Stays -1 until procThirdLogin runs, then becomes 0 for WeChat, 1 for QQ and 2 for any other
     * platform. A phone sign-in leaves it at -1, so loginSucc stores login_type "2".
     */
    int trd_platformType = -1;

    /**
     * The span offsets are hard-coded to this exact text, and end offsets are exclusive. Range
     * 6–11 covers the opening quote plus the four characters of the user agreement, and 13–18 does
     * the same for the privacy policy. Flag 17 is Spanned.SPAN_INCLUSIVE_EXCLUSIVE. Editing the
     * text means recounting these offsets.
     */
    private SpannableString getClickableSpan() {
        SpannableString spannableString = new SpannableString("登录后即同意“用户协议”和“隐私政策”");
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(A01_SigninActivity.this, HtmlViewActivity.class);
                intent.putExtra("link", AppConst.YONGHUXIEYI_URL);
                intent.putExtra("has", 1);
                A01_SigninActivity.this.startActivity(intent);
            }
        }, 6, 11, 17);
        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.yinsi_green)), 6, 11, 17);
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(A01_SigninActivity.this, HtmlViewActivity.class);
                intent.putExtra("link", AppConst.YINSI_URL);
                intent.putExtra("has", 1);
                A01_SigninActivity.this.startActivity(intent);
            }
        }, 13, 18, 17);
        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.yinsi_green)), 13, 18, 17);
        return spannableString;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a01_signin_new);
        refreshStatusBar(false);
        // Registration is needed for the @Subscribe method login(ThirdLoginEvent) to be called. It
        // is paired with unregister in onDestroy.
        EventBus.getDefault().register(this);
        initView();
        TextView xieyi = (TextView) findViewById(R.id.xieyi);
        xieyi.setText(getClickableSpan());
        // Without LinkMovementMethod, taps on the TextView would not reach the ClickableSpans.
        xieyi.setMovementMethod(LinkMovementMethod.getInstance());
        this.commonModel = new CommonModel(this);
        this.commonModel.addResponseListener(this);
        this.loginModel = new LoginModel(this);
        this.loginModel.addResponseListener(this);
        this.request = new signin3rdRequest();
    }

    /**
     * Back presses go through the overridden finish, so leaving without a login lands on the home
     * screen.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    /**
     * Status 1 signs in with the phone and password carried by the event. Status 2 repeats the
     * third-party login with the stored openid, and its success only records login_type through
     * setLoginTag, without setting isLogined or syncing collections. Any other status does
     * nothing.
     */
    @Subscribe
    public void login(ThirdLoginEvent event) {
        if (this.loginStatus == 1) {
            login(event.getPhone(), event.getPassword());
        } else if (this.loginStatus == 2) {
            this.request.info_from = "开鲁农牧业";
            this.request.login_type = "" + this.trd_platformType;
            this.request.openid = this.trd_openid;
            this.request.channelid = AppUtils.getChannelId(this);
            this.loginModel.thirdLogin(this, this.request, new LoginModel.ThirdLoginListener() {
                @Override
                public void successListener() {
                    A01_SigninActivity.this.setLoginTag();
                }
            });
        }
    }

    @Override
    protected void onDestroy() {
        // Unregistering first stops EventBus from delivering events to a destroyed activity. The
        // models are detached and nulled, which is why procThirdLogin checks loginModel for null.
        EventBus.getDefault().unregister(this);
        if (this.commonModel != null) {
            this.commonModel.removeResponseListener(this);
            this.commonModel = null;
        }
        if (this.loginModel != null) {
            this.loginModel.removeResponseListener(this);
            this.loginModel = null;
        }
        // When a login is held, user info is refreshed on the way out. The callback writes to the
        // static FarmingApp.userInfo, so the result outlives this activity.
        if (AppUtils.isLogin(this)) {
            getUser_2();
        }
        super.onDestroy();
    }

    /**
     * Requests the profile for SESSION's uid, the current city and the device id. A successful
     * reply replaces FarmingApp.userInfo, and failures are ignored.
     */
    public void getUser_2() {
        RetrofitClient.getInstance().getUserInfo(this, new GetUserInfoRequestBean("" + SESSION.getInstance().uid, "开鲁农牧业", AppUtils.getCurrCity(this), DeviceUtils.getUniqueId(this)), new OnHttpResultListener<HttpResult<GetUserInfoResultBean>>() {
            @Override
            public void onResponse(Call<HttpResult<GetUserInfoResultBean>> call, HttpResult<GetUserInfoResultBean> response) {
                if (response.isSuccessful()) {
                    FarmingApp.userInfo = response.getData();
                }
            }

            @Override
            public void onFailure(Call<HttpResult<GetUserInfoResultBean>> call, Throwable t) {
            }
        });
    }

    /**
     * This method sets click listeners only on the WeChat and phone rows. The other ids handled in
     * onClick are not wired up here.
     */
    void initView() {
        View img_weixin = findViewById(R.id.weixin_ll);
        img_weixin.setOnClickListener(this);
        View img_phone = findViewById(R.id.phone_ll);
        img_phone.setOnClickListener(this);
        thirdPlatformtLogin();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button_login:
                login();
                return;
            case R.id.img_back:
                finish();
                return;
            case R.id.qq_ll:
                thirdLogin(SHARE_MEDIA.QQ);
                return;
            case R.id.text_forget:
                Intent intent = new Intent(this, A03_FindPassPhoneActivity.class);
                startActivity(intent);
                return;
            case R.id.text_register:
                Intent intent2 = new Intent(this, A01_SignupActivity.class);
                startActivityForResult(intent2, 1213);
                return;
            case R.id.phone_ll:
                Intent intent3 = new Intent(this, A02_PhoneSigninActivity.class);
                // Any non-null result data from this screen is taken as a successful login.
                startActivityForResult(intent3, REQUEST_LOGIN);
                return;
            case R.id.weixin_ll:
                thirdLogin(SHARE_MEDIA.WEIXIN);
                return;
            default:
                return;
        }
    }

    /**
     * Walks the returned login settings by dic_code. A non-success reply shows its message as a
     * toast, and a transport failure is ignored.
     */
    private void thirdPlatformtLogin() {
        RetrofitClient.getInstance().getLoginSet(this, new GetLoginSetRequestBean(), new OnHttpResultListener<HttpResult<List<GetLoginSetResultBean>>>() {
            @Override
            public void onResponse(Call<HttpResult<List<GetLoginSetResultBean>>> call, HttpResult<List<GetLoginSetResultBean>> response) {
                if (response.isSuccessful()) {
                    for (GetLoginSetResultBean bean : response.getData()) {
                        switch (bean.getDic_code()) {
                            case "SINA_CODE":
                                if (bean.getStatus() == 0) {
                                }
                                break;
                            case "QQ_CODE":
                            case "WECHAT_CODE":
                            default:
                                break;
                        }
                    }
                    return;
                }
                ToastUtil.toast(response.getMsg());
            }

            @Override
            public void onFailure(Call<HttpResult<List<GetLoginSetResultBean>>> call, Throwable t) {
            }
        });
    }

    void login() {
    }

    /**
     * loginModel reports back to OnMessageResponse, because this activity registered as its
     * listener in onCreate.
     */
    void login(String phoneStr, String passStr) {
        this.loginModel.signin(phoneStr, passStr);
    }

    /**
     * Closing without a login goes home instead of back. After a login the caller gets RESULT_OK
     * with "login" set to true.
     */
    @Override
    public void finish() {
        if (this.isLogined) {
            Intent intent = new Intent();
            intent.putExtra("login", true);
            setResult(RESULT_OK, intent);
            super.finish();
            return;
        }
        gotoHome();
    }

    void loginSucc() {
        // commit writes synchronously, so login_type is stored before the collection sync starts.
        SharedPreferences.Editor editor = getSharedPreferences("userInfo", MODE_PRIVATE).edit();
        // 0 means WeChat and 1 means QQ: each stores its type and revokes that platform's
        // authorization. Anything else, including -1 from a phone sign-in, stores "2".
        if (this.trd_platformType == 0) {
            editor.putString("login_type", "0");
            editor.commit();
            UMShareAPI.get(this).deleteOauth(this, SHARE_MEDIA.WEIXIN, this.infoListener);
        } else if (this.trd_platformType == 1) {
            editor.putString("login_type", "1");
            editor.commit();
            UMShareAPI.get(this).deleteOauth(this, SHARE_MEDIA.QQ, this.infoListener);
        } else {
            editor.putString("login_type", "2");
            editor.commit();
        }
        // Set before the sync so that the finish called from onResponse returns RESULT_OK. If the
        // sync fails, the flag stays true: the user sees the error on this screen, and a later
        // finish still reports a login.
        this.isLogined = true;
        // Syncs collections for the new uid against this device's id, and only a successful reply
        // closes the screen.
        RetrofitClient.getInstance().updateCollection(this, new UpdateCollectionRequestBean(SESSION.getInstance().uid, DeviceUtils.getUniqueId(this)), new OnHttpResultListener<HttpResult>() {
            @Override
            public void onResponse(Call<HttpResult> call, HttpResult response) {
                if (response.isSuccessful()) {
                    A01_SigninActivity.this.finish();
                } else {
                    A01_SigninActivity.this.errorMsg(response.getMsg());
                }
            }

            @Override
            public void onFailure(Call<HttpResult> call, Throwable t) {
                A01_SigninActivity.this.errorMsg("同步收藏失败:" + t.getMessage());
            }
        });
    }

    /**
     * Writes the same preferences and revokes authorization the same way as loginSucc, but does
     * not set isLogined or sync collections.
     */
    private void setLoginTag() {
        SharedPreferences.Editor editor = getSharedPreferences("userInfo", MODE_PRIVATE).edit();
        if (this.trd_platformType == 0) {
            editor.putString("login_type", "0");
            editor.commit();
            UMShareAPI.get(this).deleteOauth(this, SHARE_MEDIA.WEIXIN, this.infoListener);
        } else if (this.trd_platformType == 1) {
            editor.putString("login_type", "1");
            editor.commit();
            UMShareAPI.get(this).deleteOauth(this, SHARE_MEDIA.QQ, this.infoListener);
        } else {
            editor.putString("login_type", "2");
            editor.commit();
        }
    }

    @Override
    public void OnMessageResponse(String url, JSONObject jo, AjaxStatus status) throws JSONException {
        // The first branch matches by substring and the second by suffix. For each URL, the
        // handler reads the outcome from loginModel.lastStatus, not from jo.
        if (url.contains("/InfoAgentService/API_loginNotPwd")) {
            // Code 200 means the password-less login succeeded. Listeners are told to reload
            // through UpdateDataEvent, and any other code shows error_desc.
            if (this.loginModel.lastStatus.error_code == 200) {
                loginSucc();
                EventBus.getDefault().post(new UpdateDataEvent());
                return;
            }
            errorMsg(this.loginModel.lastStatus.error_desc);
        } else if (url.endsWith("/UserService/userThreeSidesLoginNotSave")) {
            if (this.loginModel.lastStatus.error_code != 200) {
                errorMsg(this.loginModel.lastStatus.error_desc);
                return;
            }
            // Set before the phone check, so a later ThirdLoginEvent, for example after binding a
            // phone, takes the third-party branch.
            this.loginStatus = LOGIN_THIRD;
            String phone = null;
            String nickName = null;
            String uid = null;
            // optString returns an empty string for a missing key. For example, datalist
            // {"id":"5"} gives phone "", so the bind screen opens with uid "5".
            if (jo.optJSONObject("datalist") != null) {
                phone = jo.optJSONObject("datalist").optString("phone");
                nickName = jo.optJSONObject("datalist").optString("nickName");
                uid = jo.optJSONObject("datalist").optString("id");
            }
            // Without a bound phone number the user has to bind one first
            if (jo.optJSONObject("datalist") == null || TextUtils.isEmpty(phone)) {
                A02_BandPhoneActivity.start(this, nickName, uid, this.trd_nickname, this.trd_headimgurl, this.trd_openid, this.trd_platformType);
                return;
            }
            // Refilled from the same trd_* fields procThirdLogin used, so the second request
            // carries the same openid and platform type.
            this.request.info_from = "开鲁农牧业";
            this.request.login_type = "" + this.trd_platformType;
            this.request.openid = this.trd_openid;
            this.request.channelid = AppUtils.getChannelId(this);
            this.loginModel.thirdLogin(this, this.request, new LoginModel.ThirdLoginListener() {
                @Override
                public void successListener() {
                    A01_SigninActivity.this.loginSucc();
                    EventBus.getDefault().post(new UpdateDataEvent());
                }
            });
        } else if (url.contains("/UserService/API_verificationphone")) {
            // Only error code 203 combined with verifyTag false retries signin with the stored
            // strPhone and strPass. Every other outcome shows error_desc.
            if (this.loginModel.lastStatus.error_code == 203) {
                if (!this.verifyTag) {
                    this.loginModel.signin(this.strPhone, this.strPass);
                    return;
                } else {
                    errorMsg(this.loginModel.lastStatus.error_desc);
                    return;
                }
            }
            errorMsg(this.loginModel.lastStatus.error_desc);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // UMShareAPI has to get every activity result for the WeChat and QQ authorization
        // callbacks to reach infoListener.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        // REQUEST_LOGIN is the phone sign-in. resultCode is not checked; only the presence of data
        // matters.
        if (data != null && requestCode == REQUEST_LOGIN) {
            loginSucc();
        }
        // Request 10010 with result 123 reruns the third-party login with the request as
        // procThirdLogin last filled it.
        if (requestCode == 10010 && resultCode == 123) {
            this.loginModel.thirdLogin(this, this.request, new LoginModel.ThirdLoginListener() {
                @Override
                public void successListener() {
                    A01_SigninActivity.this.loginSucc();
                    EventBus.getDefault().post(new UpdateDataEvent());
                }
            });
        }
    }

    /**
     * Starts the platform authorization and profile fetch. The outcome arrives in infoListener,
     * which hands the profile to procThirdLogin.
     */
    void thirdLogin(SHARE_MEDIA platform) {
        UMShareAPI.get(this).getPlatformInfo(this, platform, this.infoListener);
    }

    /**
     * All branches read the same uid, profile_image_url and screen_name keys and differ only in
     * the platform type. For example, QQ sets type 1, so login_type is sent as "1".
     */
    void procThirdLogin(SHARE_MEDIA platform, Map<String, String> data) {
        if (platform == SHARE_MEDIA.WEIXIN) {
            this.trd_platformType = 0;
            this.trd_openid = data.get("uid");
            this.trd_headimgurl = data.get("profile_image_url");
            this.trd_nickname = data.get("screen_name");
        } else if (platform == SHARE_MEDIA.QQ) {
            this.trd_openid = data.get("uid");
            this.trd_headimgurl = data.get("profile_image_url");
            this.trd_nickname = data.get("screen_name");
            this.trd_platformType = 1;
        } else {
            this.trd_openid = data.get("uid");
            this.trd_headimgurl = data.get("profile_image_url");
            this.trd_nickname = data.get("screen_name");
            this.trd_platformType = 2;
        }
        this.request.info_from = "开鲁农牧业";
        this.request.login_type = "" + this.trd_platformType;
        this.request.openid = this.trd_openid;
        this.request.channelid = AppUtils.getChannelId(this);
        // The SDK callback can arrive after onDestroy has nulled loginModel, in which case nothing
        // is sent.
        if (this.loginModel != null) {
            this.loginModel.signin3rd(this.request);
        }
    }
}
