/*
 * Lists the current user's meetings in a paged RecyclerView with pull-to-refresh. onCreate calls
 * onRefresh, which leads to initDate: it reloads page 1, replaces the list and resets paging,
 * while loadMore appends the next page. A page with fewer than pageCount items marks the end of
 * the list. Tapping a meeting in state "0" puts room details and a host flag into global AppConfig
 * state and opens the live room. Any other state opens the history detail screen.
 */
package com.tencent.liteav.lyhy.lvb.liveroom.ui.my;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lorbera.klnmy.R;
import com.tencent.liteav.lyhy.AppConfig;
import com.tencent.liteav.lyhy.common.SESSION;
import com.tencent.liteav.lyhy.common.http.OnHttpResultListener;
import com.tencent.liteav.lyhy.common.http.RetrofitClient;
import com.tencent.liteav.lyhy.common.http.resultBean.HttpResult;
import com.tencent.liteav.lyhy.common.model.MeetingModel;
import com.tencent.liteav.lyhy.lvb.liveroom.roomutil.commondef.NetworkDetector;
import com.tencent.liteav.lyhy.lvb.liveroom.roomutil.commondef.RoomInfo;
import com.tencent.liteav.lyhy.lvb.liveroom.ui.LiveRoomActivity1;

import java.util.List;

import org.melvetro.activity.BaseActivity;

import retrofit2.Call;

public class MyMeetingActivity extends BaseActivity implements View.OnClickListener, BaseQuickAdapter.RequestLoadMoreListener, BaseQuickAdapter.OnItemClickListener, SwipeRefreshLayout.OnRefreshListener {

