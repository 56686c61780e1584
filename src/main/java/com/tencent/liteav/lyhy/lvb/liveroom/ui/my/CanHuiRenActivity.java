/*
 * Lists CanHuiRen entries for the meeting whose id comes in the "id" intent extra, in an XListView
 * with pull-to-refresh and pull-to-load. onRefresh resets page to 1 and calls initDate, which
 * replaces the contents of the shared canHuiRens list. onLoadMore advances page and appends the
 * next page to that same list. The adapter is built on the first successful reply and after that
 * is only notified, because it holds that list. Pull-to-load is turned on only while a reply
 * suggests more data, using a page size of 10.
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
import com.tencent.liteav.lyhy.common.utils.NetworkDetector;
import com.tencent.liteav.lyhy.lvb.liveroom.ui.my.adapter.CanHuiRenAdapter;

import java.util.List;

import org.melvetro.activity.BaseActivity;

import retrofit2.Call;

public class CanHuiRenActivity extends BaseActivity implements View.OnClickListener, XListView.IXListViewListener {

    /**
     * Set from the first successful reply and then only cleared or appended to, so the adapter
     * built around it sees each change after notifyDataSetChanged.
     */
    private List<CanHuiRen> canHuiRens;
    XListView list_black;
    String meetingId;
    CanHuiRenAdapter canhuirenAdapter;
    View null_pager;

    /**
     * 1-based number of the last page requested; onLoadMore raises it and rolls it back when the
     * load fails.
     */
    int page = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_canhuiren);
        View img_back = findViewById(R.id.back_iv);
        img_back.setOnClickListener(this);
        null_pager=findViewById(R.id.null_pager);
        list_black = (XListView) findViewById(R.id.list_black);
        // Neither callback in this class reads the listener id passed here.
        list_black.setXListViewListener(this, 1);
        list_black.setPullRefreshEnable(true);
        // Load-more stays off until a reply shows a full page.
        list_black.setPullLoadEnable(false);
        meetingId = getIntent().getStringExtra("id");
        // Direct call for the first load; the 0 argument has no effect.
        onRefresh(0);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_iv:
                finish();
                break;

            default:
                break;
        }
    }

    public void initDate() {
        RetrofitClient.getInstance().getCanHuiRenList(this, meetingId, page, new OnHttpResultListener<HttpResult<List<CanHuiRen>>>() {
            @Override
            public void onResponse(Call<HttpResult<List<CanHuiRen>>> call, HttpResult<List<CanHuiRen>> httpResult) {
                // The refresh header is stopped before the result is checked, so it stops for
                // successful and unsuccessful replies alike.
                list_black.stopRefresh();
                if (httpResult.isSuccessful()) {
                    if (canHuiRens == null) {
                        canHuiRens = httpResult.getData();
                    } else {
                        // Cleared and refilled in place rather than reassigned, so the adapter
                        // keeps pointing at the list it displays.
                        canHuiRens.clear();
                        canHuiRens.addAll(httpResult.getData());
                    }
                    if (canhuirenAdapter == null) {
                        canhuirenAdapter = new CanHuiRenAdapter(CanHuiRenActivity.this, canHuiRens);
                        list_black.setAdapter(canhuirenAdapter);
                    } else {
                        canhuirenAdapter.notifyDataSetChanged();
                    }
                    // After a refresh the whole list size decides: 10 or more items turn
                    // pull-to-load on, and 9 turn it off.
                    if (canHuiRens.size() < 10) {
                        list_black.setPullLoadEnable(false);
                    } else {
                        list_black.setPullLoadEnable(true);
                    }
                } else {
                    Toast.makeText(CanHuiRenActivity.this, httpResult.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<HttpResult<List<CanHuiRen>>> call, Throwable t) {
                list_black.stopRefresh();
                Toast.makeText(CanHuiRenActivity.this, "网络连接失败，请检测您的网络", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onRefresh(int id) {
        if (NetworkDetector.isNetworkAvailable(this)) {
            page = 1;
            initDate();
        } else {
            list_black.stopRefresh();
            Toast.makeText(this, "网络连接失败，请检测您的网络", Toast.LENGTH_SHORT).show();
            return;
        }

    }

    @Override
    public void onLoadMore(int id) {
        if (NetworkDetector.isNetworkAvailable(this)) {
            page++;
            RetrofitClient.getInstance().getCanHuiRenList(this, meetingId, page, new OnHttpResultListener<HttpResult<List<CanHuiRen>>>() {
                @Override
                public void onResponse(Call<HttpResult<List<CanHuiRen>>> call, HttpResult<List<CanHuiRen>> httpResult) {
                    list_black.stopLoadMore();
                    if (httpResult.isSuccessful()) {
                        // Appends to the list that a refresh already filled.
                        canHuiRens.addAll(httpResult.getData());
                        if (canhuirenAdapter == null) {
                            canhuirenAdapter = new CanHuiRenAdapter(CanHuiRenActivity.this, canHuiRens);
                            list_black.setAdapter(canhuirenAdapter);
                        } else {
                            canhuirenAdapter.notifyDataSetChanged();
                        }
                        // Only the new page's size counts here: a page of 10 keeps pull-to-load
                        // on, and a page of 4 turns it off.
                        if (httpResult.getData().size() < 10) {
                            list_black.setPullLoadEnable(false);
                        } else {
                            list_black.setPullLoadEnable(true);
                        }
                    } else {
                        Toast.makeText(CanHuiRenActivity.this, httpResult.getMessage(), Toast.LENGTH_SHORT).show();
                        // Rolling page back makes the next pull request the same page again.
                        page--;
                    }
                }

                @Override
                public void onFailure(Call<HttpResult<List<CanHuiRen>>> call, Throwable t) {
                    list_black.stopLoadMore();
                    page--;
                }
            });


        } else {
            // Without a network page is left unchanged, so the next pull asks for the same page.
            list_black.stopLoadMore();
            Toast.makeText(this, "网络连接失败，请检测您的网络", Toast.LENGTH_SHORT).show();
            return;
        }
    }

}
