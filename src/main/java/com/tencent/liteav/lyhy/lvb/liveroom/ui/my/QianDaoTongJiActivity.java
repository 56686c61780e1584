/*
 * Shows the participant check-in list for one meeting, chosen by the id extra, in a
 * pull-to-refresh list that pages through server results. onRefresh resets page to 1, and initDate
 * replaces the list contents; onLoadMore requests the next page and appends it. Both share the
 * page counter and the canHuiRens list, and the adapter is built around that list the first time
 * data arrives. Load-more is switched on only after a response with at least 10 rows.
 */
package com.tencent.liteav.lyhy.lvb.liveroom.ui.my;

import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.external.maxwin.view.XListView;
import com.lorbera.klnmy.R;
import com.tencent.liteav.lyhy.common.http.OnHttpResultListener;
import com.tencent.liteav.lyhy.common.http.RetrofitClient;
import com.tencent.liteav.lyhy.common.http.resultBean.CanHuiRen;
import com.tencent.liteav.lyhy.common.http.resultBean.HttpResult;
import com.tencent.liteav.lyhy.lvb.liveroom.roomutil.commondef.NetworkDetector;
import com.tencent.liteav.lyhy.lvb.liveroom.ui.my.adapter.QianDaoTongJiAdapter;

import java.util.List;

import org.melvetro.activity.BaseActivity;

import retrofit2.Call;

/**
 * 参与人员签到页面
 */
public class QianDaoTongJiActivity extends BaseActivity implements View.OnClickListener, XListView.IXListViewListener {

    XListView list_black;
    private List<CanHuiRen> canHuiRens;
    QianDaoTongJiAdapter canhuirenAdapter;
    View null_pager;
    String meetingId;
    /**
     * Number of the last page requested, starting at 1.
     */
    int page = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qiandaotongji);
        View img_back = findViewById(R.id.back_iv);
        img_back.setOnClickListener(this);
        null_pager = findViewById(R.id.null_pager);
        list_black = (XListView) findViewById(R.id.list_black);
        list_black.setXListViewListener(this, 1);
        list_black.setPullRefreshEnable(true);
        // Paging stays off until a response shows a full page of 10.
        list_black.setPullLoadEnable(false);

        meetingId = getIntent().getStringExtra("id");

        // The first load takes the same path as a pull-down refresh.
        onRefresh(0);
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
     * Fetches the current page, which onRefresh has set to 1. The first success builds the adapter
     * on the returned list. Later refreshes clear that same list and refill it, so a notify is
     * enough.
     */
    public void initDate() {

        RetrofitClient.getInstance().getQianDaoTongJiList(this, meetingId, page, new OnHttpResultListener<HttpResult<List<CanHuiRen>>>() {
            @Override
            public void onResponse(Call<HttpResult<List<CanHuiRen>>> call, HttpResult<List<CanHuiRen>> httpResult) {

                list_black.stopRefresh();
                if (httpResult.isSuccessful()) {
                    if (canhuirenAdapter == null) {
                        canHuiRens = httpResult.getData();
                        canhuirenAdapter = new QianDaoTongJiAdapter(QianDaoTongJiActivity.this, canHuiRens, meetingId);
                        list_black.setAdapter(canhuirenAdapter);
                    } else {
                        canHuiRens.clear();
                        canHuiRens.addAll(httpResult.getData());
                        canhuirenAdapter.notifyDataSetChanged();
                    }
                    // Checks the whole list after a refresh: a first page under 10 rows turns
                    // paging off.
                    if (canHuiRens.size()<10){
                        list_black.setPullLoadEnable(false);
                    }else{
                        list_black.setPullLoadEnable(true);
                    }

                } else {
                    Toast.makeText(QianDaoTongJiActivity.this, httpResult.getMessage(), Toast.LENGTH_SHORT).show();

                }
            }

            @Override
            public void onFailure(Call<HttpResult<List<CanHuiRen>>> call, Throwable t) {
                list_black.stopRefresh();
                Toast.makeText(QianDaoTongJiActivity.this, "网络连接失败，请检测您的网络", Toast.LENGTH_SHORT).show();
            }
        });

    }

    @Override
    public void onRefresh(int id) {
        // Without a network the refresh indicator is stopped at once instead of waiting for a
        // response.
        if (NetworkDetector.isNetworkAvailable(this)){
            page = 1;
            initDate();
        }else{
            list_black.stopRefresh();
            Toast.makeText(this, "网络连接失败，请检测您的网络", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Moves page forward before the request and back again on an unsuccessful result or a failure,
     * so the next try asks for the same page. Example: after page 1, a failed load-more sets page
     * to 2 and then back to 1.
     */
    @Override
    public void onLoadMore(int id) {
        if (NetworkDetector.isNetworkAvailable(this)){
            page++;
            RetrofitClient.getInstance().getQianDaoTongJiList(this, meetingId, page, new OnHttpResultListener<HttpResult<List<CanHuiRen>>>() {
                @Override
                public void onResponse(Call<HttpResult<List<CanHuiRen>>> call, HttpResult<List<CanHuiRen>> httpResult) {
                    list_black.stopLoadMore();
                    if (httpResult.isSuccessful()) {
                        canHuiRens.addAll(httpResult.getData());

                        if (canhuirenAdapter == null) {
                            canhuirenAdapter = new QianDaoTongJiAdapter(QianDaoTongJiActivity.this, canHuiRens, meetingId);
                            list_black.setAdapter(canhuirenAdapter);
                        } else {
                            canhuirenAdapter.notifyDataSetChanged();
                        }
                        // Unlike the refresh, this looks only at the newly returned page, so a
                        // short page ends paging.
                        if (httpResult.getData().size()<10){
                            list_black.setPullLoadEnable(false);
                        }else{
                            list_black.setPullLoadEnable(true);
                        }

                    } else {
                        Toast.makeText(QianDaoTongJiActivity.this, httpResult.getMessage(), Toast.LENGTH_SHORT).show();
                        page--;

                    }
                }

                @Override
                public void onFailure(Call<HttpResult<List<CanHuiRen>>> call, Throwable t) {
                    page--;
                    list_black.stopLoadMore();
                }
            });
        }else{
            list_black.stopLoadMore();
            Toast.makeText(this, "网络连接失败，请检测您的网络", Toast.LENGTH_SHORT).show();
        }
    }
}
