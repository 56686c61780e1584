/*
 * Shows a paged, pull-to-refresh list of meetings and a banner with the signed-in user's newest
 * schedule entry, and routes taps into the live room screen. A tap on a list row or on the banner
 * button sets mItem and calls GetMeetingState. Its OkHttp callback stores state and posts message
 * 6 to handler. On the main thread, handler checks the start-time window and then either opens
 * LiveRoomActivity1 or, for the host of a meeting that is not yet live, calls GetStrat, which
 * posts 7 or 8. A Timer ticks every second into handler1, which re-queries the banner through
 * getNewData, while GetData and loadMore share the page counter and drive the adapter's load-more
 * state.
 */
package com.tencent.liteav.lyhy.lvb.liveroom.ui.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.RequiresApi;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lorbera.klnmy.FarmingApp;
import com.lorbera.klnmy.R;
import com.tencent.liteav.lyhy.AppConfig;
import com.tencent.liteav.lyhy.common.SESSION;
import com.tencent.liteav.lyhy.common.http.OnHttpResultListener;
import com.tencent.liteav.lyhy.common.http.RetrofitClient;
import com.tencent.liteav.lyhy.common.http.RetrofitClient1;
import com.tencent.liteav.lyhy.common.http.resultBean.HttpResult;
import com.tencent.liteav.lyhy.common.http.resultBean.HttpResultJava;
import com.tencent.liteav.lyhy.common.http.resultBean.User;
import com.tencent.liteav.lyhy.common.model.MeetingModel;
import com.tencent.liteav.lyhy.common.widget.CircleImageView;
import com.tencent.liteav.lyhy.common.widget.CustomView;
import com.tencent.liteav.lyhy.lvb.liveroom.roomutil.commondef.NetworkDetector;
import com.tencent.liteav.lyhy.lvb.liveroom.roomutil.commondef.RoomInfo;
import com.tencent.liteav.lyhy.lvb.liveroom.roomutil.widget.BaseRecyclerAdapter;
import com.tencent.liteav.lyhy.lvb.liveroom.roomutil.widget.BaseRecyclerHolder;
import com.tencent.liteav.lyhy.lvb.liveroom.ui.CreateRoomActivity;
import com.tencent.liteav.lyhy.lvb.liveroom.ui.LiveRoomActivity1;
import com.tencent.liteav.lyhy.lvb.liveroom.ui.my.MyCanHuiRiChengActivity;
import com.tencent.liteav.lyhy.lvb.liveroom.ui.my.MyRiChengActivity;
import com.tencent.rtmp.TXLiveBase;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.apache.commons.codec.binary.Base64;
import org.melvetro.activity.BaseActivity;
import org.json.JSONObject;

