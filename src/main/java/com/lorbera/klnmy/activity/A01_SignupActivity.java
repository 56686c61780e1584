package com.lorbera.klnmy.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.external.androidquery.callback.AjaxStatus;
import com.lorbera.klnmy.AppUtils;
import com.lorbera.klnmy.R;
import com.lorbera.klnmy.api.data.SESSION;
import com.lorbera.klnmy.api.model.LoginModel;

import org.json.JSONObject;
import org.melvetro.activity.BaseActivity;

/**
 * Sign-up (A01_SigninActivity's 注册): a phone not registered yet, confirmed by an SMS code, and a
 * password. The phone sign-in registers a phone the service does not know, with the password
 * sent; the new user then completes the profile (A03_SignupInfoActivity), after which this screen
 * answers RESULT_OK.
 */
public class A01_SignupActivity extends BaseActivity implements View.OnClickListener {
    EditText edit_phone;
    EditText edit_code;
    EditText edit_password;
    TextView text_reqcode;
    LoginModel loginModel;
    SmsCodeSender smsCode;
    String phone;
    String password;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a01_signup);
        findViewById(R.id.img_back).setOnClickListener(this);
        findViewById(R.id.button_signup).setOnClickListener(this);
        edit_phone = (EditText) findViewById(R.id.edit_phone);
        edit_code = (EditText) findViewById(R.id.edit_code);
        edit_password = (EditText) findViewById(R.id.edit_password);
        text_reqcode = (TextView) findViewById(R.id.text_reqcode);
        text_reqcode.setOnClickListener(this);
        loginModel = new LoginModel(this);
        loginModel.addResponseListener(this);
        smsCode = new SmsCodeSender(this, text_reqcode, new SmsCodeSender.Listener() {
            @Override
            public void onVerified(String verifiedPhone) {
                loginModel.signin(verifiedPhone, password);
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
            case R.id.button_signup:
                String code = edit_code.getText().toString().trim();
                String pass = edit_password.getText().toString();
                if (TextUtils.isEmpty(phoneText)) {
                    errorMsg("请输入手机号");
                    return;
                }
                if (TextUtils.isEmpty(code)) {
                    errorMsg("请输入验证码");
                    return;
                }
                if (pass.length() < 6 || pass.length() > 16) {
                    errorMsg("请设置6-16位密码");
                    return;
                }
                password = pass;
                smsCode.submit(phoneText, code);
                break;
            default:
                break;
        }
    }

    @Override
    public void OnMessageResponse(String url, JSONObject jo, AjaxStatus status) {
        if (url.endsWith(LoginModel.VERIFY_PHONE)) {
            if (loginModel.lastStatus.error_code == 200) {
                smsCode.send(phone);
            } else {
                text_reqcode.setEnabled(true);
                errorMsg(loginModel.lastStatus.error_code == 203 ? "该手机号已注册，请直接登录"
                        : loginModel.lastStatus.error_desc);
            }
        } else if (url.endsWith(LoginModel.SIGNIN)) {
            if (loginModel.lastStatus.error_code == 200) {
                SESSION session = SESSION.getInstance();
                A03_SignupInfoActivity.start(this, session.nick, session.uid, session.sid, password);
            } else {
                errorMsg(loginModel.lastStatus.error_desc);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The profile was completed (or skipped): the new user is in.
        if (requestCode == 10010 && resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        loginModel.removeResponseListener(this);
        smsCode.release();
        super.onDestroy();
    }
}
