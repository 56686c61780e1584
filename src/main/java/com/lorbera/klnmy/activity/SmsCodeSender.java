package com.lorbera.klnmy.activity;

import android.widget.TextView;

import com.lorbera.klnmy.utils.JsonUtil;

import org.melvetro.activity.BaseActivity;

import cn.smssdk.EventHandler;
import cn.smssdk.SMSSDK;

/**
 * The SMS-code part of the phone forms written for the account screens (sign-up, binding a phone,
 * finding a password), in the way A02_PhoneSigninActivity does it: the code is asked for and
 * checked through SMSSDK (zone "86"), the send button counts down 60 s after a code went out, and
 * a failure shows its reason. The screen calls release() when it is destroyed.
 */
class SmsCodeSender {

    interface Listener {
        /** The code entered was the one sent to the phone. */
        void onVerified(String phone);
    }

    private final BaseActivity activity;
    private final TextView text_reqcode;
    private final Listener listener;
    private final EventHandler eventHandler;
    private int timeCount;
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            timeCount--;
            if (timeCount <= 0) {
                stopCount();
            } else {
                text_reqcode.setText(timeCount + " s");
                activity.getWindow().getDecorView().postDelayed(this, 1000);
            }
        }
    };

    SmsCodeSender(BaseActivity activity, TextView text_reqcode, Listener listener) {
        this.activity = activity;
        this.text_reqcode = text_reqcode;
        this.listener = listener;
        eventHandler = new EventHandler() {
            @Override
            public void afterEvent(final int event, final int result, final Object data) {
                SmsCodeSender.this.activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        onEvent(event, result, data);
                    }
                });
            }
        };
        SMSSDK.registerEventHandler(eventHandler);
    }

    /** Sends a code to the phone; the button stays off until the SDK answers. */
    void send(String phone) {
        sending = true;
        text_reqcode.setEnabled(false);
        SMSSDK.getVerificationCode("86", phone);
    }

    void submit(String phone, String code) {
        submitted = phone;
        SMSSDK.submitVerificationCode("86", phone, code);
    }

    /** What this screen asked for: other open screens hear the same SDK answers. */
    private boolean sending;
    private String submitted;

    private void onEvent(int event, int result, Object data) {
        if (event == SMSSDK.EVENT_GET_VERIFICATION_CODE && sending) {
            sending = false;
        } else if (event == SMSSDK.EVENT_SUBMIT_VERIFICATION_CODE && submitted != null) {
            String phone = submitted;
            submitted = null;
            if (!(data instanceof Throwable) && result == SMSSDK.RESULT_COMPLETE) {
                listener.onVerified(phone);
                return;
            }
        } else {
            return;
        }
        if (data instanceof Throwable) {
            String status = JsonUtil.GetStringByLevel(((Throwable) data).getMessage(), "status");
            String message = "发送失败";
            if ("466".equals(status)) {
                message = "请输入验证码";
            } else if ("468".equals(status)) {
                message = "验证码错误";
            }
            if (event == SMSSDK.EVENT_GET_VERIFICATION_CODE) {
                text_reqcode.setEnabled(true);
            }
            activity.errorMsg(message);
        } else if (result == SMSSDK.RESULT_COMPLETE) {
            if (event == SMSSDK.EVENT_GET_VERIFICATION_CODE) {
                startCount();
                activity.errorMsg("验证码已发送");
            }
        }
    }

    private void startCount() {
        activity.getWindow().getDecorView().removeCallbacks(tick);
        text_reqcode.setEnabled(false);
        timeCount = 60;
        text_reqcode.setText(timeCount + " s");
        activity.getWindow().getDecorView().postDelayed(tick, 1000);
    }

    private void stopCount() {
        activity.getWindow().getDecorView().removeCallbacks(tick);
        text_reqcode.setEnabled(true);
        text_reqcode.setText("发送验证码");
    }

    void release() {
        SMSSDK.unregisterEventHandler(eventHandler);
        activity.getWindow().getDecorView().removeCallbacks(tick);
    }
}