public class RoomListActivity extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener, BaseQuickAdapter.OnItemClickListener, SwipeRefreshLayout.OnRefreshListener {
    /**
     * Broadcast action this screen listens for in initReceiver; receiving it reloads the list from
     * page one.
     */
    public static final String ACTION_LOGOUT = "zhibo.exit";
    private static final String ARG_SHOW_TEXT = "text";
    /**
     * Static, so it keeps the list view of the most recently created instance; each onCreate
     * reassigns it.
     */
    public static RecyclerView roomListView = null;
    /**
     * Status bar height in pixels, shared by all instances; 0 means it has not been looked up yet
     * or was not found, and refreshStatusBar treats both the same way.
     */
    public static int mStatusBarHight = 0;
    private ImageView add_img;
    View barTopStatus;
    String channelId;
    LinearLayout l_null;
    SwipeRefreshLayout refreshLayout;
    /**
     * Meeting state written by the GetMeetingState callback on an OkHttp thread and read by
     * handler case 6 once the message reaches the main thread; "1" means the meeting is live.
     */
    String state;
    User user;
    private LinearLayout new_richeng_ll;
    /**
     * Id of the meeting the host is currently broadcasting, as returned by GetStrat; cleared to
     * empty when that request does not answer with code "200".
     */
    private String meeting_id = "";
    private SharedPreferences shared;
    private ImageView msg_img;
    private TextView see_detail_tv, huiyi_content_tv;
    /**
     * Newest schedule entry fetched by getNewData; the banner button copies it into mItem before
     * asking for its state.
     */
    private MeetingModel meetingModel;
    /**
     * Fires once per second into handler1 to refresh the banner; onDestroy cancels it.
     */
    private Timer timer;
    /**
     * Adapter that actually backs roomListView; GetData replaces its rows and loadMore appends to
     * them.
     */
    BaseQuickAdapter<MeetingModel, BaseViewHolder> mAdapter;
    /**
     * 上下文对象
     */
    private Context mContext;
    /**
     * 内容文本内容
     */
    private String mContentText;
    /**
     * Built while the activity is constructed on the main thread, so the Timer's background ticks
     * are handled here, where views may be touched. A tick is skipped while no user is known,
     * because getNewData reads the user's role.
     */
    private Handler handler1 = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (user == null) {
                return;
            }
            getNewData();
        }
    };
    /**
     * Main-thread dispatcher for the results of the OkHttp callbacks, which run off the main
     * thread. Code 1 hides the empty view, 2 shows the network toast, 3 shows the empty view, 6
     * decides whether the selected meeting can be entered, 7 enters it, and 8 shows a toast when
     * the host's running meeting differs from the selected one.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case 1:
                    refreshLayout.setRefreshing(false);
                    l_null.setVisibility(View.GONE);
                    break;
                case 6:
                    try {
                        // time() returns minutes since the start time, so entry is allowed from 30
                        // minutes before the start onward. Example: with a start of 10:00, 09:40
                        // gives -20 and passes, while 09:20 gives -40 and shows the too-early
                        // toast. Because the division truncates, arriving 30 min 30 s early gives
                        // -30, which is still refused.
                        if (time() > -30) {
                            // Only a live meeting ("1") is entered directly; any other state goes
                            // to the host check below. If state is still null, the exception is
                            // caught and the network toast is shown.
                            if (state.equals("1")) {
                                // Globals read by the live room screen: the capacity, the full
                                // model and the room id of the selected meeting.
                                AppConfig.IsLogin = false;
                                AppConfig.MAX_COUNT = mItem.getMax_ren();
                                AppConfig.MEETINGMODEL = mItem;
                                AppConfig.ROOMID = mItem.getId();
                                final Intent intent = new Intent(mContext,
                                        LiveRoomActivity1.class);
                                intent.putExtra("id", mItem.getId());
                                // The advert, score and record settings of the meeting are passed
                                // only on this path, not in case 7.
                                intent.putExtra("isBanner", mItem.getAdvert());
                                intent.putExtra("isPingLun", mItem.getScore());
                                intent.putExtra("record", mItem.getRecord());
                                RoomInfo roomInfo = new RoomInfo();
                                roomInfo.roomID = mItem.getId();
                                roomInfo.roomName = mItem.getName();
                                roomInfo.roomInfo = mItem.getName();
                                roomInfo.isCreateRoom = false;
                                AppConfig.ROOMINFO = roomInfo;
                                // The isHost preference tells the live room screen whether the
                                // signed-in user's id matches this meeting's host id; with nobody
                                // signed in it is "0".
                                if (SESSION.getInstance().getUser(
                                        mContext) != null) {
                                    if (mItem.getZhuchiren_id().equals(SESSION.getInstance().getUser(
                                            mContext).getId())) {
                                        AppConfig.setShared("isHost", "1", mContext);
                                    } else {
                                        AppConfig.setShared("isHost", "0", mContext);
                                    }
                                } else {
                                    AppConfig.setShared("isHost", "0", mContext);
                                }
                                AppConfig.iscreate = false;
                                // Started for a result with request code 9876, which
                                // onActivityResult here does not act on.
                                startActivityForResult(intent, 9876);
                                AppConfig.IsLogin = false;
                            } else {
                                // The meeting is not live yet, so only its own host may start it,
                                // and GetStrat first checks whether that host already has a
                                // broadcast running.
                                if (mItem.getZhuchiren_id().equals(SESSION.getInstance().getUser(
                                        mContext).getId())) {
                                    GetStrat();
                                } else {
                                    Toast.makeText(mContext, "直播未开始",
                                            Toast.LENGTH_SHORT).show();
                                }
                            }
                        } else {
                            Toast.makeText(mContext, "会议未开始,提前30分钟才可以进入",
                                    Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        Toast.makeText(mContext, "网络错误，请查看网络",
                                Toast.LENGTH_SHORT).show();
                    }
                    break;
                case 2:
                    Toast.makeText(mContext, "网络错误，请查看网络",
                            Toast.LENGTH_SHORT).show();
                    break;
                case 7:
                    // Reached from GetStrat when the host has no running broadcast or the running
                    // one is this meeting. Unlike case 6, it passes only the id extra, also sets
                    // isHost1 for the host, and uses startActivity, so no result comes back.
                    try {
                        AppConfig.IsLogin = false;
                        AppConfig.MAX_COUNT = mItem.getMax_ren();
                        AppConfig.MEETINGMODEL = mItem;
                        AppConfig.ROOMID = mItem.getId();
                        Intent intent = new Intent(mContext,
                                LiveRoomActivity1.class);
                        intent.putExtra("id", mItem.getId());
                        RoomInfo roomInfo = new RoomInfo();
                        roomInfo.roomID = mItem.getId();
                        roomInfo.roomName = mItem.getName();
                        roomInfo.roomInfo = mItem.getName();
                        roomInfo.isCreateRoom = false;
                        AppConfig.ROOMINFO = roomInfo;
                        if (SESSION.getInstance().getUser(mContext) != null) {
                            if (mItem.getZhuchiren_id().equals(SESSION.getInstance().getUser(
                                    mContext).getId())) {
                                AppConfig.setShared("isHost", "1", mContext);
                                AppConfig.setShared("isHost1", "1", mContext);
                            } else {
                                AppConfig.setShared("isHost", "0", mContext);
                            }
                        } else {
                            AppConfig.setShared("isHost", "0", mContext);
                        }
                        AppConfig.iscreate = false;
                        AppConfig.IsLogin = false;
                        startActivity(intent);
                    } catch (Exception e) {
                        Toast.makeText(mContext, "网络错误，请查看网络",
                                Toast.LENGTH_SHORT).show();
                    }
                    break;
                case 8:
                    Toast.makeText(mContext, "您有已开始的直播，请您先结束之前的直播",
                            Toast.LENGTH_SHORT).show();
                    break;
                case 3:
                    // Shows the empty placeholder over the list.
                    l_null.setVisibility(View.VISIBLE);
                    Toast.makeText(mContext, "当前没有直播",
                            Toast.LENGTH_SHORT).show();
                    break;
                default:
                    break;
            }
        }

    };
    protected BroadcastReceiver receiver;
    /**
     * Registers a receiver for ACTION_LOGOUT that reloads the list through onRefresh. A failure to
     * register is swallowed, which leaves the screen without this reload hook.
     */
    private void initReceiver() {
        try {
            receiver = new BroadcastReceiver() {

                @Override
                public void onReceive(Context context, Intent intent) {
                    if (intent.getAction().equals(ACTION_LOGOUT)) {
                        RoomListActivity.this.onRefresh();
                    }
                }
            };
            final IntentFilter theFilter = new IntentFilter();
            theFilter.addAction(ACTION_LOGOUT);
            RoomListActivity.this.registerReceiver(receiver, theFilter);
        } catch (Exception e) {

        }
    }
    /**
     * Public entry point that reloads the list from page one.
     */
    public void resRoomList() {
        GetData();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        // Resets the host flag so that a value left over from an earlier room does not carry into
        // this screen.
        AppConfig.setShared("isHost", "0", this);
        user = SESSION.getInstance().getUser(mContext);
        // Publishes this instance through a static on AppConfig, so other screens can reach this
        // list.
        AppConfig.ROOMLIST = this;
        setContentView(R.layout.roomlist);
        user = SESSION.getInstance().getUser(mContext);
        new_richeng_ll = (LinearLayout) findViewById(R.id.new_richeng_ll);
        huiyi_content_tv = (TextView) findViewById(R.id.huiyi_content_tv);
        see_detail_tv = (TextView) findViewById(R.id.see_detail_tv);
        findViewById(R.id.go_zhibo_ll).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Role "0" opens the user's own schedule for a result, and request code 998
                // reloads the list on RESULT_OK. Every other role, including an empty one, opens
                // the attendee schedule without a result.
                if (!TextUtils.isEmpty(user.getRole_id()) && "0".equals(user.getRole_id())) {
                    Intent intent = new Intent(RoomListActivity.this, MyRiChengActivity.class);
                    startActivityForResult(intent, 998);
                } else {
                    Intent intent = new Intent(RoomListActivity.this, MyCanHuiRiChengActivity.class);
                    startActivity(intent);
                }
            }
        });

        msg_img = (ImageView) findViewById(R.id.msg_img);
        msg_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppConfig.TS_TYPE = 0;
            }
        });
        roomListView = (RecyclerView) findViewById(R.id.rtmproom_room_listview);

        roomListView.setLayoutManager(new LinearLayoutManager(this));

        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.refreshLayout);
        add_img = (ImageView) findViewById(R.id.add_img);
        // Every branch hides the create button; its click handler below starts CreateRoomActivity
        // with request code 6789.
        if (user != null) {
            if (!TextUtils.isEmpty(user.getRole_id()) && "0".equals(user.getRole_id())) {
                add_img.setVisibility(View.GONE);
            } else {
                add_img.setVisibility(View.GONE);
            }
        } else {
            add_img.setVisibility(View.GONE);
        }
        add_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(RoomListActivity.this, CreateRoomActivity.class);
                startActivityForResult(intent, 6789);
            }
        });
        // Binds one MeetingModel per row: title, start time, host name and position, a state badge
        // and an avatar.
        mAdapter = new BaseQuickAdapter<MeetingModel, BaseViewHolder>(R.layout.room_item) {
            @Override
            protected void convert(BaseViewHolder holder, MeetingModel item) {
                holder.setText(R.id.title, item.getName());
                holder.setText(R.id.start_time, item.getStart_time());
                holder.setText(R.id.anchor, item.getZhuchiren_name());
                holder.setText(R.id.zhicheng_tv, item.getPosition());
                LinearLayout ll = holder.getView(R.id.dian);
                // State "0" is drawn as waiting, "1" as live and also reveals state1_tv, and any
                // other value, unknown ones included, is drawn as ended.
                if (item.getState().equals("0")) {
                    ll.setBackgroundResource(R.drawable.dian_bg1);
                    holder.setText(R.id.state_tv, "等待直播");
                    holder.getView(R.id.state_ll).setBackgroundResource(
                            R.drawable.form_login_backgroud110);
                    ((ImageView) holder.getView(R.id.state)).setImageResource(R.drawable.not);
                    holder.getView(R.id.state1_tv).setVisibility(View.GONE);
                } else if (item.getState().equals("1")) {
                    ll.setBackgroundResource(R.drawable.dian_bg);
                    holder.setText(R.id.state_tv, "正在直播");
                    holder.getView(R.id.state_ll).setBackgroundResource(
                            R.drawable.form_login_backgroud111);
                    ((ImageView) holder.getView(R.id.state)).setImageResource(R.drawable.s_start);
                    holder.getView(R.id.state1_tv).setVisibility(View.VISIBLE);
                } else {
                    ll.setBackgroundResource(R.drawable.dian_bg1);
                    holder.setText(R.id.state_tv, "直播已结束");
                    holder.getView(R.id.state_ll).setBackgroundResource(
                            R.drawable.form_login_backgroud110);
                    ((ImageView) holder.getView(R.id.state)).setImageResource(R.drawable.not);
                    holder.getView(R.id.state1_tv).setVisibility(View.GONE);
                }

                CircleImageView touxiang = (CircleImageView) holder.getView(R.id.heand_iv);
                CustomView headTv = (CustomView) holder.getView(R.id.head_tv);
                // With no avatar path, a text avatar shows the first character of the host name.
                // Otherwise Glide loads the path appended to the API host and falls back to the
                // default portrait drawable on failure.
                if (TextUtils.isEmpty(item.getZhuchiren_url())) {
                    headTv.setVisibility(View.VISIBLE);
                    touxiang.setVisibility(View.GONE);
                    headTv.setText(item.getZhuchiren_name().substring(0, 1));
                } else {
                    headTv.setVisibility(View.GONE);
                    touxiang.setVisibility(View.VISIBLE);
                    Glide.with(mContext)
                            .load("http://meeting-api.example" + item.getZhuchiren_url())
                            .into(touxiang)
                            .onLoadFailed(getResources().getDrawable(R.drawable.img_portrait));
                }

            }
        };
        refreshLayout.setColorSchemeResources(R.color.green);
        refreshLayout.setOnRefreshListener(this);
        mAdapter.setOnItemClickListener(this);
        // Both load-more registrations lead to loadMore, one through onLoadMoreRequested and one
        // through the inline listener.
        mAdapter.setOnLoadMoreListener(this, roomListView);
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadMore();
            }
        }, roomListView);
        roomListView.setAdapter(mAdapter);

        barTopStatus = findViewById(R.id.bar_top_status);
        // 初始化状态栏高度
        refreshStatusBar(true);
        l_null = (LinearLayout) findViewById(R.id.l_null);

        initReceiver();
        // The first page is fetched only when a user is signed in; otherwise the list stays empty
        // until a pull to refresh.
        if (SESSION.getInstance().getUser(this) != null) {
            GetData();
        }
        timer = new Timer();
        // Starts after one second and repeats every second. Each tick posts to handler1, so the
        // banner request is issued from the main thread.
        timer.schedule(new TimerTask() {

            @Override
            public void run() {
                handler1.sendEmptyMessage(0);
            }
        }, 1000, 1000);
        see_detail_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The banner button reuses the row-tap path: it makes the newest schedule entry
                // the selected meeting and asks the server for its state.
                if (NetworkDetector.isNetworkAvailable(RoomListActivity.this)) {
                    AppConfig.iscreate = false;
                    mItem = meetingModel;
                    GetMeetingState();
                } else {
                    Toast.makeText(RoomListActivity.this, "当前网络不可用，请检测网络", Toast.LENGTH_SHORT).show();
                }


            }
        });
    }

    /**
     * Fetches the SDK licence settings and applies them. On code "200" it parses the data string
     * as nested JSON, Base64-decodes licenceUrl, licenseKey and SDKAPPID as UTF-8 text, and stores
     * them on FarmingApp, parsing SDKAPPID as an int. It then passes the URL and key to
     * TXLiveBase. Request failures and parse errors are ignored silently, so the earlier values
     * stay in place.
     */
    public void loadLicenceConfig() {
        try {

            OkHttpClient okHttpClient = new OkHttpClient();
            // 创建一个Request
            String rul = "http://meeting-api.example/index.php/Home/api/config";
            final Request request = new Request.Builder().url(rul)
                    .get().build();
            okHttpClient.newCall(request).enqueue(new Callback() {

                @Override
                public void onFailure(Call call, IOException arg1) {

                }

                @RequiresApi(api = Build.VERSION_CODES.O)
                void initdata(String json) {
                    try {
                        JSONObject jsonObj = new JSONObject(json);
                        if (jsonObj.getString("code").equals("200")) {
                            JSONObject d = new JSONObject(jsonObj.getString("data"));
                            org.apache.commons.codec.binary.Base64 base64 = new Base64();
                            byte[] textByte =
                                    d.getString("licenceUrl").getBytes(StandardCharsets.UTF_8);
                            FarmingApp.licenceUrl = new String(base64.decode(textByte), StandardCharsets.UTF_8);
                            textByte = d.getString("licenseKey").getBytes(StandardCharsets.UTF_8);
                            FarmingApp.licenseKey = new String(base64.decode(textByte), StandardCharsets.UTF_8);
                            textByte = d.getString("SDKAPPID").getBytes(StandardCharsets.UTF_8);
                            String id = new String(base64.decode(textByte), StandardCharsets.UTF_8);
                            FarmingApp.SDKAPPID = Integer.parseInt(id);
                            TXLiveBase.getInstance().setLicence(RoomListActivity.this, FarmingApp.licenceUrl, FarmingApp.licenseKey);
                        }
                    } catch (Exception e) {

                    }
                }

                @SuppressLint("NewApi")
                @Override
                public void onResponse(Call arg0, Response response) throws IOException {
                    // string() reads the whole body on the OkHttp worker thread before it is
                    // parsed.
                    String body = response.body().string();
                    initdata(body);
                }
            });
        } catch (Exception e) {

        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Switches the message icon between its unread and read images. A count that parses to more
     * than 0 shows unread; a null, empty, zero or negative count, or an unsuccessful or failed
     * request, shows read. A non-numeric count throws and shows the network toast.
     */
    public void getNotReadMessage() {

        RetrofitClient1.getInstance().getNotReadMessageCount(this, new OnHttpResultListener<HttpResultJava<String>>() {


            @Override
            public void onResponse(retrofit2.Call<HttpResultJava<String>> call, HttpResultJava<String> httpResult) {
                try {
                    if (httpResult.isSuccessful()) {
                        String count = (String) httpResult.getData();
                        if (count != null && !"".equals(count)) {
                            int mcount = Integer.parseInt(count);
                            if (mcount > 0) {
                                msg_img.setImageResource(R.drawable.news);
                            } else {
                                msg_img.setImageResource(R.drawable.new1);
                            }
                        } else {
                            msg_img.setImageResource(R.drawable.new1);
                        }
                    } else {
                        msg_img.setImageResource(R.drawable.new1);
                    }


                } catch (Exception e) {
                    Toast.makeText(mContext, "网络错误，请查看网络",
                            Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(retrofit2.Call<HttpResultJava<String>> call, Throwable t) {
                msg_img.setImageResource(R.drawable.new1);
            }
        });
    }

    /**
     * Refreshes the newest-schedule banner and is called once a second through handler1. Role "0"
     * fetches the user's own newest schedule and labels the banner with its start time and name.
     * Other roles fetch the newest attended schedule and label it with its description. The banner
     * is hidden when the request fails, is unsuccessful, or returns an entry whose label field is
     * empty.
     */
    public void getNewData() {
        if (!TextUtils.isEmpty(user.getRole_id()) && "0".equals(user.getRole_id())) {
            RetrofitClient.getInstance().getMyNewRiCheng(this, new OnHttpResultListener<HttpResult<MeetingModel>>() {


                @Override
                public void onResponse(retrofit2.Call<HttpResult<MeetingModel>> call, HttpResult<MeetingModel> httpResult) {
                    try {
                        if (httpResult.isSuccessful()) {
                            meetingModel = httpResult.getData();
                            if (!TextUtils.isEmpty(meetingModel.getName())) {
                                huiyi_content_tv.setText(meetingModel.getStart_time() + "    " + meetingModel.getName());
                                new_richeng_ll.setVisibility(View.VISIBLE);
                                // Uses the same state mapping as the list rows: "0" waiting, "1"
                                // live, anything else ended.
                                if (meetingModel.getState().equals("0")) {
                                    see_detail_tv.setText("等待直播");
                                    see_detail_tv.setBackgroundResource(
                                            R.drawable.form_login_backgroud110);
                                } else if (meetingModel.getState().equals("1")) {
                                    see_detail_tv.setBackgroundResource(
                                            R.drawable.form_login_backgroud111);
                                    see_detail_tv.setText("正在直播");
                                } else {
                                    see_detail_tv.setBackgroundResource(
                                            R.drawable.form_login_backgroud110);
                                    see_detail_tv.setText("直播已结束");
                                }
                            } else {
                                new_richeng_ll.setVisibility(View.GONE);
                            }
                        } else {
                            new_richeng_ll.setVisibility(View.GONE);
                        }


                    } catch (Exception e) {

                        // A null data object or state lands here and shows a data toast, leaving
                        // the banner as it was.
                        Toast.makeText(mContext, "数据有误，请查看网络",
                                Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailure(retrofit2.Call<HttpResult<MeetingModel>> call, Throwable t) {
                    new_richeng_ll.setVisibility(View.GONE);
                }
            });
        } else {

            RetrofitClient.getInstance().getMyNewCanHuiRiCheng(this, new OnHttpResultListener<HttpResult<MeetingModel>>() {


                @Override
                public void onResponse(retrofit2.Call<HttpResult<MeetingModel>> call, HttpResult<MeetingModel> httpResult) {
                    try {
                        if (httpResult.isSuccessful()) {
                            meetingModel = httpResult.getData();
                            if (!TextUtils.isEmpty(meetingModel.getMiaoshu())) {
                                meetingModel = httpResult.getData();
                                huiyi_content_tv.setText(meetingModel.getMiaoshu());
                                new_richeng_ll.setVisibility(View.VISIBLE);
                                if (meetingModel.getState().equals("0")) {
                                    see_detail_tv.setText("等待直播");
                                    see_detail_tv.setBackgroundResource(
                                            R.drawable.form_login_backgroud110);
                                } else if (meetingModel.getState().equals("1")) {
                                    see_detail_tv.setBackgroundResource(
                                            R.drawable.form_login_backgroud111);
                                    see_detail_tv.setText("正在直播");
                                } else {
                                    see_detail_tv.setBackgroundResource(
                                            R.drawable.form_login_backgroud110);
                                    see_detail_tv.setText("已结束");
                                }
                            } else {
                                new_richeng_ll.setVisibility(View.GONE);
                            }
                        } else {
                            new_richeng_ll.setVisibility(View.GONE);
                        }


                    } catch (Exception e) {
                        Toast.makeText(mContext, "数据有误，请查看网络",
                                Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailure(retrofit2.Call<HttpResult<MeetingModel>> call, Throwable t) {
                    new_richeng_ll.setVisibility(View.GONE);
                }
            });
        }
    }

    @Override
    public void onDestroy() {
        // Cancelling the timer stops the once-a-second banner polling after the screen is gone.
        super.onDestroy();
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 6789 && resultCode == Activity.RESULT_OK) {
            GetData();
        }
        if (requestCode == 998 && resultCode == Activity.RESULT_OK) {
            GetData();
        }
    }

    /**
     * Replays the case 6 decision after two seconds, using whatever mItem and state hold at that
     * moment.
     */
    public void inroom() {
        handler.sendEmptyMessageDelayed(6, 2000);
    }

    // Minutes elapsed since the selected meeting's start time
    long time() {
        // Stays 0 when parsing fails, for example for a null or differently formatted start time,
        // and case 6 then treats the meeting as already started because 0 > -30.
        long l = 0;
        try {
            // Start times are expected as "yyyy-MM-dd HH:mm" in the device's default time zone.
            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            long thisTime = System.currentTimeMillis();
            Date now = new Date(System.currentTimeMillis());
            Date resultDate = df.parse(mItem.getStart_time());
            l = now.getTime() - resultDate.getTime();
            // Converts milliseconds to whole minutes, truncating toward zero: -1,830,000 ms
            // becomes -30.
            l = l / (60 * 1000);
        } catch (Exception e) {

        }
        return l;
    }

    /**
     * Last page requested. GetData resets it to 1, and loadMore increments it before requesting
     * and decrements it again if the request fails.
     */
    int page = 1;
    /**
     * Page size used to detect the last page: a page with fewer than 10 rows ends load-more.
     */
    int pageCount = 10;

    /**
     * Reloads page one. Load-more is disabled during the request so that a scroll cannot fetch
     * page two against rows that are about to be replaced. Without network it only shows a toast
     * and stops the spinner, and while mAdapter is still null it does nothing.
     */
    public void GetData() {
        try {
            if (NetworkDetector.isNetworkAvailable(this)) {
                if (mAdapter != null) {
                    mAdapter.setEnableLoadMore(false);
                    refreshLayout.setRefreshing(true);
                    page = 1;
                    RetrofitClient.getInstance().getMeetingList(this, page, false, new OnHttpResultListener<HttpResult<List<MeetingModel>>>() {


                        @Override
                        public void onResponse(retrofit2.Call<HttpResult<List<MeetingModel>>> call, HttpResult<List<MeetingModel>> httpResult) {
                            if (httpResult.isSuccessful()) {
                                refreshLayout.setRefreshing(false);
                                RoomListActivity.this.mAdapter.setNewData(httpResult.getData());
                                // Example: 7 rows means there is no further page, so load-more is
                                // ended and disabled; exactly 10 rows, or null data, keeps it open
                                // for loadMore.
                                if (httpResult.getData() != null && httpResult.getData().size() < pageCount) {
                                    mAdapter.loadMoreEnd(false);
                                    mAdapter.setEnableLoadMore(false);
                                } else {
                                    mAdapter.loadMoreComplete();
                                }
                                l_null.setVisibility(View.GONE);
                            } else {
                                // An unsuccessful result clears the list, shows the empty view and
                                // a toast, and marks load-more as failed.
                                l_null.setVisibility(View.VISIBLE);
                                RoomListActivity.this.mAdapter.setNewData(null);
                                Toast.makeText(mContext, "当前没有直播",
                                        Toast.LENGTH_SHORT).show();
                                refreshLayout.setRefreshing(false);
                                mAdapter.loadMoreFail();
                            }
                            // Every response, successful or not, scrolls the list back to the top.
                            roomListView.scrollToPosition(0);
                        }

                        @Override
                        public void onFailure(retrofit2.Call<HttpResult<List<MeetingModel>>> call, Throwable t) {
                            refreshLayout.setRefreshing(false);
                            mAdapter.loadMoreFail();
                        }
                    });
                }
            } else {
                Toast.makeText(this, "当前网络不可用，请检测网络", Toast.LENGTH_SHORT).show();
                refreshLayout.setRefreshing(false);
            }
        } catch (Exception e) {

        }
    }

    /**
     * Asks the server for the state of mItem. On code "200" it stores data.state and posts 6, and
     * a network failure or parse error posts 2. Any other code posts nothing, so the tap has no
     * visible effect. mItem must be set first, as both callers do.
     */
    public void GetMeetingState() {
        User user = SESSION.getInstance().getUser(mContext);
        OkHttpClient okHttpClient = new OkHttpClient();
        // 创建一个Request
        String rul = "http://meeting-api.example/index.php/Home/api/huiyi_zhuangtai/huiyi_id/" + mItem.getId();
        final Request request = new Request.Builder().url(rul)
                .get().build();
        okHttpClient.newCall(request).enqueue(new Callback() {

            @Override
            public void onFailure(Call call, IOException arg1) {
                handler.sendEmptyMessage(2);

            }

            void initdata(String json) {
                try {
                    JSONObject jsonObj = new JSONObject(json);
                    if (jsonObj.getString("code").equals("200")) {
                        JSONObject d = new JSONObject(jsonObj.getString("data"));
                        state = d.getString("state");
                        handler.sendEmptyMessage(6);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    handler.sendEmptyMessage(2);
                }
            }

            @Override
            public void onResponse(Call arg0, Response response) throws IOException {
                String body = response.body().string();
                initdata(body);
            }
        });
    }

    /**
     * Asks the server which meeting the signed-in host is broadcasting now. A returned id that
     * matches mItem posts 7 to re-enter it, and a different id posts 8. A code other than "200"
     * means nothing is running and also posts 7. A signed-in user is required, because that user's
     * id is part of the request path.
     */
    public void GetStrat() {
        User user =
                SESSION.getInstance().getUser(mContext);
        OkHttpClient okHttpClient = new OkHttpClient();
        // 创建一个Request
        String rul = "http://meeting-api.example/index.php/Home/api/zhubo_zhuangtai/id/" + user.getId();
        final Request request = new Request.Builder().url(rul)
                .get().build();
        okHttpClient.newCall(request).enqueue(new Callback() {

            @Override
            public void onFailure(Call call, IOException arg1) {
                handler.sendEmptyMessage(2);

            }

            void initdata(String json) {
                try {
                    JSONObject jsonObj = new JSONObject(json);
                    if (jsonObj.getString("code").equals("200")) {
                        meeting_id = jsonObj.getString("message");
                        if (meeting_id.equals(mItem.getId())) {
                            handler.sendEmptyMessage(7);
                        } else {
                            handler.sendEmptyMessage(8);
                        }
                    } else {
                        meeting_id = "";
                        handler.sendEmptyMessage(7);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    handler.sendEmptyMessage(2);
                }
            }

            @Override
            public void onResponse(Call arg0, Response response) throws IOException {
                String body = response.body().string();
                initdata(body);
            }
        });
    }

    /**
     * Fetches the next page and appends it. A page with fewer than pageCount rows ends load-more,
     * and an unsuccessful result ends and disables it. If the request fails, page is decremented,
     * so a failed request for page 2 returns page to 1 and the retry asks for page 2 again.
     * Without network, page is left unchanged.
     */
    public void loadMore() {
        try {
            if (NetworkDetector.isNetworkAvailable(this)) {
                page++;
                RetrofitClient.getInstance().getMeetingList(this, page, true, new OnHttpResultListener<HttpResult<List<MeetingModel>>>() {


                    @Override
                    public void onResponse(retrofit2.Call<HttpResult<List<MeetingModel>>> call, HttpResult<List<MeetingModel>> httpResult) {
                        if (httpResult.isSuccessful()) {
                            RoomListActivity.this.mAdapter.addData(httpResult.getData());
                            if (httpResult.getData() != null && httpResult.getData().size() < pageCount) {
                                mAdapter.loadMoreEnd(false);
                                mAdapter.setEnableLoadMore(false);
                            } else {
                                mAdapter.loadMoreComplete();
                            }
                        } else {
                            mAdapter.loadMoreEnd(false);
                            mAdapter.setEnableLoadMore(false);
                            mAdapter.loadMoreFail();
                        }
                    }

                    @Override
                    public void onFailure(retrofit2.Call<HttpResult<List<MeetingModel>>> call, Throwable t) {
                        page--;
                        mAdapter.loadMoreFail();
                    }
                });
            } else {
                Toast.makeText(this, "当前网络不可用，请检测网络", Toast.LENGTH_SHORT).show();
                mAdapter.loadMoreFail();
            }
        } catch (Exception e) {

        }
    }

    /**
     * Meeting selected by a row tap or by the banner button. It is read later by time(),
     * GetMeetingState, GetStrat and handler cases 6 and 7.
     */
    MeetingModel mItem;

    @Override
    public void onRefresh() {
        GetData();
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        try {
            if (NetworkDetector.isNetworkAvailable(this)) {
                AppConfig.iscreate = false;
                // The row's model becomes mItem before the state request, because the asynchronous
                // callbacks read it later.
                mItem = (MeetingModel) mAdapter.getItem(position);
                GetMeetingState();
            } else {
                Toast.makeText(this, "当前网络不可用，请检测网络", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {

        }
    }

    @Override
    public void onLoadMoreRequested() {
        loadMore();
    }

    @Override
    public void refreshStatusBar(boolean isShow) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (mStatusBarHight == 0) {
                setStatusBarHeight(this);
            }
            if (mStatusBarHight > 0) {
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                if (barTopStatus != null) {
                    if (isShow) {
                        barTopStatus.setPadding(0, mStatusBarHight, 0, 0);
                    } else {
                        barTopStatus.setPadding(0, 0, 0, 0);
                    }
                }
            } else if (barTopStatus != null) {
                barTopStatus.setVisibility(View.GONE);
            }
        } else if (barTopStatus != null) {
            barTopStatus.setVisibility(View.GONE);
        }
    }

    static void setStatusBarHeight(Context context) {
        // Reads the platform's status_bar_height dimension; an id of 0 means it is absent, and the
        // cached height then stays 0.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            mStatusBarHight = context.getResources().getDimensionPixelSize(resourceId);
        }
    }

    /**
     * Adapter built on BaseRecyclerAdapter whose convert binds nothing; roomListView is bound to
     * mAdapter instead.
     */
    class RoomAdapter extends BaseRecyclerAdapter<MeetingModel> {

        public RoomAdapter(Context c, int layoutRes) {
            super(c, layoutRes);
        }

        @Override
        public void convert(BaseRecyclerHolder holder, int position) {
        }
    }


}
