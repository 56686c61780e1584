/*
 * Final confirmation screen for account cancellation. Confirming runs two requests in a chain:
 * first a call through RetrofitClient3333, then, only if that succeeds, the cancellation request
 * through RetrofitClient. Only the second request's success sets RESULT_OK and finishes the
 * screen. Any other outcome shows a message and leaves the screen open.
 */
package com.lorbera.klnmy.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.lorbera.klnmy.AppConst;
import com.lorbera.klnmy.FarmingApp;
import com.lorbera.klnmy.R;
import com.lorbera.klnmy.api.data.SESSION;
import com.lorbera.klnmy.http.OnHttpResultListener;
import com.lorbera.klnmy.http.RetrofitClient;
import com.lorbera.klnmy.http.RetrofitClient3333;
import com.lorbera.klnmy.http.requestBean.ZhuXiaoRequestBean;
import com.lorbera.klnmy.http.resultBean.HttpResult;
import com.lorbera.klnmy.http.resultBean.HttpResultWjh;

import org.melvetro.activity.BaseActivity;

import retrofit2.Call;

public class ZhuXiaoQueRenActivity extends BaseActivity implements View.OnClickListener {
    private TextView yinsizhengce;
    private TextView sure_tv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zhuxiao_queren);
        findViewById(R.id.img_back).setOnClickListener(this);
        yinsizhengce = findViewById(R.id.yinsizhengce);
        sure_tv = findViewById(R.id.sure_tv);
        yinsizhengce.setOnClickListener(this);
        sure_tv.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.img_back:
                finish();
                break;
            case R.id.sure_tv:
                zhuxiaoShangcheng();
                break;
            case R.id.yinsizhengce:
                // Opens the privacy policy page in HtmlViewActivity, passing its URL as "link" and
                // the "has" extra set to 1.
                Intent intent = new Intent(this,HtmlViewActivity.class);
                intent.putExtra("link", AppConst.YINSI_URL);
                intent.putExtra("has", 1);
                startActivity(intent);
                break;
            default:
                break;
        }
    }
    /**
     * Sends the session phone number with a fixed source label. On success it clears
     * FarmingApp.isBand before returning RESULT_OK, which lets the SMS check screen pass the
     * result on to its own caller.
     */
    public void zhuxiao() {
        ZhuXiaoRequestBean requestBean = new ZhuXiaoRequestBean();
        requestBean.setPhone(SESSION.getInstance().sid);
        requestBean.setInfo_from("开鲁农牧业");
        RetrofitClient.getInstance().API_AccountCancellation(this, requestBean, new OnHttpResultListener<HttpResult>() {
            @Override
            public void onResponse(Call<HttpResult> call, HttpResult httpResult) {
                if (httpResult.isSuccessful()) {
                    FarmingApp.isBand=false;
                    errorMsg("注销成功");
                    setResult(RESULT_OK);
                    finish();
                } else {
                    errorMsg(httpResult.getMsg());
                }
            }

            @Override
            public void onFailure(Call<HttpResult> call, Throwable t) {
                errorMsg("注销失败！");
            }
        });
    }
    /**
     * Runs first when the user confirms, with false as its flag argument. Success triggers
     * zhuxiao(), while an unsuccessful reply shows the server's message and sends no second
     * request.
     */
    public void zhuxiaoShangcheng() {
        RetrofitClient3333.getInstance().zhuxiao(this, false, new OnHttpResultListener<HttpResultWjh>() {

            @Override
            public void onResponse(Call<HttpResultWjh> call, HttpResultWjh httpResult) {
                if (httpResult.isSuccessful()) {
                    zhuxiao();
                } else {
                    errorMsg(httpResult.getMessage());
                }
            }

            @Override
            public void onFailure(Call<HttpResultWjh> call, Throwable t) {
                errorMsg("注销失败！");
            }
        });
    }
}
