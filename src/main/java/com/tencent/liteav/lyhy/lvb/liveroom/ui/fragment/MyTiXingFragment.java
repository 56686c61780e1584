/*
 * Shows a paged list of reminder messages inside MyMessageActivity. GetData loads page 1 when the
 * view is created and on pull-to-refresh, replacing the adapter's rows, while loadMore appends the
 * next page when the adapter asks for more. Both share the page counter: GetData resets it to 1
 * and loadMore advances it. A page with fewer items than pageCount marks the end and turns
 * load-more off. Each request first checks the network and, when it is unavailable, shows a toast
 * instead.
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
import com.tencent.liteav.lyhy.common.http.resultBean.Message;
import com.tencent.liteav.lyhy.lvb.liveroom.roomutil.commondef.NetworkDetector;
import com.tencent.liteav.lyhy.lvb.liveroom.ui.MyMessageActivity;

import java.util.List;

import retrofit2.Call;

public class MyTiXingFragment extends Fragment implements BaseQuickAdapter.RequestLoadMoreListener,
        BaseQuickAdapter.OnItemClickListener, SwipeRefreshLayout.OnRefreshListener{
    private RecyclerView roomListView = null;
    MyMessageActivity mActivity;
    BaseQuickAdapter<Message,BaseViewHolder> mAdapter;
    SwipeRefreshLayout refreshLayout;
    View null_pager;
    /**
     * page is the last page requested; pageCount is the page size used to detect the last page.
     */
    int page = 1,pageCount = 10;

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View mainView = inflater.inflate(R.layout.activity_my_message_tixing_fragment, null);
        mActivity = (MyMessageActivity) getActivity();
        initView(mainView);
        // Must follow initView, because GetData does nothing while mAdapter is null.
        GetData();
        return mainView;
    }

    void initView(View mainView){
        null_pager = mainView.findViewById(R.id.null_pager);
        this.roomListView = (RecyclerView) mainView.findViewById(R.id.rtmproom_room_listview);
        this.roomListView.setLayoutManager(new LinearLayoutManager(this.getActivity()));
        refreshLayout = (SwipeRefreshLayout) mainView.findViewById(R.id.refreshLayout);
        // Each row binds the message's title, time and content to its three text views.
        mAdapter = new BaseQuickAdapter<Message, BaseViewHolder>(R.layout.activity_my_message_tixing_fragment_item) {
            @Override
            protected void convert(BaseViewHolder helper, Message item) {
                TextView titleTv = helper.getView(R.id.title_tv);
                TextView timeTv = helper.getView(R.id.time_tv);
                TextView contentTv = helper.getView(R.id.content_tv);
                titleTv.setText(item.getTitle());
                timeTv.setText(item.getTime());
                contentTv.setText(item.getContent());
            }
        };
        refreshLayout.setColorSchemeResources(R.color.green);
        refreshLayout.setOnRefreshListener(this);
        mAdapter.setOnItemClickListener(this);
        // Both registrations lead to loadMore, whichever one the adapter keeps, as does this
        // class's own onLoadMoreRequested.
        mAdapter.setOnLoadMoreListener(this, roomListView);
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener(){
            @Override
            public void onLoadMoreRequested() {
                loadMore();
            }
        },roomListView);
        roomListView.setAdapter(mAdapter);
    }


    public void loadMore() {
        if(NetworkDetector.isNetworkAvailable(getActivity())){
            // page is advanced before the request; only onFailure steps it back, while an
            // unsuccessful server reply leaves it advanced.
            page++;
            RetrofitClient1.getInstance().getMyTiXingList(getActivity(), page, true, new OnHttpResultListener<HttpResultJava<List<Message>>>() {
                @Override
                public void onResponse(Call<HttpResultJava<List<Message>>> call, HttpResultJava<List<Message>> httpResult) {
                    if(httpResult.isSuccessful()){
                        if(httpResult.getData() != null){
                            mAdapter.addData(httpResult.getData());
                        }
                        // A short page ends paging: with pageCount 10, a page of 7 items calls
                        // loadMoreEnd and disables load-more, while 10 items calls
                        // loadMoreComplete so another page can be requested. Null data also takes
                        // the complete branch.
                        if(httpResult.getData() != null && httpResult.getData().size() < pageCount){
                            mAdapter.loadMoreEnd(false);
                            mAdapter.setEnableLoadMore(false);
                        }else{
                            mAdapter.loadMoreComplete();
                        }
                    }else{
                        mAdapter.loadMoreEnd(false);
                        mAdapter.setEnableLoadMore(false);
                        mAdapter.loadMoreFail();
                    }
                }

                @Override
                public void onFailure(Call<HttpResultJava<List<Message>>> call, Throwable t) {
                    // A network failure steps page back and marks the load failed, so load-more
                    // stays enabled and a retry asks for the same page.
                    page--;
                    mAdapter.loadMoreFail();
                }
            });
        }else{
            // Without a network the page counter is untouched, and loadMoreFail lets the user
            // retry the same page.
            Toast.makeText(getActivity(),"当前网络不可用，请检测网络",Toast.LENGTH_SHORT).show();
            mAdapter.loadMoreFail();
        }
    }

    public void GetData(){
        if(NetworkDetector.isNetworkAvailable(getActivity())){
            // Before initView has created the adapter, nothing happens, not even the refresh
            // spinner.
            if(mAdapter != null){
                // Load-more is switched off while page 1 is in flight, so an append cannot run
                // during the reset of page.
                mAdapter.setEnableLoadMore(false);
                refreshLayout.setRefreshing(true);
                page = 1;
                RetrofitClient1.getInstance().getMyTiXingList(getActivity(), page, false, new OnHttpResultListener<HttpResultJava<List<Message>>>() {
                    @Override
                    public void onResponse(Call<HttpResultJava<List<Message>>> call, HttpResultJava<List<Message>> httpResult) {
                        if (httpResult.isSuccessful()) {
                            refreshLayout.setRefreshing(false);
                            mAdapter.setNewData(httpResult.getData());
                            // Same end-of-list rule as loadMore; a first page of 3 items ends
                            // paging immediately.
                            if (httpResult.getData() != null && httpResult.getData().size() < pageCount) {
                                mAdapter.loadMoreEnd(false);
                                mAdapter.setEnableLoadMore(false);
                            } else {
                                mAdapter.loadMoreComplete();
                            }
                            null_pager.setVisibility(View.GONE);
                        } else {
                            // An unsuccessful reply clears the list and shows the empty-page view,
                            // whereas a network failure in onFailure keeps the current rows and
                            // the empty view's state.
                            null_pager.setVisibility(View.VISIBLE);
                            mAdapter.setNewData(null);
                            refreshLayout.setRefreshing(false);
                            mAdapter.loadMoreFail();
                        }
                        // After any server reply, success or not, the list returns to the top.
                        roomListView.scrollToPosition(0);
                    }

                    @Override
                    public void onFailure(Call<HttpResultJava<List<Message>>> call, Throwable t) {
                        refreshLayout.setRefreshing(false);
                        mAdapter.loadMoreFail();
                    }
                });
            }
        }else{
            // Without a network only the spinner is stopped; the rows already shown stay as they
            // are.
            Toast.makeText(getActivity(),"当前网络不可用，请检测网络",Toast.LENGTH_SHORT).show();
            refreshLayout.setRefreshing(false);
        }

    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh reloads from page 1 through GetData.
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
