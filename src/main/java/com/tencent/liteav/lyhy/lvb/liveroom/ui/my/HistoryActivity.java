/*
 * Shows the user's past meetings as a paged list that can be pulled to refresh and extended by
 * scrolling, and opens a meeting's detail screen on tap. onCreate wires the RecyclerView, its
 * adapter and the swipe layout, then calls onRefresh(0) for the first load. Refreshes go through
 * initDate, which resets the shared page counter to 1 and replaces the whole list, while loadMore
 * advances that counter and appends. A page with fewer than 10 items is taken as the last one and
 * turns further loading off.
 */
package com.tencent.liteav.lyhy.lvb.liveroom.ui.my;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.external.maxwin.view.XListView;
import com.lorbera.klnmy.R;
import com.tencent.liteav.lyhy.common.http.OnHttpResultListener;
import com.tencent.liteav.lyhy.common.http.RetrofitClient;
import com.tencent.liteav.lyhy.common.http.resultBean.History;
import com.tencent.liteav.lyhy.common.http.resultBean.HttpResult;
import com.tencent.liteav.lyhy.common.utils.NetworkDetector;
import com.tencent.liteav.lyhy.lvb.liveroom.ui.my.adapter.HistoryAdapter;

import java.util.List;

import org.melvetro.activity.BaseActivity;

import retrofit2.Call;

/**
 * 历史会议列表
 */
