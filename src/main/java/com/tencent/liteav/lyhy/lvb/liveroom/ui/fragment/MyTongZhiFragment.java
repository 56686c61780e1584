/*
 * Shows a paged list of TongZhi items fetched through RetrofitClient1, with pull-to-refresh and
 * load-more on scroll. onCreateView builds the views and adapter in initView, then GetData loads
 * page 1. The swipe gesture also calls GetData, while the adapter's load-more callback calls
 * loadMore to fetch the next page. Both paths share the page counter and the pageCount threshold:
 * a reply shorter than pageCount is taken as the last page and turns load-more off. GetData resets
 * page to 1 and replaces the adapter data, and it needs initView to have run first.
 */
package com.tencent.liteav.lyhy.lvb.liveroom.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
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
import com.tencent.liteav.lyhy.common.http.OnHttpResultListener;
import com.tencent.liteav.lyhy.common.http.RetrofitClient1;
import com.tencent.liteav.lyhy.common.http.resultBean.HttpResultJava;
import com.tencent.liteav.lyhy.common.http.resultBean.TongZhi;
import com.tencent.liteav.lyhy.lvb.liveroom.roomutil.commondef.NetworkDetector;
import com.tencent.liteav.lyhy.lvb.liveroom.ui.MyMessageActivity;

import java.util.List;

import retrofit2.Call;

/**
 * Acts as its own refresh, load-more and item-click listener; item clicks are received and do
 * nothing.
 */
