/*
 * Lets the user enter a custom variety name and posts it together with a code received in the
 * launching Intent. On success it returns the entered name and the server's new id to the caller
 * as the activity result. onCreate wires the confirm and back views, onClick validates the input
 * and starts the request through queding, and the callbacks restore the confirm button and decide
 * whether to finish.
 */
package com.lorbera.klnmy.activity.suyuan;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lorbera.klnmy.R;
import com.lorbera.klnmy.api.data.SESSION;
import com.lorbera.klnmy.http.OnHttpResultListener;
import com.lorbera.klnmy.http.RetrofitClient;
import com.lorbera.klnmy.http.requestBean.ZidingyiRequest;
import com.lorbera.klnmy.http.resultBean.HttpResult;
import com.lorbera.klnmy.http.resultBean.ZidingyiResultBean;

import org.melvetro.activity.BaseActivity;

import retrofit2.Call;

public class ZiDingYiActivity extends BaseActivity implements View.OnClickListener {


    private TextView quedingTv;
    private EditText zidingyiEt;
    private String code;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zidingyi_pinzhong);
        zidingyiEt = (EditText) findViewById(R.id.pinzhong_name_et);
        quedingTv = (TextView) findViewById(R.id.queding_tv);
        quedingTv.setOnClickListener(this);
        // May be null when the launcher passed no "code" extra; it is sent unchanged in the
        // request.
        code = getIntent().getStringExtra("code");
        findViewById(R.id.img_back).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.queding_tv:


                // Trimmed, so input of only spaces counts as empty and is rejected with a prompt
                // and focus on the field.
                String name = zidingyiEt.getText().toString().trim();
                if (TextUtils.isEmpty(name)) {
                    errorMsg("请输入品种名称");
                    zidingyiEt.requestFocus();
                    return;
                }
                // Disabled before the request so repeated taps cannot send duplicates; both
                // callbacks in queding turn it back on.
                quedingTv.setClickable(false);
                queding(name);
                break;
            case R.id.img_back:
                // Finishing without setResult leaves the caller with RESULT_CANCELED.
                finish();
                break;

            default:
                break;
        }
    }

    public void queding(final String name) {
        ZidingyiRequest request = new ZidingyiRequest();
        request.setName(name);
        // The info source is fixed and the user id comes from the current SESSION, not from
        // anything on this screen.
        request.setInfo_from("示例单位");
        request.setUserid(SESSION.getInstance().uid);
        request.setCode(code);
        RetrofitClient.getInstance().addZidingyiVariety(this, request, new OnHttpResultListener<HttpResult<ZidingyiResultBean>>() {
            @Override
            public void onResponse(Call<HttpResult<ZidingyiResultBean>> call, HttpResult<ZidingyiResultBean> httpResult) {
                quedingTv.setClickable(true);
                if (httpResult.isSuccessful()) {
                    Intent intent = new Intent();
                    // The returned name is the local text that was submitted, not a value echoed
                    // by the server; the id comes from the response data.
                    intent.putExtra("name", name);
                    intent.putExtra("id", httpResult.getData().getId());
                    setResult(RESULT_OK, intent);
                    ZiDingYiActivity.this.finish();
                } else {
                    errorMsg(httpResult.getMsg());
                }
            }

            @Override
            public void onFailure(Call<HttpResult<ZidingyiResultBean>> call, Throwable t) {
                // A transport failure only re-enables the button. No message is shown and no
                // result is set, so the user may tap again.
                quedingTv.setClickable(true);
            }
        });

    }
}
