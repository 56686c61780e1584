/*
 * Lets the signed-in user confirm account cancellation with an SMS code. SMSSDK sends and checks
 * the code for the phone number stored in the session. Its callback drives the UI, posting each
 * change through runOnUiThread. When the code is accepted, the confirmation screen opens for a
 * result, and a RESULT_OK from it is passed back to this screen's caller. A Timer posts a tick
 * each second to the main-thread handler, which runs the resend countdown shown on the request
 * button.
 */
package com.lorbera.klnmy.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.smssdk.EventHandler;
import cn.smssdk.SMSSDK;

import com.lorbera.klnmy.AppUtils;
import com.lorbera.klnmy.R;
import com.lorbera.klnmy.api.data.SESSION;
import com.lorbera.klnmy.utils.JsonUtil;

import java.util.Timer;
import java.util.TimerTask;

import org.melvetro.activity.BaseActivity;

public class ZhuXiaoActivity extends BaseActivity implements View.OnClickListener {
    private EditText edit_phone;
    private EditText edit_code;
    private TextView text_reqcode;
    private TextView next_tv;
    /**
     * Set to true once SMSSDK reports the submitted code as accepted.
     */
    private boolean isSuccess;

    /**
     * getCode fills this from the session; the next button submits whatever value it holds at that
     * moment.
     */
    String strPhone = "";
    String strCode = "";

