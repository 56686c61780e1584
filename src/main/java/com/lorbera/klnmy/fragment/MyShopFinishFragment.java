/*
 * Shows a pull-to-refresh, paged list of GetShopListResult rows for a ShopSellActiivty host, using
 * activity_shop_sell_finish_fragment and its own row layout. initView sets up the swipe layout, a
 * LinearLayoutManager and the adapter, then calls onRefresh. onRefresh resets page and puts one
 * default item in the list without any request. loadMore asks RetrofitClient.getShopList for the
 * next page and appends the reply. A network check guards both paths and only shows a toast when
 * offline, and both work on the shared page counter and mAdapter.
 */
package com.lorbera.klnmy.fragment;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lorbera.klnmy.R;
import com.lorbera.klnmy.activity.suyuan.RoundImageView;
import com.lorbera.klnmy.activity.suyuan.ShopSellActiivty;
import com.lorbera.klnmy.api.data.SESSION;
import com.lorbera.klnmy.http.OnHttpResultListener;
import com.lorbera.klnmy.http.RetrofitClient;
import com.lorbera.klnmy.http.requestBean.GetShopListRequest;
import com.lorbera.klnmy.http.resultBean.GetShopListResult;
import com.lorbera.klnmy.http.resultBean.HttpResult;
import com.lorbera.klnmy.utils.CircularImage;
import com.lorbera.klnmy.utils.NetworkDetector;

import java.util.ArrayList;
import java.util.List;

import org.melvetro.fragment.BaseFragment;

import retrofit2.Call;

/**
 * Listener roles are registered on the swipe layout and the adapter in initView; onClick has no
 * registration in this class.
 */
public class MyShopFinishFragment extends BaseFragment implements View.OnClickListener, BaseQuickAdapter.RequestLoadMoreListener, BaseQuickAdapter.OnItemClickListener, SwipeRefreshLayout.OnRefreshListener {
    static final String TAG = "route fragment";

    ShopSellActiivty mActivity;
    View null_pager;
    RecyclerView rvHome;
    SwipeRefreshLayout refreshLayout;
    BaseQuickAdapter<GetShopListResult, BaseViewHolder> mAdapter;

