/*
 * Shows two sets of images fetched for one user at one meeting. Both lists and their adapters are
 * created empty in onCreate. initXianChang and initQianDaoBu then send separate requests, and each
 * fills its own list in place and refreshes its adapter. Each response carries its image URLs as
 * one comma-separated string.
 */
package com.tencent.liteav.lyhy.lvb.liveroom.ui.my;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.lorbera.klnmy.R;
import com.tencent.liteav.lyhy.common.http.OnHttpResultListener;
import com.tencent.liteav.lyhy.common.http.RetrofitClient;
import com.tencent.liteav.lyhy.common.http.resultBean.HttpResult;
import com.tencent.liteav.lyhy.common.http.resultBean.QianDaoBuImage;
import com.tencent.liteav.lyhy.common.http.resultBean.QianDaoImage;
import com.tencent.liteav.lyhy.common.utils.NetworkDetector;
import com.tencent.liteav.lyhy.common.utils.NoScrollListview;
import com.tencent.liteav.lyhy.lvb.liveroom.ui.my.adapter.QianDaoBuImageAdapter;
import com.tencent.liteav.lyhy.lvb.liveroom.ui.my.adapter.QianDaoImageAdapter;

import java.util.ArrayList;
import java.util.Arrays;

import org.melvetro.activity.BaseActivity;

import retrofit2.Call;

/**
 * 签到情况统计详情页面
 */
public class QianDaoTongJiDetailActivity extends BaseActivity implements View.OnClickListener {
    QianDaoImageAdapter huiyixianchangAdapter;
    NoScrollListview huiyixianchangLv;
    /**
     * URLs from the getHuiYiXianChangList response. The adapter built in onCreate is given this
     * list, so it is filled in place rather than reassigned.
     */
    private ArrayList<String> huiyixianchangs;
    QianDaoBuImageAdapter qiandaobuAdapter;
    NoScrollListview qiandaobuLv;
    /**
     * URLs from the getQianDaoBuList response, filled in place in the same way.
     */
    private ArrayList<String> qiandaobus;
    private String id;
    private String user_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qiandaotongji_detail);
        View img_back = findViewById(R.id.back_iv);
        img_back.setOnClickListener(this);
        huiyixianchangLv = (NoScrollListview) findViewById(R.id.huiyixianchang_lv);
        qiandaobuLv = (NoScrollListview) findViewById(R.id.qiandaobu_lv);
        // The id and user_id extras choose whose images both requests load.
        id = getIntent().getStringExtra("id");
        user_id = getIntent().getStringExtra("user_id");
        huiyixianchangs = new ArrayList<>();
        qiandaobus = new ArrayList<>();

        huiyixianchangAdapter = new QianDaoImageAdapter(this, huiyixianchangs);
        huiyixianchangLv.setAdapter(huiyixianchangAdapter);

        qiandaobuAdapter = new QianDaoBuImageAdapter(this, qiandaobus);
        qiandaobuLv.setAdapter(qiandaobuAdapter);

        // The two requests do not wait for each other. Either list can fill first, or on its own
        // if the other request fails.
        initXianChang();
        initQianDaoBu();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_iv:
                finish();
                break;
        }
    }

    /**
     * Splits the comma-separated URL string and appends the parts. Example: "a.jpg,b.jpg" adds two
     * rows. A null or empty string adds nothing, but the adapter is still notified. An
     * unsuccessful result shows the server's message instead.
     */
    public void initXianChang() {
        if (NetworkDetector.isNetworkAvailable(this)) {
            RetrofitClient.getInstance().getHuiYiXianChangList(this, id, user_id, new OnHttpResultListener<HttpResult<QianDaoImage>>() {
                @Override
                public void onResponse(Call<HttpResult<QianDaoImage>> call, HttpResult<QianDaoImage> httpResult) {

                    if (httpResult.isSuccessful()) {
                        if (!TextUtils.isEmpty(httpResult.getData().getXaincheng_url())) {
                            String[] imgs = httpResult.getData().getXaincheng_url().split(",");
                            huiyixianchangs.addAll(Arrays.asList(imgs));
                        }
                        huiyixianchangAdapter.notifyDataSetChanged();
                    } else {
                        Toast.makeText(QianDaoTongJiDetailActivity.this, httpResult.getMessage(), Toast.LENGTH_SHORT).show();

                    }
                }

                @Override
                public void onFailure(Call<HttpResult<QianDaoImage>> call, Throwable t) {
                    Toast.makeText(QianDaoTongJiDetailActivity.this, "网络连接失败，请检测您的网络", Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            Toast.makeText(this, "网络连接失败，请检测您的网络", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Same flow as initXianChang, using the sign-in book request, qiandaobus and its adapter.
     */
    public void initQianDaoBu() {
        if (NetworkDetector.isNetworkAvailable(this)) {
            RetrofitClient.getInstance().getQianDaoBuList(this, id, user_id, new OnHttpResultListener<HttpResult<QianDaoBuImage>>() {
                @Override
                public void onResponse(Call<HttpResult<QianDaoBuImage>> call, HttpResult<QianDaoBuImage> httpResult) {

                    if (httpResult.isSuccessful()) {
                        if (!TextUtils.isEmpty(httpResult.getData().getQiandaoben_url())) {
                            String[] imgs = httpResult.getData().getQiandaoben_url().split(",");
                            // Entries are appended, not replacing what the list already holds.
                            qiandaobus.addAll(Arrays.asList(imgs));
                        }
                        qiandaobuAdapter.notifyDataSetChanged();
                    } else {
                        Toast.makeText(QianDaoTongJiDetailActivity.this, httpResult.getMessage(), Toast.LENGTH_SHORT).show();

                    }
                }

                @Override
                public void onFailure(Call<HttpResult<QianDaoBuImage>> call, Throwable t) {
                    Toast.makeText(QianDaoTongJiDetailActivity.this, "网络连接失败，请检测您的网络", Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            Toast.makeText(this, "网络连接失败，请检测您的网络", Toast.LENGTH_SHORT).show();
        }

    }
}
