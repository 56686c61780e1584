/*
 * Shows the signed-in user's purchase records as a paged list with pull-to-refresh and load-more.
 * onRefresh resets page to 1 and replaces the adapter data with the first page, while loadMore
 * advances page and appends the next one; both send page, sum and the session sid to
 * getShopHistoryList through the shared Retrofit client. A returned page shorter than 10 items
 * ends loading more, so page and the adapter's load-more state together track how far the list has
 * been fetched. Each row shows the jidi name, image, product name, price and a spec string parsed
 * from JSON.
 */
package com.lorbera.klnmy.activity.suyuan;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lorbera.klnmy.AppConst;
import com.lorbera.klnmy.R;
import com.lorbera.klnmy.api.data.SESSION;
import com.lorbera.klnmy.http.OnHttpResultListener;
import com.lorbera.klnmy.http.RetrofitClientWjh;
import com.lorbera.klnmy.http.requestBean.GetShopListRequest;
import com.lorbera.klnmy.http.resultBean.GetShopListResult;
import com.lorbera.klnmy.http.resultBean.HttpResultWjh;
import com.lorbera.klnmy.utils.GlideUtil;
import com.lorbera.klnmy.utils.NetworkDetector;

import java.util.List;

import org.melvetro.activity.BaseActivity;
import org.json.JSONObject;

/**
 * 购买记录
 */
public class ShopHistoryActivity extends BaseActivity implements View.OnClickListener, BaseQuickAdapter.RequestLoadMoreListener, BaseQuickAdapter.OnItemClickListener, SwipeRefreshLayout.OnRefreshListener {

    RecyclerView rvHome;

    SwipeRefreshLayout refreshLayout;

    /**
     * Row adapter; its data is replaced on refresh and appended to on load-more.
     */
    BaseQuickAdapter<GetShopListResult, BaseViewHolder> mAdapter;
    /**
     * Placeholder view whose visibility is set after every response or failure.
     */
    View null_pager;