    /**
     * Registered at the end of onCreate and unregistered in onDestroy, so SMSSDK stops calling
     * back into this instance after it is destroyed.
     */
    private EventHandler eventHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zhuxiao);
        findViewById(R.id.img_back).setOnClickListener(this);
        edit_phone = findViewById(R.id.edit_phone);
        // The field shows the session number only in the form AppUtils.hidePhone returns, while
        // the real number used for SMS is read from the session again in getCode.
        String phone = AppUtils.hidePhone(SESSION.getInstance().sid);
        edit_phone.setText("+86  "+phone);
        edit_code = findViewById(R.id.edit_code);
        text_reqcode = findViewById(R.id.text_reqcode);
        next_tv = findViewById(R.id.next_tv);
        text_reqcode.setOnClickListener(this);
        next_tv.setOnClickListener(this);
        // The submit button starts out unclickable; afterTextChanged turns it on only once the
        // code has a valid length.
        next_tv.setClickable(false);
        eventHandler = new EventHandler() {
            @Override
            public void afterEvent(final int event, final int result, final Object data) {
                // On failure SMSSDK passes a Throwable as data. Its message is checked first for a
                // host lookup error, then parsed for a JSON status.
                if (data instanceof Throwable) {
                    final Throwable throwable = (Throwable) data;
                    final String msg = throwable.getMessage();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (msg.contains("No address associated with hostname")){
                                text_reqcode.setEnabled(true);
                                errorMsg("请检查网络");
                            }else {
                                // Status 466 and 468 get their own messages; any other status, or
                                // no status at all, keeps the generic send-failure text. Every
                                // failure path re-enables the request button so the user can
                                // retry.
                                String status = JsonUtil.GetStringByLevel(msg,"status");
                                String showMessage="发送失败";
                                if (null != status) {
                                    switch (status) {
                                        case "466":
                                            showMessage="提交的校验验证码为空";
                                            break;
                                        case "468":
                                            showMessage="验证码错误";
                                            break;
                                        default:
                                            showMessage="发送失败";
                                            break;
                                    }
                                }
                                text_reqcode.setEnabled(true);
                                errorMsg(showMessage);
                            }
                        }
                    });
                } else {//回调成功
                    // Only RESULT_COMPLETE is acted on; any other result code with non-Throwable
                    // data does nothing.
                    if (result == SMSSDK.RESULT_COMPLETE) {
                        if (event == SMSSDK.EVENT_SUBMIT_VERIFICATION_CODE) {//提交验证码成功
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    isSuccess=true;
                                    edit_code.setEnabled(false);
                                    Intent in = new Intent(ZhuXiaoActivity.this,ZhuXiaoQueRenActivity.class);
                                    // Request code 1000 is the one onActivityResult checks to pass
                                    // the outcome on.
                                    startActivityForResult(in,1000);
                                }
                            });
                        } else if (event == SMSSDK.EVENT_GET_VOICE_VERIFICATION_CODE ){//语音验证发
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    errorMsg("语音验证发送");
                                }
                            });
                        }else if (event == SMSSDK.EVENT_GET_VERIFICATION_CODE) {//获取验证码成功
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // The countdown starts only after the SDK confirms the code
                                    // was sent, not when the button is pressed.
                                    startCount();
                                    errorMsg("验证码已发送");
                                    edit_code.setEnabled(true);
                                }
                            });
                        }
                    }

                }
            }
        };
        edit_code.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Every edit of the code field calls stopCount, so typing ends a running countdown
                // and restores the request button.
                stopCount();
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() >= 0) {
                    if (!"".equals(s.toString())) {
                        // Lengths 4 and 6 enable the button and lengths 1 to 3 disable it; 5 or
                        // more than 6 leave it as it was. For example, after typing 6 digits and
                        // deleting one, the 5-digit code stays submittable. An empty field also
                        // leaves the state unchanged.
                        if (s.length() == 4 || s.length() == 6) {
                            next_tv.setBackgroundResource(R.drawable.form_bg_main4);
                            next_tv.setClickable(true);
                            next_tv.setTextColor(getResources().getColor(R.color.white));
                        }else if (s.length() < 4) {
                            next_tv.setBackgroundResource(R.drawable.form_bg_grey4);
                            next_tv.setClickable(false);
                            next_tv.setTextColor(getResources().getColor(R.color.main_green));
                        }
                    }
                }
            }
        });
        //注册短信回调
        SMSSDK.registerEventHandler(eventHandler);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        SMSSDK.unregisterEventHandler(eventHandler); //注销短信回调
        stopCount();
        // Drops tick messages the timer queued before it was cancelled, so none run after
        // destruction.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode==1000){
            // Only RESULT_OK is forwarded to the caller, but this screen closes on any result from
            // the confirmation screen.
            if (resultCode==RESULT_OK){
                setResult(RESULT_OK);
            }
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.img_back:
                finish();
                break;
            case R.id.next_tv:
                strCode = edit_code.getText().toString();
                // The country code is fixed at "86", matching the number shown in the field and
                // the one used in getCode.
                SMSSDK.submitVerificationCode("86", strPhone, strCode);
                break;
            case R.id.text_reqcode:
                // The button is disabled first so repeated taps cannot send several requests; each
                // early exit turns it back on.
                text_reqcode.setEnabled(false);
                if (TextUtils.isEmpty(edit_phone.getText().toString())){
                    errorMsg("请输入手机号");
                    text_reqcode.setEnabled(true);
                    return;
                }
                getCode();
                break;
            default:
                break;
        }
    }
    private void getCode() {
        // The number comes from the session rather than the edit field, and it must pass
        // AppUtils.isMobileNum before a code is requested.
        strPhone = SESSION.getInstance().sid;
        if (AppUtils.isMobileNum(strPhone)) {
            SMSSDK.getVerificationCode("86", strPhone);
        } else {
            errorMsg("请确认手机号码~");
            text_reqcode.setEnabled(true);
        }
    }

    /**
     * Seconds left in the resend countdown; startCount resets it to 60.
     */
    int timeCount =60;
    Timer timer;
    TimerTask timerTask;
    void startCount () {
        // Cancelling any previous timer first keeps a single countdown running.
        stopCount();
        text_reqcode.setEnabled(false);
        timeCount =60;
        timer = new Timer();
        timerTask = new TimerTask() {
            @Override
            public void run() {
                Message msg = new Message();
                msg.what = 1;
                handler.sendMessage(msg);
            }
        };
        // The first tick fires immediately and then once per second; TimerTask runs off the main
        // thread, so it only posts a message.
        timer.schedule(timerTask, 0,1000);
    }
    void stopCount () {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        // Re-enables and relabels the request button whether or not a timer was running.
        text_reqcode.setEnabled(true);
        text_reqcode.setText("发送验证码");
    }
    /**
     * Created while the activity is constructed, so it handles messages on the main thread; that
     * is what makes updating the button here allowed.
     */
    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case  1:
                    // The first tick turns 60 into 59 and shows "59 s". The tick that reaches 0
                    // calls stopCount, so the button comes back about 59 seconds after start.
                    --timeCount;
                    if (timeCount <= 0){
                        stopCount();
                    }else{
                        text_reqcode.setText(timeCount+" s");
                    }

                    break;
                default:
                    break;
            }
        }
    };

}
