package com.tencent.liteav.lyhy.lvb.liveroom.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.lorbera.klnmy.R;
import com.tencent.liteav.lyhy.AppConfig;
import com.tencent.liteav.lyhy.BaseActivity;
import com.tencent.liteav.lyhy.common.http.OnHttpResultListener;
import com.tencent.liteav.lyhy.common.http.RetrofitClient1;
import com.tencent.liteav.lyhy.common.http.resultBean.HttpResultJava;
import com.tencent.liteav.lyhy.lvb.liveroom.ui.fragment.MyTiXingFragment;
import com.tencent.liteav.lyhy.lvb.liveroom.ui.fragment.MyTongZhiFragment;

import retrofit2.Call;

/**
 * 消息中心：“提醒”“通知”两页，AppConfig.TS_TYPE 为 1 时先开“通知”，否则先开“提醒”。
 * 打开哪一页就把那一类消息标为已读，会议列表上的未读图标随之消失。
 */
public class MyMessageActivity extends BaseActivity implements View.OnClickListener {
    private final Fragment tiXingFragment = new MyTiXingFragment();
    private final Fragment tongZhiFragment = new MyTongZhiFragment();
    private TextView tiXingTab, tongZhiTab;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_message);
        findViewById(R.id.back_iv).setOnClickListener(this);
        tiXingTab = (TextView) findViewById(R.id.tixing_tab);
        tongZhiTab = (TextView) findViewById(R.id.tongzhi_tab);
        tiXingTab.setOnClickListener(this);
        tongZhiTab.setOnClickListener(this);
        showTab(AppConfig.TS_TYPE == 1 ? tongZhiTab : tiXingTab);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.back_iv) {
            finish();
        } else {
            showTab(v);
        }
    }

    private void showTab(View tab) {
        boolean tiXing = tab == tiXingTab;
        AppConfig.TS_TYPE = tiXing ? 0 : 1;
        tiXingTab.setSelected(tiXing);
        tongZhiTab.setSelected(!tiXing);
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.message_container, tiXing ? tiXingFragment : tongZhiFragment)
                .commit();
        OnHttpResultListener<HttpResultJava> ignore = new OnHttpResultListener<HttpResultJava>() {
            @Override
            public void onResponse(Call<HttpResultJava> call, HttpResultJava httpResult) {
            }

            @Override
            public void onFailure(Call<HttpResultJava> call, Throwable t) {
            }
        };
        if (tiXing) {
            RetrofitClient1.getInstance().setTiXingReadState(this, ignore);
        } else {
            RetrofitClient1.getInstance().setTongZhiReadState(this, ignore);
        }
    }
}
