/*
 * Runs the phone-number sign-in screen: the user ticks the agreement box, asks for an SMS code,
 * types it and submits, and the app then signs in by phone number. Asking for a code first has
 * loginModel check the number, and that reply decides whether getCode asks SMSSDK to text a code.
 * SMSSDK answers through eventHandler, which starts the countdown when a code is sent and, once a
 * code is verified, goes through msHandler to bindPhone and loginModel.signin. OnMessageResponse
 * receives the model replies, and a successful sign-in returns RESULT_OK with a login flag to the
 * caller and posts UpdateDataEvent. Buttons are locked while a request runs and unlocked again
 * when a step fails.
 */
package com.lorbera.klnmy.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import cn.smssdk.EventHandler;
import cn.smssdk.SMSSDK;
import cn.smssdk.wrapper.TokenVerifyResult;

import com.external.androidquery.callback.AjaxStatus;
import com.lorbera.klnmy.AppConst;
import com.lorbera.klnmy.AppUtils;
import com.lorbera.klnmy.R;
import com.lorbera.klnmy.api.model.CommonModel;
import com.lorbera.klnmy.api.model.LoginModel;
import com.lorbera.klnmy.event.ThirdLoginEvent;
import com.lorbera.klnmy.event.UpdateDataEvent;
import com.lorbera.klnmy.utils.JsonUtil;
import com.mob.MobSDK;
import com.phychan.mylibrary.util.ToastUtil;
import com.umeng.socialize.UMShareAPI;

import java.util.Timer;
import java.util.TimerTask;

import org.melvetro.activity.BaseActivity;
import org.melvetro.model.BusinessResponse;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

