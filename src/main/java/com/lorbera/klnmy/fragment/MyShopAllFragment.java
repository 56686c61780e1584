/*
 * Hosts a RecyclerView of shop entries inside ShopSellActiivty, with a SwipeRefreshLayout for
 * refresh and BaseQuickAdapter load-more for paging. initView builds the adapter and calls
 * onRefresh at once; onRefresh resets page to 1, sets the data to a one-element list holding a new
 * empty GetShopListResult and ends load-more. loadMore is the path here that calls the server: it
 * advances page, asks RetrofitClient.getShopList for sum rows and appends what comes back. Both
 * refresh and load-more check network availability first and show a toast when it is missing.
 */
package com.lorbera.klnmy.fragment;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lorbera.klnmy.R;
import com.lorbera.klnmy.activity.suyuan.ShopSellActiivty;
import com.lorbera.klnmy.api.data.SESSION;
import com.lorbera.klnmy.http.OnHttpResultListener;
import com.lorbera.klnmy.http.RetrofitClient;
import com.lorbera.klnmy.http.requestBean.GetShopListRequest;
import com.lorbera.klnmy.http.resultBean.GetShopListResult;
import com.lorbera.klnmy.http.resultBean.HttpResult;
import com.lorbera.klnmy.utils.NetworkDetector;

import java.util.ArrayList;
import java.util.List;

import org.melvetro.fragment.BaseFragment;

import retrofit2.Call;

public class MyShopAllFragment extends BaseFragment implements View.OnClickListener,
        BaseQuickAdapter.RequestLoadMoreListener, BaseQuickAdapter.OnItemClickListener,
        SwipeRefreshLayout.OnRefreshListener
{

    static final String TAG = "route fragment";
    ShopSellActiivty mActivity;

    View null_pager;
    RecyclerView rvHome;
    BaseQuickAdapter<GetShopListResult, BaseViewHolder> mAdapter;
    SwipeRefreshLayout refreshLayout;

    /**
     * Page requested by loadMore; onRefresh sets it to 1 so the first loadMore asks for page 2.
     */
    int page = 1;
    /**
     * Page size sent with each shop list request; loadMore compares the result size against the
     * literal 10, which matches this value.
     */
    int sum = 10;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View mainView = inflater.inflate(R.layout.activity_shop_sell_all_fragment, null);
        mActivity = (ShopSellActiivty) getActivity();

        initView(mainView);
        return mainView;
    }

    void initView(View mainView) {
        rvHome = (RecyclerView) mainView.findViewById(R.id.rv_home);

        refreshLayout = (SwipeRefreshLayout) mainView.findViewById(R.id.refreshLayout);
        refreshLayout.setColorSchemeResources(R.color.green);
        refreshLayout.setOnRefreshListener(this);
        // A vertical LinearLayoutManager shows one entry per row.
        rvHome.setLayoutManager(new LinearLayoutManager(mActivity));

        mAdapter = new BaseQuickAdapter<GetShopListResult, BaseViewHolder>
                (R.layout.activity_shop_sell_all_fragement_item) {


            @Override
            protected void convert(BaseViewHolder helper, GetShopListResult
                    item) {



            }
        };

        mAdapter.setOnItemClickListener(this);
        mAdapter.setOnLoadMoreListener(this, rvHome);
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter
                .RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadMore();
            }
        }, rvHome);
        rvHome.setAdapter(mAdapter);
        // Runs the first refresh as soon as the adapter is attached, before onCreateView returns
        // the view.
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
        // With no network the spinner is cleared and a toast shown, leaving page and rows
        // unchanged.
        if (NetworkDetector.isNetworkAvailable(mActivity)) {
            if (mAdapter != null) {
                page = 1;
                mAdapter.setEnableLoadMore(false);
                refreshLayout.setRefreshing(true);
                refreshLayout.setRefreshing(false);

                GetShopListResult dingDanResultBean=new GetShopListResult();
                List<GetShopListResult> dingDanResultBeans=new ArrayList<>();
                dingDanResultBeans.add(dingDanResultBean);
                // setNewData replaces all rows, so any pages appended by loadMore are dropped on
                // refresh.
                mAdapter.setNewData(dingDanResultBeans);
                // loadMoreEnd followed by disabling load-more stops the adapter from requesting
                // more pages after a refresh.
                mAdapter.loadMoreEnd();

                mAdapter.setEnableLoadMore(false);

            }
        } else {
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
            // Page advances before the request is built: after onRefresh set it to 1, the first
            // call asks for page 2 with sum 10.
            page = page + 1;

            GetShopListRequest getShopListRequest = new GetShopListRequest();
            getShopListRequest.setPage("" + page);
            getShopListRequest.setSum("" + sum);
            // The phone field is filled from the session sid.
            getShopListRequest.setPhone(SESSION.getInstance().sid);

            RetrofitClient.getInstance().getShopList(mActivity, getShopListRequest, true, new OnHttpResultListener<HttpResult<List<GetShopListResult>>>() {

                @Override
                public void onResponse(Call<HttpResult<List<GetShopListResult>>> call, HttpResult<List<GetShopListResult>> httpResult) {
                    if (httpResult.isSuccessful()) {
                        // addData appends the returned rows after the existing ones; nothing is
                        // cleared here.
                        mAdapter.addData(httpResult.getData());
                        // Fewer than 10 rows marks the last page: 4 rows ends and disables
                        // load-more, while 10 rows calls loadMoreComplete so loadMore can run
                        // again.
                        if (httpResult.getData().size() < 10) {
                            mAdapter.loadMoreEnd(false);
                            mAdapter.setEnableLoadMore(false);
                            if (null_pager != null) null_pager.setVisibility(View.GONE);
                        } else {
                            if (null_pager != null) null_pager.setVisibility(View.VISIBLE);
                            mAdapter.loadMoreComplete();
                        }

                    } else {
                        // An unsuccessful result ends and disables load-more, marks it failed and
                        // shows the server message in a toast.
                        mAdapter.loadMoreEnd(false);
                        mAdapter.setEnableLoadMore(false);
                        mAdapter.loadMoreFail();
                        if (null_pager != null) null_pager.setVisibility(View.VISIBLE);
                        Toast.makeText(mActivity, httpResult.getMsg(), Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailure(Call<HttpResult<List<GetShopListResult>>>
                                              call, Throwable t) {
                    // A network failure marks load-more as failed without disabling it and shows
                    // the empty view when present.
                    mAdapter.loadMoreFail();
                    if (null_pager != null) null_pager.setVisibility(View.VISIBLE);

                }

            });
        } else {
            Toast.makeText(mActivity, "网络连接失败，请检测您的网络", Toast.LENGTH_SHORT).show();
        }

    }


}