public class HistoryActivity extends BaseActivity implements View.OnClickListener, XListView.IXListViewListener,
        BaseQuickAdapter.RequestLoadMoreListener, BaseQuickAdapter.OnItemClickListener, SwipeRefreshLayout.OnRefreshListener {
    View null_pager;
    RecyclerView rvHome;
    SwipeRefreshLayout refreshLayout;
    private List<History> histories;
    XListView list_black;
    /**
     * Last page requested. initDate resets it to 1 and loadMore raises it before each request, so
     * the first append after a refresh asks for page 2.
     */
    int page = 1;
    HistoryAdapter historyAdapter;
    BaseQuickAdapter<History, BaseViewHolder> mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history);
        rvHome = (RecyclerView) findViewById(R.id.rv_home);
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.refreshLayout);
        refreshLayout.setColorSchemeResources(R.color.green);
        refreshLayout.setOnRefreshListener(this);
        rvHome.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new BaseQuickAdapter<History, BaseViewHolder>(R.layout.activity_history_item) {
            @Override
            protected void convert(BaseViewHolder helper, History item) {
                TextView title = (TextView) helper.getView(cn.smssdk.R.id.title);
                TextView zhujiangren = (TextView) helper.getView(R.id.zhujiangren_tv);
                TextView date = (TextView) helper.getView(R.id.date_tv);
                TextView head_tv = (TextView) helper.getView(R.id.head_tv);
                title.setText(item.getName());
                zhujiangren.setText(item.getZhuchiren_name());
                // Only the first ten characters of the start time are shown. When the server sends
                // no start time, the date view is left untouched.
                if (!TextUtils.isEmpty(item.getStart_time())) {
                    date.setText(item.getStart_time().substring(0, 10));
                }
                // The badge holds the first character of the name. With an empty or null name it
                // is not set, so a recycled row keeps its previous badge.
                if (!TextUtils.isEmpty(item.getName()))
                head_tv.setText(item.getName().substring(0,1));
            }
        };
        mAdapter.setOnItemClickListener(this);
        mAdapter.setOnLoadMoreListener(this, rvHome);
        // Scrolling near the end of the list calls loadMore.
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadMore();
            }
        }, rvHome);
        rvHome.setAdapter(mAdapter);
        View img_back = findViewById(R.id.back_iv);
        img_back.setOnClickListener(this);
        null_pager = findViewById(R.id.null_pager);
        list_black = (XListView) findViewById(R.id.list_black);
        // The XListView gets pull refresh but no load-more. Its refresh arrives in onRefresh(int),
        // which checks the network before reloading.
        list_black.setXListViewListener(this, 1);
        list_black.setPullRefreshEnable(true);
        list_black.setPullLoadEnable(false);
        // The first load goes through the network check rather than straight to initDate.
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
     * Reloads from page 1. Load-more is turned off while page 1 is fetched. The request always
     * asks for page 1 with the flag false, whereas loadMore passes true.
     */
    public void initDate() {
        page = 1;
        if (mAdapter != null) {
            mAdapter.setEnableLoadMore(false);
            refreshLayout.setRefreshing(true);
            RetrofitClient.getInstance().getHistoryMeetingList(this, 1, false, new OnHttpResultListener<HttpResult<List<History>>>() {
                @Override
                public void onResponse(Call<HttpResult<List<History>>> call, HttpResult<List<History>> httpResult) {
                    refreshLayout.setRefreshing(false);
                    if (httpResult.isSuccessful()) {
                        histories = httpResult.getData();
                        mAdapter.setNewData(histories);
                        // Page size is 10. A reply of 7 items ends loading here, while exactly 10
                        // leaves it open so the next scroll asks for page 2.
                        if (httpResult.getData().size() < 10) {
                            mAdapter.loadMoreEnd();
                            mAdapter.setEnableLoadMore(false);
                        } else mAdapter.loadMoreComplete();
                    } else {
                        // On an unsuccessful reply the list is still replaced with whatever data
                        // came back, and the server message is shown.
                        mAdapter.setNewData(httpResult.getData());
                        mAdapter.loadMoreFail();
                        Toast.makeText(HistoryActivity.this, httpResult.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                    // Jumps back to the top so the refreshed first page is in view.
                    rvHome.scrollToPosition(0);
                }

                @Override
                public void onFailure(Call<HttpResult<List<History>>> call, Throwable t) {
                    refreshLayout.setRefreshing(false);
                    mAdapter.loadMoreFail();
                }
            });
        }
    }

    @Override
    public void onRefresh(int id) {
        // With no network the current list stays as it is and only a toast appears.
        if (NetworkDetector.isNetworkAvailable(this)) {
            initDate();
        } else {
            Toast.makeText(this, "网络连接失败，请检测您的网络", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onLoadMore(int id) {
    }

    /**
     * Swipe-to-refresh reloads directly without the network check. A transport failure then lands
     * in onFailure, which clears the spinner.
     */
    @Override
    public void onRefresh() {
        initDate();
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The extras carry the meeting id, its status under the key isZhubo and its sign-in flag
        // under isQiandao. HistoryDetailActivity reads these keys to choose which sections it
        // shows.
        History h = mAdapter.getItem(position);
        Intent intent = new Intent(this, HistoryDetailActivity.class);
        intent.putExtra("id", h.getHuiyi_id());
        intent.putExtra("isZhubo", h.getStatus());
        intent.putExtra("isQiandao", h.getQiandao());
        startActivity(intent);
    }

    /**
     * Appends the next page. The page number is advanced before the request is sent; with no
     * network it stays unchanged, a toast is shown and the load is marked failed.
     */
    public void loadMore() {
        if (NetworkDetector.isNetworkAvailable(this)) {
            page++;
            RetrofitClient.getInstance().getHistoryMeetingList(HistoryActivity.this, page, true, new OnHttpResultListener<HttpResult<List<History>>>() {
                @Override
                public void onResponse(Call<HttpResult<List<History>>> call, HttpResult<List<History>> httpResult) {
                    if (httpResult.isSuccessful()) {
                        mAdapter.addData(httpResult.getData());
                        // Same 10-item rule as initDate: a short page marks the end and disables
                        // further requests.
                        if (httpResult.getData().size() < 10) {
                            mAdapter.loadMoreEnd(false);
                            mAdapter.setEnableLoadMore(false);
                        } else mAdapter.loadMoreComplete();
                    } else {
                        // A rejected reply also ends paging and leaves page at its raised value.
                        mAdapter.loadMoreEnd(false);
                        mAdapter.setEnableLoadMore(false);
                        mAdapter.loadMoreFail();
                        Toast.makeText(HistoryActivity.this, httpResult.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailure(Call<HttpResult<List<History>>> call, Throwable t) {
                    // A transport failure rolls page back, so the next scroll requests the same
                    // page again.
                    page--;
                    mAdapter.loadMoreFail();
                }
            });
        } else {
            Toast.makeText(HistoryActivity.this, "网络连接失败，请检测您的网络", Toast.LENGTH_SHORT).show();
            mAdapter.loadMoreFail();
        }
    }

    /**
     * Adapter callback that routes to the same loadMore used by the listener set in onCreate.
     */
    @Override
    public void onLoadMoreRequested() {
        loadMore();
    }
}
