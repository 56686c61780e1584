package com.lorbera.klnmy.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lorbera.klnmy.AppUtils;
import com.lorbera.klnmy.R;
import com.lorbera.klnmy.api.data.SESSION;
import com.lorbera.klnmy.http.OnHttpResultListener;
import com.lorbera.klnmy.http.RetrofitClient;
import com.lorbera.klnmy.http.requestBean.CheckedUser;
import com.lorbera.klnmy.http.requestBean.ModifyUserInfoRequestBean;
import com.lorbera.klnmy.http.resultBean.HttpResult;

import org.melvetro.activity.BaseActivity;

import retrofit2.Call;

/**
 * Binds a phone number to an account that has none: a third-party login (started by
 * A01_SigninActivity through start(), answering 123 so it logs in) or a logged-in user whose
 * session has no phone (my tab, publish menu, my info; answering RESULT_OK). The number must be
 * free on the server and confirmed by an SMS code; it is then saved to the account.
 */
public class A02_BandPhoneActivity extends BaseActivity implements View.OnClickListener {
    /** What A01_SigninActivity waits for under request 10010 before logging in again. */
    static final int RESULT_BOUND_THIRD = 123;

    EditText edit_phone;
    EditText edit_code;
    TextView text_reqcode;
    SmsCodeSender smsCode;
    String defaultName;
    String uid;
    String trdNickname;
    String trdHeadimgurl;
    String trdOpenid;

    public static void start(Activity activity, String defaultName, String uid, String trdNickname,
                             String trdHeadimgurl, String trdOpenid, int trdPlatformType) {
        Intent starter = new Intent(activity, A02_BandPhoneActivity.class);
        starter.putExtra("defaultName", defaultName);
        starter.putExtra("uid", uid);
        starter.putExtra("trd_nickname", trdNickname);
        starter.putExtra("trd_headimgurl", trdHeadimgurl);
        starter.putExtra("trd_openid", trdOpenid);
        starter.putExtra("trd_platformType", trdPlatformType);
        activity.startActivityForResult(starter, 10010);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a02_band_phone);
        defaultName = getIntent().getStringExtra("defaultName");
        uid = getIntent().getStringExtra("uid");
        trdNickname = getIntent().getStringExtra("trd_nickname");
        trdHeadimgurl = getIntent().getStringExtra("trd_headimgurl");
        trdOpenid = getIntent().getStringExtra("trd_openid");
        if (TextUtils.isEmpty(uid)) {
            uid = SESSION.getInstance().uid;
        }
        findViewById(R.id.img_back).setOnClickListener(this);
        findViewById(R.id.button_ok).setOnClickListener(this);
        edit_phone = (EditText) findViewById(R.id.edit_phone);
        edit_code = (EditText) findViewById(R.id.edit_code);
        text_reqcode = (TextView) findViewById(R.id.text_reqcode);
        text_reqcode.setOnClickListener(this);
        smsCode = new SmsCodeSender(this, text_reqcode, new SmsCodeSender.Listener() {
            @Override
            public void onVerified(String phone) {
                bind(phone);
            }
        });
    }

    @Override
    public void onClick(View v) {
        final String phone = edit_phone.getText().toString().trim();
        switch (v.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.text_reqcode:
                if (!AppUtils.isMobileNum(phone)) {
                    errorMsg("请输入正确的手机号");
                    return;
                }
                text_reqcode.setEnabled(false);
                // Only a number no account holds yet can be bound.
                CheckedUser checkedUser = new CheckedUser();
                checkedUser.setInfo_from("开鲁农牧业");
                checkedUser.setPhone(phone);
                RetrofitClient.getInstance().verificationphone(this, checkedUser, new OnHttpResultListener<HttpResult<String>>() {
                    @Override
                    public void onResponse(Call<HttpResult<String>> call, HttpResult<String> httpResult) {
                        if (httpResult.isSuccessful()) {
                            smsCode.send(phone);
                        } else {
                            text_reqcode.setEnabled(true);
                            errorMsg(httpResult.getCode() == 203 ? "该手机号已绑定其他账号" : httpResult.getMsg());
                        }
                    }

                    @Override
                    public void onFailure(Call<HttpResult<String>> call, Throwable t) {
                        text_reqcode.setEnabled(true);
                    }
                });
                break;
            case R.id.button_ok:
                String code = edit_code.getText().toString().trim();
                if (TextUtils.isEmpty(phone)) {
                    errorMsg("请输入手机号");
                    return;
                }
                if (TextUtils.isEmpty(code)) {
                    errorMsg("请输入验证码");
                    return;
                }
                smsCode.submit(phone, code);
                break;
            default:
                break;
        }
    }

    /** Saves the confirmed number to the account (with the third-party name and avatar, if any). */
    void bind(final String phone) {
        ModifyUserInfoRequestBean requestBean = new ModifyUserInfoRequestBean();
        requestBean.setInfo_from("开鲁农牧业");
        requestBean.setId(uid);
        requestBean.setPhone(phone);
        requestBean.setNick_name(TextUtils.isEmpty(defaultName) && trdNickname != null ? trdNickname : "");
        requestBean.setImg_url(trdHeadimgurl == null ? "" : trdHeadimgurl);
        requestBean.setGender("");
        RetrofitClient.getInstance().modifyUserInfo(this, requestBean, new OnHttpResultListener<HttpResult>() {
            @Override
            public void onResponse(Call<HttpResult> call, HttpResult httpResult) {
                if (!httpResult.isSuccessful()) {
                    errorMsg(httpResult.getMsg());
                    return;
                }
                errorMsg("绑定成功");
                if (!TextUtils.isEmpty(trdOpenid)) {
                    setResult(RESULT_BOUND_THIRD);
                } else {
                    SESSION session = SESSION.getInstance();
                    session.sid = phone;
                    session.save(A02_BandPhoneActivity.this);
                    setResult(RESULT_OK);
                }
                finish();
            }

            @Override
            public void onFailure(Call<HttpResult> call, Throwable t) {
                errorMsg("绑定失败");
            }
        });
    }

    @Override
    protected void onDestroy() {
        smsCode.release();
        super.onDestroy();
    }
}
