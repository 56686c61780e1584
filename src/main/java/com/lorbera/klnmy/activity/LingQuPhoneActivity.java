/*
 * Sends a phone-only claim for the prize record named by the "recordId" extra. After the number
 * passes the empty and format checks, it builds the same request type as the full claim form, with
 * empty name and address, and sends it through RetrofitClient.updPrizeRecord. On a successful
 * reply it returns RESULT_OK to the caller and finishes.
 */
package com.lorbera.klnmy.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.lorbera.klnmy.AppUtils;
import com.lorbera.klnmy.R;
import com.lorbera.klnmy.http.OnHttpResultListener;
import com.lorbera.klnmy.http.RetrofitClient;
import com.lorbera.klnmy.http.requestBean.LingJiangRequestBean;
import com.lorbera.klnmy.http.resultBean.HttpResult;

import org.melvetro.activity.BaseActivity;

import retrofit2.Call;

public class LingQuPhoneActivity extends BaseActivity implements View.OnClickListener {

    private TextView submitTv;
    private EditText phoneEt;
    private String id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lingqu_phone);
        submitTv = findViewById(R.id.submit);
        phoneEt = findViewById(R.id.phone);
        submitTv.setOnClickListener(this);
        findViewById(R.id.img_back).setOnClickListener(this);
        // Stays null if the caller set no "recordId" extra, and is sent that way.
        id = getIntent().getStringExtra("recordId");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.submit:
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                // Unlike the full form, there is no fallback to the clicked view here. The
                // keyboard is hidden only when some view holds focus.
                View view = getCurrentFocus();
                if (view != null) {
                    imm.hideSoftInputFromWindow(view.getWindowToken(), 0); //强制隐藏键盘
                }
                String phone = phoneEt.getText().toString().trim();
                // The empty check moves focus back to the phone field; the format check below only
                // shows its message.
                if (TextUtils.isEmpty(phone)) {
                    errorMsg("请输入您的手机号码");
                    phoneEt.requestFocus();
                    return;
                }
                if (!AppUtils.isMobileNum(phone)) {
                    errorMsg("请输入正确的手机号码");
                    return;
                }

                LingJiangRequestBean requestBean = new LingJiangRequestBean();
                requestBean.setId(id);
                requestBean.setInfo_from("开鲁农牧业");
                requestBean.setLinkPhone(phone);
                // Name and address are sent as empty strings rather than left unset, so that the
                // request carries only the phone.
                requestBean.setAddress("");
                requestBean.setName("");
                updPrizeRecord(requestBean);
                break;
            default:
                break;
        }
    }

    private void updPrizeRecord(LingJiangRequestBean requestBean) {
        RetrofitClient.getInstance().updPrizeRecord(this, requestBean, new OnHttpResultListener<HttpResult>() {
            @Override
            public void onResponse(Call<HttpResult> call, HttpResult httpResult) {
                // Any reply flagged successful completes the claim and sets RESULT_OK before
                // finish(). Otherwise the server's message is shown and the screen stays open.
                if (httpResult.isSuccessful()) {
                    errorMsg("领取成功！");
                    setResult(RESULT_OK);
                    finish();
                } else {
                    errorMsg(httpResult.getMsg());
                }
            }

            @Override
            public void onFailure(Call<HttpResult> call, Throwable t) {

            }
        });
    }
}