    /**
     * Page number of the last request: reset to 1 by onRefresh, raised by loadMore before each
     * request.
     */
    int page = 1;
    /**
     * Sent as the page size; loadMore tests the reply against the literal 10, so both must change
     * together.
     */
    int sum = 10;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View mainView = inflater.inflate(R.layout.activity_shop_sell_finish_fragment, null);
        // Fails with ClassCastException unless the host is a ShopSellActiivty; it must be stored
        // before initView, which passes it to the layout manager and, through onRefresh, to
        // NetworkDetector.
        mActivity = (ShopSellActiivty) getActivity();
        initView(mainView);
        return mainView;
    }

    void initView(View mainView) {
        rvHome = mainView.findViewById(R.id.rv_home);
        refreshLayout = mainView.findViewById(R.id.refreshLayout);
        refreshLayout.setColorSchemeResources(R.color.green);
        refreshLayout.setOnRefreshListener(this);

        rvHome.setLayoutManager(new LinearLayoutManager(mActivity));
        mAdapter = new BaseQuickAdapter<GetShopListResult, BaseViewHolder>(R.layout.activity_shop_sell_finish_fragement_item) {
            @Override
            protected void convert(BaseViewHolder helper, GetShopListResult item) {

                CircularImage userImg = helper.getView(R.id.user_img);
                TextView userName = helper.getView(R.id.user_name);
                TextView shopStateTv = helper.getView(R.id.shop_state_tv);
                RoundImageView shopImg = helper.getView(R.id.shop_img);
                TextView shopContentTv = helper.getView(R.id.shop_content_tv);
                TextView shopPriceTv = helper.getView(R.id.shop_price_tv);
                TextView shopGuigeTv = helper.getView(R.id.shop_guige_tv);
                TextView shopTimeTv = helper.getView(R.id.shop_time_tv);
            }
        };
        mAdapter.setOnItemClickListener(this);
        // This registration and the anonymous one below both end in loadMore.
        mAdapter.setOnLoadMoreListener(this, rvHome);
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadMore();
            }
        }, rvHome);
        rvHome.setAdapter(mAdapter);

        // Runs after mAdapter and refreshLayout exist; onRefresh skips its work while mAdapter is
        // null.
        onRefresh();

    }


    @Override
    public void onClick(View v) {
    }


    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onPause() {
        super.onPause();

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

    }


    @Override
    public void onRefresh() {
        if (NetworkDetector.isNetworkAvailable(mActivity)) {
            if (mAdapter != null) {
                page = 1;
                mAdapter.setEnableLoadMore(false);
                // Turned on and straight off, since the data below is set at once with no request
                // pending.
                refreshLayout.setRefreshing(true);
                refreshLayout.setRefreshing(false);
                //模拟返回的结果
                GetShopListResult dingDanResultBean = new GetShopListResult();
                List<GetShopListResult> dingDanResultBeans = new ArrayList<>();
                dingDanResultBeans.add(dingDanResultBean);
                // Replaces all rows, including any appended by loadMore, with a single default
                // GetShopListResult.
                mAdapter.setNewData(dingDanResultBeans);
                // After loadMoreEnd, paging is also disabled, so scrolling to the end will not
                // call onLoadMoreRequested.
                mAdapter.loadMoreEnd();
                mAdapter.setEnableLoadMore(false);
            }

        } else {
            // Offline: the spinner stops, a toast appears, and page and rows are left unchanged.
            refreshLayout.setRefreshing(false);
            Toast.makeText(mActivity, "网络连接失败，请检测您的网络", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

    }

    @Override
    public void onLoadMoreRequested() {
        loadMore();
    }

    public void loadMore() {
        if (NetworkDetector.isNetworkAvailable(mActivity)) {
            // page is raised first; from 1 this sends page "2" with sum "10".
            page = page + 1;
            GetShopListRequest request = new GetShopListRequest();
            request.setPage("" + page);
            request.setSum("" + sum);
            // The session's sid is sent in the phone field.
            request.setPhone(SESSION.getInstance().sid);
            RetrofitClient.getInstance().getShopList(mActivity, request, true, new OnHttpResultListener<HttpResult<List<GetShopListResult>>>() {
                @Override
                public void onResponse(Call<HttpResult<List<GetShopListResult>>> call, HttpResult<List<GetShopListResult>> httpResult) {
                    if (((HttpResult) httpResult).isSuccessful()) {
                        // Appends the reply after the existing rows; getData() needs to be
                        // non-null because size() is called on it next.
                        mAdapter.addData(((HttpResult<List<GetShopListResult>>) httpResult).getData());

                        // Fewer than 10 rows is taken as the last page, e.g. 3 rows end and
                        // disable paging; exactly 10 rows complete this load and leave paging on
                        // for the next page.
                        if (((HttpResult<List<GetShopListResult>>) httpResult).getData().size() < 10) {
                            mAdapter.loadMoreEnd(false);
                            mAdapter.setEnableLoadMore(false);
                            // null_pager is not set anywhere in this class, so the guard skips the
                            // call while it remains null.
                            if (null_pager != null) null_pager.setVisibility(View.GONE);
                        } else {
                            if (null_pager != null) null_pager.setVisibility(View.VISIBLE);
                            mAdapter.loadMoreComplete();
                        }

                    } else {
                        // For an unsuccessful result: end and disable paging, mark the load
                        // failed, then toast the message from getMsg().
                        mAdapter.loadMoreEnd(false);
                        mAdapter.setEnableLoadMore(false);
                        mAdapter.loadMoreFail();
                        if (null_pager != null) null_pager.setVisibility(View.VISIBLE);

                        Toast.makeText(mActivity, ((HttpResult) httpResult).getMsg(), Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailure(Call<HttpResult<List<GetShopListResult>>> call, Throwable t) {
                    // Only the load is marked failed; page keeps the number that was sent.
                    mAdapter.loadMoreFail();
                    if (null_pager != null) null_pager.setVisibility(View.VISIBLE);
                }
            });

        } else {
            // No request is sent and page is not raised when offline, because the increment is
            // inside the network check.
            Toast.makeText(mActivity, "网络连接失败，请检测您的网络", Toast.LENGTH_SHORT).show();
        }
    }

}