    BaseQuickAdapter<MeetingModel, BaseViewHolder> mAdapter;
    RecyclerView rvHome;
    SwipeRefreshLayout refreshLayout;
    /**
     * page is the 1-based page last requested. pageCount is the expected page size, and a shorter
     * page means there is nothing more to load.
     */
    int page = 1, pageCount = 10;
    View null_pager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_meeting);
        findViewById(R.id.back_iv).setOnClickListener(this);
        rvHome = findViewById(R.id.rv_home);
        refreshLayout = findViewById(R.id.refreshLayout);
        refreshLayout.setColorSchemeResources(R.color.green);
        refreshLayout.setOnRefreshListener(this);

        rvHome.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new BaseQuickAdapter<MeetingModel, BaseViewHolder>(R.layout.activity_my_meeting_item) {
            @Override
            protected void convert(BaseViewHolder helper, MeetingModel item) {
                helper.setText(cn.smssdk.R.id.title, item.getName());
                helper.setText(R.id.start_time, item.getStart_time());
                helper.setText(R.id.anchor, item.getZhuchiren_name());
                LinearLayout ll = helper.getView(R.id.dian);
                // Only states "0" and "1" set the dot background and icon; any other state clears
                // them.
                if (item.getState().equals("0")) {
                    ll.setBackgroundResource(R.drawable.dian_bg1);
                    ImageView iv = helper.getView(R.id.state);
                    iv.setImageResource(R.drawable.not);
                } else if (item.getState().equals("1")) {
                    ll.setBackgroundResource(R.drawable.dian_bg);
                    ImageView iv = helper.getView(R.id.state);
                    iv.setImageResource(R.drawable.s_start);
                } else {
                    ll.setBackgroundResource(0);
                    ImageView iv = helper.getView(R.id.state);
                    iv.setImageDrawable(null);
                }
            }
        };
        mAdapter.setOnItemClickListener(this);
        mAdapter.setOnLoadMoreListener(this, rvHome);
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadMore();
            }
        }, rvHome);
        rvHome.setAdapter(mAdapter);
        null_pager = findViewById(R.id.null_pager);
        // The first load goes through the same path as pull-to-refresh.
        onRefresh();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_iv:
                finish();
                break;
        }
    }

    public void initDate() {
        if (NetworkDetector.isNetworkAvailable(MyMeetingActivity.this)) {
            if (mAdapter != null) {
                // Load-more is turned off while page 1 reloads, so a scroll cannot change page
                // while the refresh is in flight. page is reset to 1 because the list is replaced
                // rather than appended.
                mAdapter.setEnableLoadMore(false);
                refreshLayout.setRefreshing(true);
                page = 1;
                RetrofitClient.getInstance().getMyMeetingList(this, page, false, new OnHttpResultListener<HttpResult<List<MeetingModel>>>() {
                    @Override
                    public void onResponse(Call<HttpResult<List<MeetingModel>>> call, HttpResult<List<MeetingModel>> response) {
                        if (response.isSuccessful()) {
                            refreshLayout.setRefreshing(false);
                            mAdapter.setNewData(response.getData());
                            // For example, 7 items ends paging and turns load-more off, while 10
                            // items keeps it on for page 2. A null list takes the else branch and
                            // stays open for more.
                            if (response.getData() != null && response.getData().size() < pageCount) {
                                mAdapter.loadMoreEnd(false);
                                mAdapter.setEnableLoadMore(false);
                            } else {
                                mAdapter.loadMoreComplete();
                            }
                            null_pager.setVisibility(View.GONE);
                        } else {
                            // An unsuccessful reply shows the empty view, clears the list and
                            // marks load-more as failed.
                            null_pager.setVisibility(View.VISIBLE);
                            mAdapter.setNewData(null);
                            Toast.makeText(MyMeetingActivity.this, "当前没有会议", Toast.LENGTH_SHORT).show();
                            refreshLayout.setRefreshing(false);
                            mAdapter.loadMoreFail();
                        }
                        // Runs after either outcome, so the list always starts at the top after a
                        // refresh.
                        rvHome.scrollToPosition(0);
                    }

                    @Override
                    public void onFailure(Call<HttpResult<List<MeetingModel>>> call, Throwable t) {
                        // A transport failure only stops the spinner, so the list keeps its old
                        // items.
                        refreshLayout.setRefreshing(false);
                        mAdapter.loadMoreFail();
                    }
                });
            }
        } else {
            Toast.makeText(MyMeetingActivity.this, "当前网络不可用，请检测网络", Toast.LENGTH_SHORT).show();
        }

    }

    public void loadMore() {
        if (NetworkDetector.isNetworkAvailable(MyMeetingActivity.this)) {
            // page is advanced before the request and stepped back on any failure. For example, if
            // page 2 fails, page returns to 1 and the next scroll asks for page 2 again.
            page++;
            RetrofitClient.getInstance().getMyMeetingList(this, page, true, new OnHttpResultListener<HttpResult<List<MeetingModel>>>() {
                @Override
                public void onResponse(Call<HttpResult<List<MeetingModel>>> call, HttpResult<List<MeetingModel>> response) {
                    if (response.isSuccessful()) {
                        if (response.getData() != null) {
                            mAdapter.addData(response.getData());
                        }
                        if (response.getData() != null && response.getData().size() < pageCount) {
                            mAdapter.loadMoreEnd(false);
                            mAdapter.setEnableLoadMore(false);
                        } else {
                            mAdapter.loadMoreComplete();
                        }
                    } else {
                        // An unsuccessful reply also ends paging, so load-more stays off until the
                        // next refresh turns it back on.
                        page--;
                        mAdapter.loadMoreEnd(false);
                        mAdapter.setEnableLoadMore(false);
                        mAdapter.loadMoreFail();
                    }
                }

                @Override
                public void onFailure(Call<HttpResult<List<MeetingModel>>> call, Throwable t) {
                    page--;
                    mAdapter.loadMoreFail();
                }
            });
        } else {
            // Without a network, page is not advanced and the adapter is told the load failed.
            Toast.makeText(MyMeetingActivity.this, "当前网络不可用，请检测网络", Toast.LENGTH_SHORT).show();
            mAdapter.loadMoreFail();
        }
    }

    @Override
    public void onRefresh() {
        // Checks the network with a NetworkDetector from another package than the one initDate
        // uses, and stops the spinner if the network is down.
        if (com.tencent.liteav.lyhy.common.utils.NetworkDetector.isNetworkAvailable(this)) {
            initDate();
        } else {
            Toast.makeText(this, "网络连接失败，请检测您的网络", Toast.LENGTH_SHORT).show();
            refreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (NetworkDetector.isNetworkAvailable(this)) {
            // The live room reads its details from static AppConfig fields, so ROOMINFO and the
            // "isHost" shared value are set before the activity starts.
            AppConfig.iscreate = false;
            MeetingModel item = mAdapter.getItem(position);
            if (item.getState().equals("0")) {
                Intent intent = new Intent(this, LiveRoomActivity1.class);
                intent.putExtra("id", item.getId());
                intent.putExtra("isBanner", item.getAdvert());
                intent.putExtra("isPingLun", item.getScore());
                intent.putExtra("record", item.getRecord());
                RoomInfo roomInfo = new RoomInfo();
                roomInfo.roomID = item.getId();
                roomInfo.roomName = item.getName();
                roomInfo.roomInfo = item.getName();
                roomInfo.isCreateRoom = false;
                AppConfig.ROOMINFO = roomInfo;
                if (SESSION.getInstance().getUser(this) != null) {
                    // "isHost" is "1" only when the meeting's host id equals the logged-in user's
                    // id. It is "0" for other users and when no user is stored.
                    if (item.getZhuchiren_id().equals(SESSION.getInstance().getUser(this).getId())) {
                        AppConfig.setShared("isHost", "1", this);
                    } else {
                        AppConfig.setShared("isHost", "0", this);
                    }
                } else {
                    AppConfig.setShared("isHost", "0", this);
                }
                AppConfig.iscreate = false;
                startActivityForResult(intent, 9876);
                AppConfig.IsLogin = false;
            } else {
                // Meetings in any state other than "0" open the history detail screen for that id,
                // with both extra flags set to 0.
                Intent intent = new Intent(this, HistoryDetailActivity.class);
                intent.putExtra("id", item.getId());
                intent.putExtra("isZhubo", 0);
                intent.putExtra("isQiandao", 0);
                startActivity(intent);
            }
        } else {
            Toast.makeText(MyMeetingActivity.this, "当前网络不可用，请检测网络", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onLoadMoreRequested() {
        loadMore();
    }
}