    /**
     * Page number of the last requested page, starting at 1; onRefresh resets it, loadMore
     * increments it before sending, and a failed load-more request steps it back.
     */
    int page = 1;
    /**
     * Page size sent as sum; the response handlers compare the returned count with the literal 10,
     * which equals this value.
     */
    int sum = 10;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_history);
        findViewById(R.id.img_back).setOnClickListener(this);
        null_pager = findViewById(R.id.null_pager);
        rvHome = (RecyclerView) findViewById(R.id.rv_home);
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.refreshLayout);
        refreshLayout.setColorSchemeResources(R.color.green);
        refreshLayout.setOnRefreshListener(this);
        rvHome.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new BaseQuickAdapter<GetShopListResult, BaseViewHolder>(R.layout.activity_shop_history_item) {
            @Override
            protected void convert(BaseViewHolder helper, GetShopListResult item) {
                TextView jidi_name_tv = helper.getView(R.id.jidi_name_tv);
                TextView view = helper.getView(R.id.state_tv);
                RoundImageView img_route = helper.getView(R.id.img_route);
                TextView text_title = helper.getView(R.id.text_title);
                TextView text_liang = helper.getView(R.id.text_liang);
                TextView text_price = helper.getView(R.id.text_price);
                jidi_name_tv.setText(item.getJidi_name());
                // The item's image path is appended to the server base constant to form the full
                // image address.
                GlideUtil.loadImage(mContext, img_route, AppConst.SERVER_WJH_BASE1 + item.getImg());
                text_title.setText(item.getName());
                String spec_array = item.getSpec_array();
                // spec_array holds a JSON object whose first key maps to an object with a "value"
                // array; the first value of that array's first element is shown, e.g.
                // {"a":{"value":[{"b":"500g"}]}} shows 500g. Malformed or differently shaped JSON
                // leaves the field blank instead of failing the row.
                try {
                    JSONObject jo = new JSONObject(spec_array);
                    JSONObject jo1 = (JSONObject) jo.get((String) jo.keys().next());
                    JSONObject jo2 = jo1.getJSONArray("value").getJSONObject(0);
                    String guige = String.valueOf(jo2.get(jo2.keys().next()));
                    text_liang.setText(guige);
                } catch (Exception e) {
                    text_liang.setText("");
                    e.printStackTrace();
                }
                text_price.setText("¥ " + item.getSell_price());
            }

        };
        mAdapter.setOnItemClickListener(this);
        // Both registrations lead to loadMore, so scrolling to the end requests the next page
        // either way.
        mAdapter.setOnLoadMoreListener(this, rvHome);
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadMore();
            }
        }, rvHome);
        rvHome.setAdapter(mAdapter);
        // Loads the first page as soon as the list is set up.
        onRefresh();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back:
                finish();
                break;

        }
    }

    @Override
    public void onRefresh() {
        // Without a network the spinner is stopped and only a toast is shown; page and the current
        // rows stay as they were.
        if (NetworkDetector.isNetworkAvailable(this)) {
            if (mAdapter != null) {
                page = 1;
                // Load-more is switched off while page 1 is in flight, so a scroll cannot request
                // page 2 before the refresh returns.
                mAdapter.setEnableLoadMore(false);
                refreshLayout.setRefreshing(true);
                GetShopListRequest request = new GetShopListRequest();
                request.setPage(page + "");
                request.setSum(sum + "");
                // The session sid is sent in the phone field.
                request.setPhone(SESSION.getInstance().sid);
                RetrofitClientWjh.getInstance().getShopHistoryList(this, request, false, new OnHttpResultListener<HttpResultWjh<List<GetShopListResult>>>() {
                    @Override
                    public void onResponse(retrofit2.Call<HttpResultWjh<List<GetShopListResult>>> call, HttpResultWjh<List<GetShopListResult>> httpResult) {
                        refreshLayout.setRefreshing(false);
                        if (httpResult.isSuccessful()) {
                            mAdapter.setNewData(httpResult.getData());
                            // Fewer than 10 items marks the last page, so paging is ended and
                            // disabled; e.g. 7 items stops paging, while exactly 10 leaves it on
                            // for page 2.
                            if (httpResult.getData().size() < 10) {
                                mAdapter.loadMoreEnd();
                                mAdapter.setEnableLoadMore(false);
                                null_pager.setVisibility(View.GONE);
                            } else {
                                null_pager.setVisibility(View.VISIBLE);
                                mAdapter.loadMoreComplete();
                            }
                        } else {
                            // On an unsuccessful result the list still takes whatever data the
                            // response carries, load-more is marked failed and the server message
                            // is toasted.
                            null_pager.setVisibility(View.VISIBLE);
                            mAdapter.setNewData(httpResult.getData());
                            mAdapter.loadMoreFail();
                            Toast.makeText(ShopHistoryActivity.this, httpResult.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                        // Returns to the top so the fresh first page is in view.
                        rvHome.scrollToPosition(0);
                    }

                    @Override
                    public void onFailure(retrofit2.Call<HttpResultWjh<List<GetShopListResult>>> call, Throwable t) {
                        // Transport failure only stops the spinner and marks load-more failed; the
                        // existing rows remain.
                        refreshLayout.setRefreshing(false);
                        null_pager.setVisibility(View.VISIBLE);
                        mAdapter.loadMoreFail();
                    }
                });
            }
        } else {
            refreshLayout.setRefreshing(false);
            Toast.makeText(ShopHistoryActivity.this, "网络连接失败，请检测您的网络", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

    }

    @Override
    public void onLoadMoreRequested() {
        loadMore();
    }

    /**
     * Fetches the next page and appends it. page is incremented before the request so the server
     * gets the new number, e.g. 2 right after a refresh.
     */
    public void loadMore() {
        if (NetworkDetector.isNetworkAvailable(this)) {
            page = page + 1;
            GetShopListRequest request = new GetShopListRequest();
            request.setPage(page + "");
            request.setSum(sum + "");
            request.setPhone(SESSION.getInstance().sid);
            RetrofitClientWjh.getInstance().getShopHistoryList(this, request, true, new OnHttpResultListener<HttpResultWjh<List<GetShopListResult>>>() {
                @Override
                public void onResponse(retrofit2.Call<HttpResultWjh<List<GetShopListResult>>> call, HttpResultWjh<List<GetShopListResult>> httpResult) {
                    if (httpResult.isSuccessful()) {
                        mAdapter.addData(httpResult.getData());
                        // Same last-page rule as onRefresh: a short page ends and disables further
                        // loading.
                        if (httpResult.getData().size() < 10) {
                            mAdapter.loadMoreEnd(false);
                            mAdapter.setEnableLoadMore(false);
                            null_pager.setVisibility(View.GONE);
                        } else {
                            null_pager.setVisibility(View.VISIBLE);
                            mAdapter.loadMoreComplete();
                        }
                    } else {
                        // An unsuccessful result switches paging off and keeps the incremented
                        // page value, so only a refresh resumes loading.
                        mAdapter.loadMoreEnd(false);
                        mAdapter.setEnableLoadMore(false);
                        mAdapter.loadMoreFail();
                        null_pager.setVisibility(View.VISIBLE);
                        Toast.makeText(ShopHistoryActivity.this, httpResult.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailure(retrofit2.Call<HttpResultWjh<List<GetShopListResult>>> call, Throwable t) {
                    // Transport failure undoes the increment so the next load-more asks for the
                    // same page again.
                    page = page - 1;
                    mAdapter.loadMoreFail();
                    null_pager.setVisibility(View.VISIBLE);
                }
            });
        } else {
            Toast.makeText(ShopHistoryActivity.this, "网络连接失败，请检测您的网络", Toast.LENGTH_SHORT).show();
        }
    }

}