public class A02_PhoneSigninActivity extends BaseActivity implements View.OnClickListener, BusinessResponse {
    /**
     * Request code checked in onActivityResult; a result that arrives under it with data counts as
     * a completed sign-in.
     */
    static final int REQUEST_LOGIN = 1;
    CommonModel commonModel;
    LoginModel loginModel;
    TextView text_reqcode;
    EditText edit_phone;
    EditText edit_code;
    View button_signup;
    String defaultName;
    boolean isSuccess;
    boolean isVerificationCode;
    String uid;
    EventHandler eventHandler;
    /**
     * Created with the activity, so it handles messages on the main thread; eventHandler sends
     * what 1 here when SMSSDK confirms the code, which marks success, locks the code field and
     * starts the sign-in.
     */
    Handler msHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                isSuccess = true;
                edit_code.setEnabled(false);
                bindPhone();
            }
        }
    };

    /**
     * Launches this screen for a result under request code 10010 and passes defaultName and uid as
     * extras, which onCreate reads back; the caller receives RESULT_OK when sign-in succeeds.
     */
    public static void start(Activity activity, String defaultName, String uid) {
        Intent starter = new Intent(activity, A02_PhoneSigninActivity.class);
        starter.putExtra("defaultName", defaultName);
        starter.putExtra("uid", uid);
        activity.startActivityForResult(starter, 10010);
    }

    /**
     * Builds the agreement sentence with both quoted titles tinted and tappable, and each tap
     * opens HtmlViewActivity with that document's URL under "link" and has set to 1. The offsets 6
     * to 11 and 13 to 18 start at each opening quote and stop before the closing one, and flag 17
     * is Spanned.SPAN_INCLUSIVE_EXCLUSIVE.
     */
    private SpannableString getClickableSpan() {

        SpannableString spannableString = new SpannableString("勾选后即同意“用户协议”和“隐私政策”");
        //设置文字的单击事件
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(A02_PhoneSigninActivity.this, HtmlViewActivity.class);
                intent.putExtra("link", AppConst.YONGHUXIEYI_URL);
                intent.putExtra("has", 1);
                startActivity(intent);
            }
        }, 6, 11, 17);
        //设置文字的前景色
        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.yinsi_green)), 6, 11, 17);
        //设置文字的单击事件
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent1 = new Intent(A02_PhoneSigninActivity.this, HtmlViewActivity.class);
                intent1.putExtra("link", AppConst.YINSI_URL);
                intent1.putExtra("has", 1);
                startActivity(intent1);
            }
        }, 13, 18, 17);
        //设置文字的前景色
        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.yinsi_green)), 13, 18, 17);
        return spannableString;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a02_phone);
        // Registered so that thirdLogin can close this screen; onDestroy unregisters it.
        EventBus.getDefault().register(this);
        defaultName = getIntent().getStringExtra("defaultName");
        uid = getIntent().getStringExtra("uid");
        initView();
        ((TextView) findViewById(R.id.xieyi)).setText(getClickableSpan());
        ((TextView) findViewById(R.id.xieyi)).setMovementMethod(LinkMovementMethod.getInstance());
        // Runs after initView because initView is what assigns cb_ty; LinkMovementMethod is what
        // lets the ClickableSpans receive taps inside the TextView.
        cb_ty.setText(getClickableSpan());
        cb_ty.setMovementMethod(LinkMovementMethod.getInstance());
        commonModel = new CommonModel(this);
        commonModel.addResponseListener(this);
        loginModel = new LoginModel(this);
        loginModel.addResponseListener(this);
    }

    void initView() {
        View img_back = findViewById(R.id.img_back);
        img_back.setOnClickListener(this);

        edit_phone = (EditText) findViewById(R.id.edit_phone);
        text_reqcode = (TextView) findViewById(R.id.text_reqcode);
        text_reqcode.setOnClickListener(this);
        cb_ty = (CheckBox) findViewById(R.id.cb_ty);

        // 默认是不可点击的
        edit_code = (EditText) findViewById(R.id.edit_code);
        edit_code.setEnabled(false);

        button_signup = findViewById(R.id.button_signup);
        button_signup.setOnClickListener(this);

        // Handles every SMSSDK callback: a Throwable as data means a request failed, and otherwise
        // result and event say which request completed. View work is posted through runOnUiThread
        // or msHandler rather than done inside the callback.
        eventHandler = new EventHandler() {
            @Override
            public void afterEvent(int event, int result, Object data) {
                if (data instanceof Throwable) {
                    Throwable throwable = (Throwable) data;

                    final String msg = throwable.getMessage();
                    runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            // A hostname lookup failure is reported as a network problem; this
                            // branch unlocks only the sign-up button and leaves the code button as
                            // it was.
                            if (msg.contains("No address associated with hostname")) {
                                errorMsg("请检查网络");
                                button_signup.setClickable(true);
                            } else {
                                // Reads a status value from the failure text. Known statuses pick
                                // a message in the switch, and an unknown or missing status keeps
                                // the generic send-failed text. Several statuses share one
                                // message, as 476, 477 and 478 do.
                                String status = JsonUtil.GetStringByLevel(msg, "status");
                                String showMessage = "发送失败";
                                button_signup.setClickable(true);
                                if (status != null) {
                                    switch (status) {
                                        case "468":
                                            showMessage = "验证码错误";
                                            break;
                                        case "465":
                                            showMessage = "手机号码每天发送次数超限";
                                            break;
                                        case "466":
                                            showMessage = "提交的校验验证码为空";
                                            break;
                                        case "467":
                                            showMessage = "校验验证码请求频繁";
                                            break;
                                        case "472":
                                            showMessage = "请求发送短信验证过于频繁";
                                            break;
                                        case "477":
                                            showMessage = "当前手机号发送短信的数量超过限额";
                                            break;
                                        case "476":
                                            showMessage = "当前手机号发送短信的数量超过限额";
                                            break;
                                        case "478":
                                            showMessage = "当前手机号发送短信的数量超过限额";
                                            break;
                                        case "600":
                                            showMessage = "API使用受限制";
                                            break;
                                        case "601":
                                            showMessage = "短信发送受限";
                                            break;
                                        case "615":
                                            showMessage = "网络异常，请稍候再试";
                                            break;
                                        case "619":
                                            showMessage = "网络异常，请稍候再试";
                                            break;
                                        case "462":
                                            showMessage = "每分钟发送次数超限";
                                            break;
                                        case "463":
                                            showMessage = "手机号码每天发送次数超限";
                                            break;
                                        case "464":
                                            showMessage = "手机号码每天发送次数超限";
                                            break;
                                    }
                                }
                                // Unlocks the code request so the user can retry after a failed
                                // send or check.
                                text_reqcode.setEnabled(true);
                                errorMsg(showMessage);
                            }
                        }
                    });
                } else {
                    //回调完成
                    if (result == SMSSDK.RESULT_COMPLETE) {
                        //提交验证码成功
                        if (event == SMSSDK.EVENT_SUBMIT_VERIFICATION_CODE) {
                            // Passes the verified code to msHandler, which starts bindPhone on the
                            // main thread.
                            msHandler.sendEmptyMessage(1);
                        }
                        //获取验证码成功
                        else if (event == SMSSDK.EVENT_GET_VERIFICATION_CODE) {
                            // When a code has been sent, start the countdown, tell the user, and
                            // only now unlock the code field that initView disabled.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    startCount();
                                    errorMsg("验证码已发送");
                                    edit_code.setEnabled(true);
                                }
                            });
                        }
                        //返回支持发送验证码的国家列表
                        else if (event == SMSSDK.EVENT_GET_SUPPORTED_COUNTRIES) {

                        }
                        //语音验证
                        else if (event == SMSSDK.EVENT_GET_VOICE_VERIFICATION_CODE) {

                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    errorMsg("语音验证发送");
                                }
                            });
                        }
                        else if (event == 9) {
                            TokenVerifyResult result1 = (TokenVerifyResult) data;//回调中接受到的数据
                        }
                    }
                }
            }
        };
        edit_code.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() >= 0 && !"".equals(s.toString())) {
                    if (s.length() == 4) {
                    } else if (s.length() == 6) {

                    }
                }
            }
        });
        // Registered after eventHandler has been built; onDestroy unregisters it so SMSSDK stops
        // calling into a finished activity.
        SMSSDK.registerEventHandler(eventHandler); //注册短信回调
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.text_reqcode:
                // Asking for a code needs the box ticked. The code button is disabled first so a
                // second tap cannot send again, and the empty-number exit unlocks it.
                if (cb_ty.isChecked()) {
                    text_reqcode.setEnabled(false);
                    if (TextUtils.isEmpty(edit_phone.getText().toString())) {

                        errorMsg("请输入手机号");
                        text_reqcode.setEnabled(true);
                        return;
                    }

                    // Records policy consent with MobSDK and stores the agreement flag before any
                    // SMS work; the number check's reply continues in OnMessageResponse.
                    MobSDK.submitPolicyGrantResult(true);

                    AppUtils.setXieYi(this, true);

                    loginModel.verificationPhone("开鲁农牧业", edit_phone.getText().toString());
                } else {
                    ToastUtil.toast("勾选同意‘隐私政策’和‘用户协议’后才可获取验证码");
                }
                break;
            case R.id.button_signup:

                if (cb_ty.isChecked()) {

                    strPhone = edit_phone.getText().toString();
                    strCode = edit_code.getText().toString();

                    if (TextUtils.isEmpty(strPhone)) {
                        ToastUtil.toast("请输入手机号");
                        return;
                    }
                    if (TextUtils.isEmpty(strCode)) {
                        ToastUtil.toast("请输入验证码");
                        return;
                    }
                    // Taps are blocked until SMSSDK answers; the error branch of eventHandler or a
                    // failed sign-in reply restores them. The code is checked against the number
                    // with country code 86.
                    button_signup.setClickable(false);
                    strCode = edit_code.getText().toString();
                    //提交验证码，其中的code表示验证码，如“1357”
                    SMSSDK.submitVerificationCode("86", strPhone, strCode);
                } else {
                    Toast.makeText(A02_PhoneSigninActivity.this, "勾选同意‘隐私政策’和‘用户协议’后才可登录", Toast.LENGTH_SHORT).show();
                }

                break;

            default:
                break;
        }
    }

    /*
     * 获取验证码。
     */
    private void getCode() {
        // Called from OnMessageResponse after a server reply; an invalid number unlocks the code
        // button, otherwise SMSSDK texts a code to the number with country code 86 and reports
        // through eventHandler.
        strPhone = edit_phone.getText().toString();
        if (!AppUtils.isMobileNum(strPhone)) {
            errorMsg("请确认手机号码~");
            text_reqcode.setEnabled(true);
            return;
        }

        SMSSDK.getVerificationCode("86", strPhone);
    }

    String strPhone = "", strCode = "", province = "", city = "", district = "";

    void signup() {

        if (!AppUtils.isMobileNum(strPhone)) {
            errorMsg("请确认手机号码~");

            return;
        }
        if (TextUtils.isEmpty(strCode)) {
            errorMsg("请输入短信验证码");
            return;
        }

        bindPhone();
    }

    /**
     * Reads the number again from the field, stores the current province, city and district from
     * AppUtils, and calls loginModel.signin with the number and a fixed second argument; the reply
     * arrives in OnMessageResponse.
     */
    private void bindPhone() {
        strPhone = edit_phone.getText().toString();

        province = AppUtils.getCurrProvince(this);
        city = AppUtils.getCurrCity(this);
        district = AppUtils.getCurrDistrict(this);
        loginModel.signin(strPhone, "123456");
    }

    Timer timer;
    /**
     * Seconds left before another code can be requested; startCount resets it to 60.
     */
    int timeCount = 60;

    /**
     * 开始计时
     */
    void startCount() {
        // Cancels any running timer first so two timers never tick the same counter.
        stopCount();
        text_reqcode.setEnabled(false);
        timeCount = 60;

        timer = new Timer();
        TimerTask timerTask = new TimerTask() {
            @Override
            public void run() {
                Message msg = new Message();
                msg.what = 1;
                handler.sendMessage(msg);
            }
        };
        // The first tick fires at once and then every 1000 ms. Ticks run on the timer thread, so
        // they only post what 1 to handler, which updates the label on the main thread.
        timer.schedule(timerTask, 0, 1000);
    }

    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    // Example: the first tick takes 60 to 59 and shows "59 s"; 59 ticks later the
                    // count reaches 0 and stopCount unlocks the button, so it stays locked for
                    // about 59 seconds.
                    timeCount--;
                    if (timeCount <= 0) {
                        stopCount();
                    } else {
                        text_reqcode.setText(timeCount + " s");
                    }
                    break;

                default:
                    break;
            }
        }

    };

    /**
     * 停止计时
     */
    void stopCount() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }

        // Runs even when there is no timer, so startCount's call resets the label; startCount then
        // disables the button again.
        text_reqcode.setEnabled(true);
        text_reqcode.setText("发送验证码");
    }

    @Subscribe
    public void thirdLogin(ThirdLoginEvent thirdLoginEvent) {
        finish();
    }

    @Override
    public void OnMessageResponse(String url, JSONObject jo, AjaxStatus status)
            throws JSONException {
        // Chooses a branch by request URL; each model keeps the code and message of its last reply
        // in lastStatus.
        if (url.endsWith("/user/reqcode.jhtml")) {
            if (commonModel.lastStatus.error_code == 200) {
                startCount();
                errorMsg("验证码发送成功。请查收.");

            } else {
                errorMsg(commonModel.lastStatus.error_desc);
            }
        } else if (url.contains("/UserService/API_verificationphone")) {
            // With no body, only the code button is unlocked. Status 222 shows the server message
            // and stops, and any other status, 200 included, goes on to request the SMS code.
            if (jo != null) {
                if (loginModel.lastStatus.error_code == 200) {
                    getCode();
                } else if (loginModel.lastStatus.error_code == 222) {
                    errorMsg(loginModel.lastStatus.error_desc);
                    text_reqcode.setEnabled(true);
                } else {
                    getCode();
                }

            } else {

                text_reqcode.setEnabled(true);
            }
        } else if (url.contains("/UserService/API_userRegister")) {

            if (loginModel.lastStatus.error_code == 200) {
                getCode();
            } else {
                text_reqcode.setEnabled(true);
            }
        } else if (url.contains("/InfoAgentService/API_loginNotPwd")) {
            // On success the caller gets RESULT_OK and UpdateDataEvent tells subscribers to
            // refresh. On failure the message is shown and the code field and both buttons are
            // unlocked for a retry.
            if (loginModel.lastStatus.error_code == 200) {
                loginSucc();
                EventBus.getDefault().post(new UpdateDataEvent());
            } else {
                errorMsg(loginModel.lastStatus.error_desc);
                edit_code.setEnabled(true);
                text_reqcode.setEnabled(true);
                button_signup.setClickable(true);
            }
        }
    }

    /**
     * Returns RESULT_OK with the boolean extra login set to true, then closes.
     */
    void loginSucc() {

        Intent intent = new Intent();
        intent.putExtra("login", true);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarded so UMShareAPI receives the results of its own flows.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        if (data != null && requestCode == REQUEST_LOGIN) {
            loginSucc();
        }
        // A RESULT_OK under 10010, the request code start uses, is passed on to this screen's
        // caller without the login extra.
        if (requestCode == 10010 && resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        }
    }

    CheckBox cb_ty;

    @Override
    protected void onPause() {
        // Hides the soft keyboard before the screen goes to the background.
        closeKeyBoard();
        super.onPause();

    }

    public void closeKeyBoard() {
        edit_phone.clearFocus();
        InputMethodManager imm = (InputMethodManager)
                getSystemService(Context.INPUT_METHOD_SERVICE);
        // The phone field's window token identifies the window whose keyboard is hidden.
        imm.hideSoftInputFromWindow(edit_phone.getWindowToken(), 0);
    }

    @Override
    protected void onDestroy() {
        // The timer and queued ticks are cleared first so no tick touches views after destruction;
        // then the bus, both model listeners and the SMSSDK handler are unregistered.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        commonModel.removeResponseListener(this);
        loginModel.removeResponseListener(this);
        SMSSDK.unregisterEventHandler(eventHandler); //注销短信回调
    }

}