public class MyTongZhiFragment extends Fragment implements BaseQuickAdapter.RequestLoadMoreListener, BaseQuickAdapter.OnItemClickListener, SwipeRefreshLayout.OnRefreshListener {
    private RecyclerView roomListView = null;
   BaseQuickAdapter<TongZhi, BaseViewHolder> mAdapter;
    MyMessageActivity mActivity;
    /**
     * page is the 1-based number of the last page requested; pageCount is the page size, used only
     * to detect the last page, e.g. a reply of 7 items (less than 10) ends paging.
     */
    int page = 1,pageCount=10;
    /**
     * Empty-state view, shown when the first-page request returns an unsuccessful result and
     * hidden again after a successful one.
     */
    View null_pager;
    SwipeRefreshLayout refreshLayout;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,  Bundle savedInstanceState) {
        View mainView = inflater.inflate(R.layout.activity_my_message_tongzhi_fragment,null);
        // The cast throws ClassCastException if the fragment is hosted by any activity other than
        // MyMessageActivity.
        mActivity= (MyMessageActivity) getActivity();
        initView(mainView);
        // Must follow initView: GetData uses refreshLayout when there is no network and returns
        // early while mAdapter is null.
        GetData();
        return mainView;

    }

    void initView(View mainView) {
        null_pager=mainView.findViewById(R.id.null_pager);
        roomListView = (RecyclerView) mainView.findViewById(R.id.rtmproom_room_listview);
        roomListView.setLayoutManager(new LinearLayoutManager(getActivity()));
        refreshLayout=mainView.findViewById(R.id.refreshLayout);

        mAdapter = new BaseQuickAdapter<TongZhi, BaseViewHolder>(R.layout.activity_my_message_tongzhi_fragment_item) {
            @Override
            protected void convert(BaseViewHolder helper, final TongZhi item) {
                TextView title = helper.getView(R.id.title_tv);
                TextView time = helper.getView(R.id.time_tv);
                TextView content = helper.getView(R.id.content_tv);
                title.setText(item.getTitle());
                time.setText(item.getTime());
                content.setText(item.getContent());


            }
        };

        refreshLayout.setColorSchemeResources(R.color.green);
        refreshLayout.setOnRefreshListener(this);
        mAdapter.setOnItemClickListener(this);
        mAdapter.setOnLoadMoreListener(this, roomListView);
        // Both load-more registrations end in loadMore, so either one drives the same paging path.
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadMore();
            }
        }, roomListView);
        roomListView.setAdapter(mAdapter);
    }


    public void loadMore() {
            //有网络
            if (NetworkDetector.isNetworkAvailable(getActivity())) {
                // page is advanced before the request; onFailure steps it back so the next attempt
                // asks for the same page.
                page++;
                RetrofitClient1.getInstance().getMyTongZhiList(getActivity(), page, true, new OnHttpResultListener<HttpResultJava<List<TongZhi>>>() {
                    @Override
                    public void onResponse(Call<HttpResultJava<List<TongZhi>>> call, HttpResultJava<List<TongZhi>> httpResult) {
                        if (httpResult.isSuccessful()) {
                            if (httpResult.getData() != null) {
                                mAdapter.addData(httpResult.getData());
                            }
                            // A non-null page with fewer than pageCount items shows the end footer
                            // and stops paging; a full page of 10, or a null page, only completes
                            // this load so scrolling can request the next one.
                            if (httpResult.getData()!=null&& httpResult.getData().size() < pageCount) {
                                mAdapter.loadMoreEnd(false);
                                mAdapter.setEnableLoadMore(false);
                            } else {
                                mAdapter.loadMoreComplete();
                            }
                        } else {
                            // An unsuccessful result ends paging and marks the load as failed.
                            mAdapter.loadMoreEnd(false);
                            mAdapter.setEnableLoadMore(false);
                            mAdapter.loadMoreFail();
                        }
                    }

                    @Override
                    public void onFailure(Call<HttpResultJava<List<TongZhi>>> call, Throwable t) {
                        page--;
                        mAdapter.loadMoreFail();
                    }
                });

            } else {
                Toast.makeText(getActivity(), "当前网络不可用，请检测网络", Toast.LENGTH_SHORT).show();
                // Without a network, page is not advanced and the load is marked failed.
                mAdapter.loadMoreFail();
            }

    }
    public void GetData() {
        if (!NetworkDetector.isNetworkAvailable(getActivity())) {
            Toast.makeText(getActivity(), "当前网络不可用，请检测网络", Toast.LENGTH_SHORT).show();
            refreshLayout.setRefreshing(false);
            return;
        }
        if (mAdapter==null) {

            return;
        }else {
        // Load-more is turned off while page 1 is fetched, so a scroll cannot request page 2
        // before page 1 has replaced the data.
        mAdapter.setEnableLoadMore(false);
        refreshLayout.setRefreshing(true);
        // Resets paging so the next loadMore asks for page 2.
        page = 1;
        RetrofitClient1.getInstance().getMyTongZhiList(getActivity(), page, false, new OnHttpResultListener<HttpResultJava<List<TongZhi>>>() {
            @Override
            public void onResponse(Call<HttpResultJava<List<TongZhi>>> call, HttpResultJava<List<TongZhi>> httpResult) {
                if (httpResult.isSuccessful()) {
                    refreshLayout.setRefreshing(false);
                    // setNewData replaces the whole list, dropping any pages appended by loadMore.
                    mAdapter.setNewData(httpResult.getData());
                    if (httpResult.getData()!=null&& httpResult.getData().size()<pageCount) {
                        mAdapter.loadMoreEnd(false);
                        mAdapter.setEnableLoadMore(false);
                    }else {
                        mAdapter.loadMoreComplete();
                    }
                    null_pager.setVisibility(View.GONE);
                } else {
                    // On an unsuccessful result the list is cleared and the empty-state view is
                    // shown.
                    null_pager.setVisibility(View.VISIBLE);
                    mAdapter.setNewData(null);
                    refreshLayout.setRefreshing(false);
                    mAdapter.loadMoreFail();
                }
                // Runs for both successful and unsuccessful results, so after a refresh the list
                // shows from its top.
                roomListView.scrollToPosition(0);
            }

            @Override
            public void onFailure(Call<HttpResultJava<List<TongZhi>>> call, Throwable t) {
                // A transport failure keeps the current items and the empty-state view as they
                // were.
                refreshLayout.setRefreshing(false);
                mAdapter.loadMoreFail();
            }
        });
    }
    }

    @Override
    public void onRefresh() {
        GetData();
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

    }

    @Override
    public void onLoadMoreRequested() {
        loadMore();
    }
}
