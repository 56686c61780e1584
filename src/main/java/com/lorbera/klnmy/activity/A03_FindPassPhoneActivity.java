package com.lorbera.klnmy.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.external.androidquery.callback.AjaxStatus;
import com.lorbera.klnmy.AppUtils;
import com.lorbera.klnmy.R;
import com.lorbera.klnmy.api.model.LoginModel;
import com.lorbera.klnmy.event.UpdateDataEvent;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;
import org.melvetro.activity.BaseActivity;

/**
 * Finding the way back into an account (A01_SigninActivity's 忘记密码): the registered phone is
 * confirmed by an SMS code, then signed in the way the phone sign-in does (the service's phone
 * sign-in asks for no password).
 */
public class A03_FindPassPhoneActivity extends BaseActivity implements View.OnClickListener {
    EditText edit_phone;
    EditText edit_code;
    TextView text_reqcode;
    LoginModel loginModel;
    SmsCodeSender smsCode;
    String phone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a03_find_pass_phone);
        findViewById(R.id.img_back).setOnClickListener(this);
        findViewById(R.id.button_ok).setOnClickListener(this);
        edit_phone = (EditText) findViewById(R.id.edit_phone);
        edit_code = (EditText) findViewById(R.id.edit_code);
        text_reqcode = (TextView) findViewById(R.id.text_reqcode);
        text_reqcode.setOnClickListener(this);
        loginModel = new LoginModel(this);
        loginModel.addResponseListener(this);
        smsCode = new SmsCodeSender(this, text_reqcode, new SmsCodeSender.Listener() {
            @Override
            public void onVerified(String verifiedPhone) {
                loginModel.signin(verifiedPhone, "123456");
            }
        });
    }

    @Override
    public void onClick(View v) {
        String phoneText = edit_phone.getText().toString().trim();
        switch (v.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.text_reqcode:
                if (!AppUtils.isMobileNum(phoneText)) {
                    errorMsg("请输入正确的手机号");
                    return;
                }
                text_reqcode.setEnabled(false);
                phone = phoneText;
                loginModel.verificationPhone("开鲁农牧业", phoneText);
                break;
            case R.id.button_ok:
                String code = edit_code.getText().toString().trim();
                if (TextUtils.isEmpty(phoneText)) {
                    errorMsg("请输入手机号");
                    return;
                }
                if (TextUtils.isEmpty(code)) {
                    errorMsg("请输入验证码");
                    return;
                }
                smsCode.submit(phoneText, code);
                break;
            default:
                break;
        }
    }

    @Override
    public void OnMessageResponse(String url, JSONObject jo, AjaxStatus status) {
        if (url.endsWith(LoginModel.VERIFY_PHONE)) {
            // Only a registered phone (203) has an account to get back into.
            if (loginModel.lastStatus.error_code == 203) {
                smsCode.send(phone);
            } else {
                text_reqcode.setEnabled(true);
                errorMsg(loginModel.lastStatus.error_code == 200 ? "该手机号未注册"
                        : loginModel.lastStatus.error_desc);
            }
        } else if (url.endsWith(LoginModel.SIGNIN)) {
            if (loginModel.lastStatus.error_code == 200) {
                errorMsg("验证成功，已登录");
                EventBus.getDefault().post(new UpdateDataEvent());
                setResult(RESULT_OK);
                finish();
            } else {
                errorMsg(loginModel.lastStatus.error_desc);
            }
        }
    }

    @Override
    protected void onDestroy() {
        loginModel.removeResponseListener(this);
        smsCode.release();
        super.onDestroy();
    }
}
