/*
 * Shows a paged, pull-to-refresh list of meetings loaded from the server, a banner with the user's
 * next scheduled meeting, and an unread-message icon; the banner and the icon are polled once a
 * second by a Timer through handler1. Tapping a row, or the banner's detail button, stores the
 * chosen meeting in mItem and calls GetMeetingState, whose OkHttp callback runs off the main
 * thread, sets state, and posts message 6 to handler. Message 6 checks the start-time window and
 * the state, and then either opens the live room after camera and microphone checks or, for the
 * meeting's host when it is not live, calls GetStrat, which posts 7 (enter) or 8 (host is busy in
 * another broadcast). Before each launch the meeting is copied into static AppConfig fields and an
 * "isHost" shared setting is written. mItem, state and meeting_id are shared between the network
 * callbacks and the handler, so each must be written before the message that reads it is posted.
 */
package com.tencent.liteav.lyhy.lvb.liveroom.ui.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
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

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;

import retrofit2.Call;

/**
 * Module:   RoomListFragment
 * <p>
 * Function: 所有活动界面
 * <p>
 *
 */
public class RoomListFragment extends Fragment implements BaseQuickAdapter.RequestLoadMoreListener, BaseQuickAdapter
        .OnItemClickListener, SwipeRefreshLayout.OnRefreshListener, ActivityCompat.OnRequestPermissionsResultCallback {
    /**
     * Captured once in onCreate and reused for toasts, network checks, Glide loads and for
     * registering and unregistering the broadcast receiver.
     */
    private Context mContext;
    /**
     * Session user, read in onCreate and again in onCreateView; a null value makes the polling
     * handler skip its work, while getNewData and the schedule button dereference it without a
     * check.
     */
    User user;
    /**
     * Latest "next meeting" returned by getNewData, overwritten on every poll; the banner's detail
     * button copies it into mItem before the state check.
     */
    private MeetingModel meetingModel;
    /**
     * Set by GetStrat to the "message" field of a code-200 reply, which it compares with mItem's
     * id, and cleared to empty on any other code.
     */
    private  String meeting_id="";
    /**
     * Bundle key under which newInstance stores its text argument.
     */
    private static final String ARG_SHOW_TEXT = "text";
    SwipeRefreshLayout refreshLayout;
    /**
     * Static, so it holds the list view of whichever instance ran onCreateView last and is shared
     * across all instances of this fragment.
     */
    public static RecyclerView roomListView = null;
    private ImageView add_img;
    private ImageView msg_img;
    private TextView huiyi_content_tv;
    private TextView see_detail_tv;
    /**
     * Broadcast action that, like "chang_img", makes the receiver reload the first page of the
     * list.
     */
    public static final String ACTION_LOGOUT = "zhibo.exit";
    private String mContentText;
    /**
     * Created in onCreateView and cancelled in onDestroy; its task only posts an empty message, so
     * the polling itself runs on handler1's thread.
     */
    private Timer timer;
    /**
     * Banner container, made visible only when getNewData receives a meeting with a non-empty name
     * and hidden on every other outcome.
     */
    private LinearLayout new_richeng_ll;
    /**
     * Built with the no-argument Handler constructor, so it runs on the looper of the thread that
     * creates the fragment, normally the main thread; the Timer thread only sends messages here,
     * which keeps the view updates in the two polling calls off the Timer thread.
     */
    private Handler handler1 = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The timer ticks regardless of login, so ticks without a session user are dropped
            // here rather than reaching getNewData, which reads user's role without a null check.
            if (user == null) {
                return;
            }
            getNewData();
            getNotReadMessage();
        }
    };
    /**
     * Status-bar height in pixels, cached statically after the first successful lookup; 0 means it
     * is not resolved yet or the platform dimension was not found.
     */
    public static int mStatusBarHight = 0;
    /**
     * UI-thread dispatcher for results produced on OkHttp worker threads: 2 is a network-error
     * toast, 6 decides entry after GetMeetingState, 7 enters the room after GetStrat, 8 reports
     * that the host is already broadcasting another meeting.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Stops the refresh spinner and hides the empty-list view.
                case 1:
                    refreshLayout.setRefreshing(false);
                    l_null.setVisibility(View.GONE);
                    break;
                case 2:
                    Toast.makeText(mContext,"网络错误，请查看网络",Toast.LENGTH_SHORT).show();
                    break;
                // Shows the empty-list view together with a "no live broadcast" toast.
                case 3:
                    l_null.setVisibility(View.VISIBLE);
                    Toast.makeText(mContext,"当前没有直播",Toast.LENGTH_SHORT).show();
                    break;
                // Relies on mItem being set by the tap handler and on state being set by
                // GetMeetingState just before this message was sent.
                case 6:
                    try{
                        // time() gives whole minutes since the start time, negative before it, so
                        // entry opens 30 minutes early. Example: start 10:00, now 09:40 gives -20
                        // and passes; now 09:20 gives -40 and shows the "not started" toast.
                        // Because the division truncates toward zero, 29.5 minutes early gives -29
                        // and still passes.
                        if(time()>-30){
                            // State "1" is the value the row adapter labels as live; in that case
                            // any user may join, otherwise only the meeting's host can go on to
                            // start it.
                            if(state.equals("1")){
                                // On API 23 and above, runtime permissions are checked in order,
                                // camera first and then microphone; when a request is made, this
                                // branch stops, so the room opens only on a later tap once both
                                // are granted.
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                    int permission = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA);
                                    if (permission != PackageManager.PERMISSION_GRANTED) {
                                        ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.CAMERA}, 121);
                                    }else{
                                        int permission1 = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.RECORD_AUDIO);
                                        if (permission1 != PackageManager.PERMISSION_GRANTED) {
                                            ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.RECORD_AUDIO}, 122);
                                        }else {
                                            // The meeting is stashed in static AppConfig fields
                                            // before launch, and IsLogin and iscreate are cleared
                                            // to mark a join rather than a room creation.
                                            AppConfig.IsLogin=false;
                                            AppConfig.MAX_COUNT=mItem.getMax_ren();
                                            AppConfig.MEETINGMODEL=mItem;
                                            AppConfig.ROOMID=mItem.getId();
                                            Intent intent = new Intent(getActivity(), com.tencent.liteav.lyhy.lvb.liveroom.ui.LiveRoomActivity1.class);
                                            intent.putExtra("id", mItem.getId());
                                            intent.putExtra("isBanner", mItem.getAdvert());
                                            intent.putExtra("isPingLun", mItem.getScore());
                                            intent.putExtra("record", mItem.getRecord());
                                            // RoomInfo reuses the meeting id as the room id and
                                            // the meeting name as both name and info; isCreateRoom
                                            // false marks a join.
                                            RoomInfo roomInfo = new RoomInfo();
                                            roomInfo.roomID = mItem.getId();
                                            roomInfo.roomName = mItem.getName();
                                            roomInfo.roomInfo = mItem.getName();
                                            roomInfo.isCreateRoom = false;
                                            AppConfig.ROOMINFO = roomInfo;
                                            // isHost becomes "1" only when a session user exists
                                            // and their id equals the meeting's zhuchiren id;
                                            // every other case writes "0".
                                            if (SESSION.getInstance().getUser(getActivity()) != null) {
                                                if (mItem.getZhuchiren_id().equals(SESSION.getInstance().getUser(getActivity()).getId())) {
                                                    AppConfig.setShared("isHost", "1", getActivity());

                                                } else {
                                                    AppConfig.setShared("isHost", "0", getActivity());

                                                }
                                            } else {
                                                AppConfig.setShared("isHost", "0", getActivity());
                                            }

                                            AppConfig.iscreate=false;
                                            // Launched for a result with code 9876, which
                                            // onActivityResult does not handle, so returning from
                                            // the room does not reload the list.
                                            startActivityForResult(intent, 9876);
                                            AppConfig.IsLogin=false;
                                        }
                                    }
                                }else{
                                    // Below API 23, permissions are granted at install time, so
                                    // this branch runs the same launch steps directly.
                                    AppConfig.IsLogin=false;
                                    AppConfig.MAX_COUNT=mItem.getMax_ren();
                                    AppConfig.MEETINGMODEL=mItem;
                                    AppConfig.ROOMID=mItem.getId();
                                    Intent intent = new Intent(getActivity(), com.tencent.liteav.lyhy.lvb.liveroom.ui.LiveRoomActivity1.class);
                                    intent.putExtra("id", mItem.getId());
                                    intent.putExtra("isBanner", mItem.getAdvert());
                                    intent.putExtra("isPingLun", mItem.getScore());
                                    intent.putExtra("record", mItem.getRecord());
                                    RoomInfo roomInfo = new RoomInfo();
                                    roomInfo.roomID = mItem.getId();
                                    roomInfo.roomName = mItem.getName();
                                    roomInfo.roomInfo = mItem.getName();
                                    roomInfo.isCreateRoom = false;
                                    AppConfig.ROOMINFO = roomInfo;
                                    if (SESSION.getInstance().getUser(getActivity()) != null) {
                                        if (mItem.getZhuchiren_id().equals(SESSION.getInstance().getUser(getActivity()).getId())) {
                                            AppConfig.setShared("isHost", "1", getActivity());

                                        } else {
                                            AppConfig.setShared("isHost", "0", getActivity());

                                        }
                                    } else {
                                        AppConfig.setShared("isHost", "0", getActivity());
                                    }
                                    AppConfig.iscreate=false;
                                    startActivityForResult(intent, 9876);
                                    AppConfig.IsLogin=false;
                                }


                            }else{
                                // Not live: only the host continues, through GetStrat, to check
                                // for a broadcast they already have running. A null session user
                                // throws here and falls into the catch below, which shows the
                                // network toast.
                                if(mItem.getZhuchiren_id().equals(SESSION.getInstance().getUser(mContext).getId())){
                                    GetStrat();
                                }else{

                                    Toast.makeText(mContext,"直播未开始",Toast.LENGTH_SHORT).show();
                                }
                            }
                        }else{
                            // Reached when time() is -30 or less, meaning the meeting starts 30 or
                            // more minutes from now.
                            Toast.makeText(mContext,"会议未开始,提前30分钟才可以进入",Toast.LENGTH_SHORT).show();
                        }
                    }catch (Exception e){
                        // Any exception in this case, such as a null state or mItem, is reported
                        // with the generic network-error toast.
                        Toast.makeText(mContext,"网络错误，请查看网络",Toast.LENGTH_SHORT).show();
                    }

                    break;
                // Sent by GetStrat once the host may enter. Unlike case 6, no banner, comment or
                // record extras are added, the host also gets "isHost1" set to "1", and the room
                // is started without a result.
                case 7:
                    // The same camera-then-microphone sequence as in case 6; when a request is
                    // made, the host has to tap again after granting.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        int permission = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA);
                        if (permission != PackageManager.PERMISSION_GRANTED) {
                            ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.CAMERA}, 121);
                        }else{
                            int permission1 = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.RECORD_AUDIO);
                            if (permission1 != PackageManager.PERMISSION_GRANTED) {
                                ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.RECORD_AUDIO}, 122);
                            }else {
                                try{
                                    AppConfig.IsLogin=false;
                                    // The same AppConfig hand-off as in case 6, done inside a try
                                    // so that a failure shows the network toast instead of
                                    // crashing the handler.
                                    AppConfig.MAX_COUNT=mItem.getMax_ren();
                                    AppConfig.MEETINGMODEL=mItem;
                                    AppConfig.ROOMID=mItem.getId();
                                    Intent intent = new Intent(mContext, com.tencent.liteav.lyhy.lvb.liveroom.ui.LiveRoomActivity1.class);
                                    intent.putExtra("id", mItem.getId());
                                    RoomInfo roomInfo = new RoomInfo();
                                    roomInfo.roomID = mItem.getId();
                                    roomInfo.roomName = mItem.getName();
                                    roomInfo.roomInfo = mItem.getName();
                                    roomInfo.isCreateRoom = false;
                                    AppConfig.ROOMINFO = roomInfo;
                                    if (SESSION.getInstance().getUser(mContext) != null) {
                                        if (mItem.getZhuchiren_id().equals(SESSION.getInstance().getUser(mContext).getId())) {
                                            AppConfig.setShared("isHost", "1", mContext);
                                            AppConfig.setShared("isHost1", "1", mContext);
                                        } else {
                                            AppConfig.setShared("isHost", "0", mContext);

                                        }
                                    } else {
                                        AppConfig.setShared("isHost", "0", mContext);
                                    }
                                    AppConfig.iscreate=false;
                                    AppConfig.IsLogin=false;
                                    startActivity(intent);
                                }catch (Exception e){
                                    Toast.makeText(mContext,"网络错误，请查看网络",Toast.LENGTH_SHORT).show();
                                }
                            }
                        }
                    }else{
                        // Pre-API-23 path: no runtime checks, same launch steps.
                        try{
                            AppConfig.IsLogin=false;
                            AppConfig.MAX_COUNT=mItem.getMax_ren();
                            AppConfig.MEETINGMODEL=mItem;
                            AppConfig.ROOMID=mItem.getId();
                            Intent intent = new Intent(mContext, com.tencent.liteav.lyhy.lvb.liveroom.ui.LiveRoomActivity1.class);
                            intent.putExtra("id", mItem.getId());
                            RoomInfo roomInfo = new RoomInfo();
                            roomInfo.roomID = mItem.getId();
                            roomInfo.roomName = mItem.getName();
                            roomInfo.roomInfo = mItem.getName();
                            roomInfo.isCreateRoom = false;
                            AppConfig.ROOMINFO = roomInfo;
                            if (SESSION.getInstance().getUser(mContext) != null) {
                                if (mItem.getZhuchiren_id().equals(SESSION.getInstance().getUser(mContext).getId())) {
                                    AppConfig.setShared("isHost", "1", mContext);
                                    AppConfig.setShared("isHost1", "1", mContext);
                                } else {
                                    AppConfig.setShared("isHost", "0", mContext);

                                }
                            } else {
                                AppConfig.setShared("isHost", "0", mContext);
                            }
                            AppConfig.iscreate=false;
                            AppConfig.IsLogin=false;
                            startActivity(intent);
                        }catch (Exception e){
                            Toast.makeText(mContext,"网络错误，请查看网络",Toast.LENGTH_SHORT).show();
                        }
                    }
                    break;
                case 8:
                    // GetStrat found that the host is broadcasting a different meeting, so entry
                    // is refused with a toast.
                    Toast.makeText(mContext,"您有已开始的直播，请您先结束之前的直播",Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    };
    /**
     * Created and registered by initReceiver, unregistered and nulled in onDestroyView.
     */
    protected BroadcastReceiver receiver;
    /**
     * Registers one receiver for ACTION_LOGOUT and "chang_img"; both actions trigger onRefresh,
     * which reloads page 1. Registration errors are swallowed, leaving the fragment without the
     * receiver.
     */
    private void initReceiver() {
        try {
            receiver = new BroadcastReceiver(){
                @Override
                public void onReceive(final Context context, final Intent intent) {
                    if (intent.getAction().equals(ACTION_LOGOUT)) {
                        onRefresh();
                    }else if(intent.getAction().equals("chang_img")){
                        onRefresh();
                    }
                }
            };
            IntentFilter filter = new IntentFilter();
            filter.addAction(ACTION_LOGOUT);
            filter.addAction("chang_img");
            mContext.registerReceiver(receiver, filter);
        }catch (Exception e1){

        }
    }



    /**
     * Meeting state from the latest GetMeetingState reply; written on an OkHttp thread and read by
     * case 6 on the main thread after the message is delivered.
     */
    String state;

    /**
     * 1-based page index; GetData resets it to 1, and loadMore increments it before the request
     * and decrements it on a transport failure.
     */
    int page = 1;
    /**
     * Page size threshold: a page with fewer items is treated as the last one.
     */
    int pageCount = 10;
    /**
     * List adapter built in onCreateView; GetData does nothing while it is still null.
     */
    BaseQuickAdapter<MeetingModel, BaseViewHolder> mAdapter;

    /**
     * The meeting the user last chose, from a row or the banner; GetMeetingState, time(), GetStrat
     * and cases 6 and 7 all read it.
     */
    MeetingModel mItem;
    /**
     * Top bar that refreshStatusBar pads by the status-bar height or hides.
     */
    View barTopStatus;
    View rootView;
    /**
     * Empty-state view, shown when the list request reports no success.
     */
    LinearLayout l_null;
    /**
     * Factory that stores the given text in the arguments bundle under ARG_SHOW_TEXT.
     */
    public static RoomListFragment newInstance(String text) {
        RoomListFragment fragment = new RoomListFragment();
        Bundle args = new Bundle();
        args.putString(ARG_SHOW_TEXT, text);
        fragment.setArguments(args);
        return fragment;
    }

    public RoomListFragment() {
        // Required empty public constructor
    }

    /**
     * Caches the context and session user, and publishes this instance in the static
     * AppConfig.ROOMLIST1.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = getContext();
        user = SESSION.getInstance().getUser(mContext);
        AppConfig.ROOMLIST1=this;
    }

    /**
     * Public entry point that reloads the first page through GetData.
     */
    public void resRoomList (){
        GetData();
    }
    /**
     * Builds the views and adapter, starts the first load, registers the receiver and starts the
     * one-second poll, in that order; any exception shows a toast and returns a null view.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment

        try{
            rootView = inflater.inflate(R.layout.roomlist, container, false);
            user = SESSION.getInstance().getUser(mContext);
            new_richeng_ll = (LinearLayout) rootView.findViewById(R.id.new_richeng_ll);
            huiyi_content_tv = (TextView) rootView.findViewById(R.id.huiyi_content_tv);
            see_detail_tv = (TextView) rootView.findViewById(R.id.see_detail_tv);
            rootView.findViewById(R.id.go_zhibo_ll).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Role "0" opens the MyRiCheng screen for result 998, which reloads the list
                    // on RESULT_OK; every other role opens MyCanHuiRiCheng without a result.
                    if (!TextUtils.isEmpty(user.getRole_id()) && "0".equals(user.getRole_id())) {
                        Intent intent = new Intent(mContext, com.tencent.liteav.lyhy.lvb.liveroom.ui.my.MyRiChengActivity.class);
                        startActivityForResult(intent, 998);
                    } else {
                        Intent intent = new Intent(mContext, com.tencent.liteav.lyhy.lvb.liveroom.ui.my.MyCanHuiRiChengActivity.class);
                        startActivity(intent);
                    }

                }
            });
            msg_img = (ImageView) rootView.findViewById(R.id.msg_img);
            msg_img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Sets the static TS_TYPE to 0 before opening the message screen.
                    AppConfig.TS_TYPE=0;
                    Intent intent = new Intent(mContext, com.tencent.liteav.lyhy.lvb.liveroom.ui.MyMessageActivity.class);
                    startActivity(intent);
                }
            });
            roomListView = (RecyclerView) rootView.findViewById(R.id.rtmproom_room_listview);
            roomListView.setLayoutManager(new LinearLayoutManager(mContext));
            refreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.refreshLayout);
            add_img = (ImageView) rootView.findViewById(R.id.add_img);
            if (user != null && !TextUtils.isEmpty(user.getRole_id()) && "0".equals(user.getRole_id())) {
                add_img.setVisibility(View.GONE);
            } else {
                add_img.setVisibility(View.GONE);
            }
            // Opens CreateRoomActivity with request code 6789; onActivityResult reloads the list
            // when it returns RESULT_OK.
            add_img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    Intent intent = new Intent(mContext, CreateRoomActivity.class);
                    startActivityForResult(intent, 6789);
                }
            });
            // Row binder: it fills the title, start time, zhuchiren name and position, then
            // chooses the state styling and the avatar for each meeting.
            mAdapter = new BaseQuickAdapter<MeetingModel, BaseViewHolder>(R.layout.room_item) {
                @Override
                protected void convert(BaseViewHolder holder, MeetingModel item) {
                    holder.setText(R.id.title, item.getName());
                    holder.setText(R.id.start_time, item.getStart_time());
                    holder.setText(R.id.anchor, item.getZhuchiren_name());
                    holder.setText(R.id.zhicheng_tv, item.getPosition());
                    final LinearLayout ll = (LinearLayout) holder.getView(R.id.dian);
                    // State "0" is shown as waiting, "1" as live with the extra state1 label
                    // visible, and any other value as ended; a null state throws during binding.
                    if (item.getState().equals("0")) {
                        ll.setBackgroundResource(R.drawable.dian_bg1);
                        holder.setText(R.id.state_tv, "等待直播");
                        holder.getView(R.id.state_ll).setBackgroundResource(R.drawable.form_login_backgroud110);
                        ((ImageView)holder.getView(R.id.state)).setImageResource(R.drawable.not);
                        holder.getView(R.id.state1_tv).setVisibility(View.GONE);
                    } else if (item.getState().equals("1")) {
                        ll.setBackgroundResource(R.drawable.dian_bg);
                        holder.setText(R.id.state_tv, "正在直播");
                        holder.getView(R.id.state_ll).setBackgroundResource(R.drawable.form_login_backgroud111);
                        ((ImageView)holder.getView(R.id.state)).setImageResource(R.drawable.s_start);
                        holder.getView(R.id.state1_tv).setVisibility(View.VISIBLE);
                    } else {
                        ll.setBackgroundResource(R.drawable.dian_bg1);
                        holder.setText(R.id.state_tv, "直播已结束");
                        holder.getView(R.id.state_ll).setBackgroundResource(R.drawable.form_login_backgroud110);
                        ((ImageView)holder.getView(R.id.state)).setImageResource(R.drawable.not);
                        holder.getView(R.id.state1_tv).setVisibility(View.GONE);
                    }
                    final CircleImageView touxiang = holder.getView(R.id.heand_iv);
                    final CustomView headTv = holder.getView(R.id.head_tv);
                    // Avatar choice: with no URL and no name, the default portrait is shown; with
                    // no URL but a name, the name's first character is shown in the text avatar;
                    // with a URL, Glide loads it into the circle image.
                    if (TextUtils.isEmpty(item.getZhuchiren_url())) {
                        if (TextUtils.isEmpty(item.getZhuchiren_name())) {
                            headTv.setVisibility(View.GONE);
                            touxiang.setVisibility(View.VISIBLE);
                            Glide.with(mContext.getApplicationContext()).load(R.drawable.img_portrait).into(touxiang);
                        } else {
                            headTv.setVisibility(View.VISIBLE);
                            touxiang.setVisibility(View.GONE);
                            // substring(0, 1) takes the first UTF-16 unit of the name, and the
                            // name is non-empty here because of the check above.
                            headTv.setText(item.getZhuchiren_name().substring(0, 1));
                        }
                    } else {
                        headTv.setVisibility(View.GONE);
                        touxiang.setVisibility(View.VISIBLE);
                        // A value starting with "http" is loaded as is; any other value is treated
                        // as a path and prefixed with the server host.
                        if (item.getZhuchiren_url().startsWith("http")) {
                            Glide.with(mContext.getApplicationContext()).load(item.getZhuchiren_url()).listener(new RequestListener<Drawable>() {
                                @Override
                                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                    // On a load failure, the default portrait is loaded into the
                                    // same view through handler; returning false lets Glide go on
                                    // with its own failure handling for the request.
                                    handler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            Glide.with(mContext.getApplicationContext()).load(R.drawable.img_portrait).into(touxiang);
                                        }
                                    });
                                    return false;
                                }
                                @Override
                                public boolean onResourceReady(Drawable drawable, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                    return false;
                                }
                            }).into(touxiang);
                        } else {
                            Glide.with(mContext.getApplicationContext()).load("http://meetingapi.example" + item.getZhuchiren_url()).listener(new RequestListener<Drawable>() {
                                @Override
                                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                    handler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            Glide.with(mContext).load(R.drawable.img_portrait).into(touxiang);
                                        }
                                    });
                                    return false;
                                }
                                @Override
                                public boolean onResourceReady(Drawable drawable, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                    return false;
                                }
                            }).into(touxiang);
                        }
                    }

                }
            };
            // Registers this fragment as the pull-to-refresh listener (onRefresh reloads page 1)
            // and as the row click listener.
            refreshLayout.setColorSchemeResources(R.color.green);
            refreshLayout.setOnRefreshListener(this);
            mAdapter.setOnItemClickListener(this);
            mAdapter.setOnLoadMoreListener(this, roomListView);
            mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
                @Override
                public void onLoadMoreRequested() {
                    loadMore();
                }
            }, roomListView);
            // The adapter is attached only after its listeners are set.
            roomListView.setAdapter(mAdapter);
            barTopStatus = rootView.findViewById(R.id.bar_top_status);
            // Pads the top bar below a translucent status bar on API 19 and above.
            refreshStatusBar(true);
            l_null = (LinearLayout) rootView.findViewById(R.id.l_null);
            // l_null is assigned just before this call because GetData's callbacks set its
            // visibility.
            GetData();
            initReceiver();
            // First tick after 1 s, then every 1 s; each tick posts to handler1, which starts two
            // network requests, the next-meeting banner and the unread count.
            timer = new Timer();
            timer.schedule(new TimerTask() {
                               @Override
                               public void run() {
                                   handler1.sendEmptyMessage(0);
                               }
                           }
                    , 1000, 1 * 1000);
            see_detail_tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Uses the same entry path as a row tap, but with the banner's meeting, which
                    // stays null until getNewData succeeds.
                    if(NetworkDetector.isNetworkAvailable(mContext)) {
                        //进入到直播房间
                        AppConfig.iscreate=false;
                        mItem = meetingModel;
                        GetMeetingState();
                    }else {
                        Toast.makeText(mContext,"当前网络不可用，请检测网络",Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }catch (Exception e){
            // Any setup failure leaves a null view, so the fragment shows no UI.
            Toast.makeText(mContext,"网络错误，请查看网络",Toast.LENGTH_SHORT).show();
            rootView  = null;
        }

        return rootView;
    }

    /**
     * Unread-message poll: a successful reply with a numeric count above 0 shows the "news" icon,
     * and 0, empty, unsuccessful or failed replies show "new1". Example: "3" gives news, "0" gives
     * new1, and a non-numeric "x" throws NumberFormatException and shows the network toast.
     */
    public void getNotReadMessage(){
        RetrofitClient1.getInstance().getNotReadMessageCount(mContext, new OnHttpResultListener<HttpResultJava<String>>() {
            @Override
            public void onResponse(Call<HttpResultJava<String>> call, HttpResultJava<String> httpResult) {
                try{
                    if (httpResult.isSuccessful()) {
                        String count = httpResult.getData();
                        if(count!=null&&!"".equals(count)){
                            int mcount = Integer.parseInt(count);
                            if(mcount>0){
                                msg_img.setImageResource(R.drawable.news);
                            }else{
                                msg_img.setImageResource(R.drawable.new1);
                            }
                        }else{
                            msg_img.setImageResource(R.drawable.new1);
                        }
                    }else{
                        msg_img.setImageResource(R.drawable.new1);
                    }
                }catch (Exception e){
                    Toast.makeText(mContext,"网络错误，请查看网络",Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void onFailure(Call<HttpResultJava<String>> call, Throwable t) {
                msg_img.setImageResource(R.drawable.new1);
            }
        });
    }

    /**
     * Chooses the endpoint by role, getMyNewRiCheng for role "0" and getMyNewCanHuiRiCheng
     * otherwise; both fill the banner the same way. A successful reply with null data throws
     * inside the try and shows the "data error" toast.
     */
    public void getNewData() {
        if (!TextUtils.isEmpty(user.getRole_id()) && "0".equals(user.getRole_id())) {
            //有会议功能的

            RetrofitClient.getInstance().getMyNewRiCheng(mContext, new OnHttpResultListener<HttpResult<MeetingModel>>() {
                @Override
                public void onResponse(Call<HttpResult<MeetingModel>> call, HttpResult<MeetingModel> httpResult) {
                    try {
                        if (httpResult.isSuccessful()) {
                            meetingModel = httpResult.getData();
                            // The banner is shown only for a meeting with a name; its text is the
                            // start time, four spaces, then the name.
                            if (!TextUtils.isEmpty(meetingModel.getName())) {
                                huiyi_content_tv.setText(meetingModel.getStart_time() + "    " + meetingModel.getName());
                                new_richeng_ll.setVisibility(View.VISIBLE);
                                // The detail button mirrors the row styling: "0" waiting, "1"
                                // live, anything else ended.
                                if (meetingModel.getState().equals("0")) {
                                    see_detail_tv.setText("等待直播");
                                    see_detail_tv.setBackgroundResource(R.drawable.form_login_backgroud110);
                                } else if (meetingModel.getState().equals("1")) {
                                    see_detail_tv.setBackgroundResource(R.drawable.form_login_backgroud111);
                                    see_detail_tv.setText("正在直播");
                                } else {
                                    see_detail_tv.setBackgroundResource(R.drawable.form_login_backgroud110);
                                    see_detail_tv.setText("直播已结束");
                                }
                            } else {
                                new_richeng_ll.setVisibility(View.GONE);
                            }
                        } else {
                            new_richeng_ll.setVisibility(View.GONE);
                        }

                    } catch (Exception e) {
                        Toast.makeText(mContext, "数据有误，请查看网络", Toast.LENGTH_SHORT).show();
                    }

                }

                @Override
                public void onFailure(Call<HttpResult<MeetingModel>> call, Throwable t) {
                    // A transport failure hides the banner without a toast, so a poll every second
                    // does not flood the screen.
                    new_richeng_ll.setVisibility(View.GONE);
                }
            });

        } else {
            //普通可会人员
            RetrofitClient.getInstance().getMyNewCanHuiRiCheng(mContext, new OnHttpResultListener<HttpResult<MeetingModel>>() {
                @Override
                public void onResponse(Call<HttpResult<MeetingModel>> call, HttpResult<MeetingModel> httpResult) {
                    try{
                        // Same handling as the role-"0" branch; meetingModel is simply assigned
                        // twice.
                        if (httpResult.isSuccessful()) {
                            meetingModel = httpResult.getData();
                            if (!TextUtils.isEmpty(meetingModel.getName())) {
                                meetingModel = httpResult.getData();
                                huiyi_content_tv.setText(meetingModel.getStart_time() + "    " + meetingModel.getName());
                                new_richeng_ll.setVisibility(View.VISIBLE);
                                if (meetingModel.getState().equals("0")) {
                                    see_detail_tv.setText("等待直播");
                                    see_detail_tv.setBackgroundResource(R.drawable.form_login_backgroud110);
                                } else if (meetingModel.getState().equals("1")) {
                                    see_detail_tv.setBackgroundResource(R.drawable.form_login_backgroud111);
                                    see_detail_tv.setText("正在直播");
                                } else {
                                    see_detail_tv.setBackgroundResource(R.drawable.form_login_backgroud110);
                                    see_detail_tv.setText("已结束");
                                }

                            } else {
                                new_richeng_ll.setVisibility(View.GONE);
                            }
                        } else {
                            new_richeng_ll.setVisibility(View.GONE);
                        }

                    }catch (Exception e){
                        Toast.makeText(mContext,"数据有误，请查看网络",Toast.LENGTH_SHORT).show();
                    }

                }

                @Override
                public void onFailure(Call<HttpResult<MeetingModel>> call, Throwable t) {
                    new_richeng_ll.setVisibility(View.GONE);
                }
            });
        }

    }

    /**
     * Unregisters the receiver with the view, and nulls the field so that a later call skips the
     * unregister.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (receiver != null) {
            try {
                mContext.unregisterReceiver(receiver);
            } catch (Exception e) {

            }
            receiver = null;
        }
    }

    /**
     * The timer is stopped here with the fragment rather than with the view, and nulled so that a
     * repeated call does nothing.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }


    /**
     * Request 6789 (room creation) and 998 (schedule screen) reload page 1 when they return
     * RESULT_OK; other codes, including 9876 from the room, are ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);


        if (requestCode == 6789) {
            getActivity();
            // Handle data here
            if (resultCode == Activity.RESULT_OK) {
                GetData();
            }
        }
        if (requestCode == 998) {
            getActivity();
            // Handle data here
            if (resultCode == Activity.RESULT_OK) {
                GetData();
            }
        }
    }
    /**
     * Re-runs the entry decision of case 6 after 2 s, so mItem and state must already hold the
     * meeting to enter.
     */
    public void inroom() {
        handler.sendEmptyMessageDelayed(6,2000);
    }

    /**
     * Minutes from mItem's start time to now, parsed as "yyyy-MM-dd HH:mm" in the default time
     * zone. Example: start 14:00, now 14:45 gives 45, and now 13:50 gives -10. A parse failure or
     * null start returns 0, which passes the -30 window check.
     */
    long time(){
        long min=0;
        try{
            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            long diff = 0;
            Date curDate = new Date(System.currentTimeMillis());
            Date date = df.parse(mItem.getStart_time());
            diff = curDate.getTime() - date.getTime();
            min = (diff / (60 * 1000));
        }catch (Exception e){

        }
        return min;
    }
    /**
     * Handles only request 121 (camera): when it was denied but the rationale may still be shown,
     * the microphone is requested next if it is still missing. Other codes, including 122, are
     * ignored.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 121:
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (grantResults.length > 0 && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                        boolean b = shouldShowRequestPermissionRationale(permissions[0]);
                        if (b) {
                            int permission1 = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.RECORD_AUDIO);
                            if (permission1 != PackageManager.PERMISSION_GRANTED) {
                                //此处申请只有录音权限，如果需要同意可以添加
                                ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.RECORD_AUDIO}, 122);
                            }
                        }
                    }
                }
                break;
        }

    }

    /**
     * Reloads page 1: it disables load-more, shows the spinner and resets page. On success it
     * replaces the list and marks the end when fewer than pageCount items came back, for example 7
     * of 10 shows the no-more footer. An unsuccessful reply clears the list and shows the empty
     * view. Without network it only toasts, and before onCreateView (adapter null) it does
     * nothing.
     */
    public void GetData() {
    try{
        if (NetworkDetector.isNetworkAvailable(mContext)) {
            if (mAdapter != null) {
                mAdapter.setEnableLoadMore(false);
                refreshLayout.setRefreshing(true);
                page = 1;
                RetrofitClient.getInstance().getMeetingList(mContext, page, false, new OnHttpResultListener<HttpResult<List<MeetingModel>>>() {
                    @Override
                    public void onResponse(Call<HttpResult<List<MeetingModel>>> call, HttpResult<List<MeetingModel>> httpResult) {
                        if (httpResult.isSuccessful()) {
                            refreshLayout.setRefreshing(false);
                            mAdapter.setNewData(httpResult.getData());
                            // When the data is null, the size check is skipped and the reply
                            // counts as a full page, so load-more stays on.
                            if (httpResult.getData() != null && httpResult.getData().size() < pageCount) {
                                //如果不够一页,显示没有更多数据布局
                                mAdapter.loadMoreEnd(false);
                                mAdapter.setEnableLoadMore(false);
                            } else {
                                mAdapter.loadMoreComplete();
                            }
                            l_null.setVisibility(View.GONE);
                        } else {
                            l_null.setVisibility(View.VISIBLE);
                            mAdapter.setNewData(null);
                            Toast.makeText(mContext, "当前没有直播", Toast.LENGTH_SHORT).show();
                            refreshLayout.setRefreshing(false);
                            mAdapter.loadMoreFail();
                        }
                        // Scrolls to the top after any reply so that the new first page is
                        // visible.
                        roomListView.scrollToPosition(0);
                    }

                    @Override
                    public void onFailure(Call<HttpResult<List<MeetingModel>>> call, Throwable t) {
                        // A transport failure leaves the current list in place and only stops the
                        // spinner.
                        refreshLayout.setRefreshing(false);
                        mAdapter.loadMoreFail();

                    }
                });
            }
        } else {
            Toast.makeText(mContext, "当前网络不可用，请检测网络", Toast.LENGTH_SHORT).show();
            refreshLayout.setRefreshing(false);
        }

    }catch (Exception e){

    }

    }

   /**
    * Fetches the chosen meeting's state with a fresh OkHttp client and a GET on mItem's id; the
    * callback runs on an OkHttp worker thread, so its result is handed to the UI through handler
    * messages 2 or 6.
    */
   public  void GetMeetingState() {
       final User user = SESSION.getInstance().getUser(mContext);
       OkHttpClient okHttpClient = new OkHttpClient();
       String rul = "http://meetingapi.example/index.php/Home/api/huiyi_zhuangtai/huiyi_id/"+mItem.getId();
       Request request = new okhttp3.Request.Builder().url(rul).get().build();
       okHttpClient.newCall(request).enqueue(new okhttp3.Callback() {
           @Override
           public void onFailure(okhttp3.Call call, IOException e) {
               handler.sendEmptyMessage(2);

           }
           // Expects JSON whose "code" is "200" and whose "data" holds an object with "state";
           // getString returns that object's text, which is parsed again. Any other code or any
           // parse error sends 2.
           void initdata(String json){
               JSONObject jsonObj = null;
               try {
                   jsonObj = new JSONObject(json);
                   if (jsonObj.getString("code").equals("200")) {
                       JSONObject data = new JSONObject(jsonObj.getString("data"));
                       state=data.getString("state");
                       handler.sendEmptyMessage(6);
                   }else{
                       handler.sendEmptyMessage(2);
                   }
               } catch (Exception e) {
                   e.printStackTrace();
                   handler.sendEmptyMessage(2);
               }
           }
           @Override
           public void onResponse(okhttp3.Call call, Response response) throws IOException {
               // Reads the body on the worker thread; non-2xx responses are parsed the same way
               // and usually end in message 2.
               String responseBody = response.body().string();
               initdata(responseBody);
           }
       });
   }

/**
 * Asks whether the session user is already broadcasting; called from case 6 inside its try, so a
 * null session user throws there and shows the network toast.
 */
public  void GetStrat() {
    User user = SESSION.getInstance().getUser(mContext);
    OkHttpClient okHttpClient = new OkHttpClient();
    String rul = "http://meetingapi.example/index.php/Home/api/zhubo_zhuangtai/id/"+user.getId();
    Request request = new okhttp3.Request.Builder().url(rul).get().build();
    okHttpClient.newCall(request).enqueue(new okhttp3.Callback() {
        @Override
        public void onFailure(okhttp3.Call call, IOException e) {
            handler.sendEmptyMessage(2);

        }
        void initdata(String json){
            JSONObject jsonObj = null;
            try {
                jsonObj = new JSONObject(json);
                // With code "200", "message" holds the meeting id the user is broadcasting: the
                // same id as mItem sends 7 to resume, a different one sends 8. Any other code
                // means no active broadcast, so meeting_id is cleared and 7 is sent.
                if (jsonObj.getString("code").equals("200")) {
                    meeting_id=jsonObj.getString("message");
                    if(meeting_id.equals(mItem.getId())){
                        //继续播放
                        handler.sendEmptyMessage(7);
                    }else{
                        //提示！
                        handler.sendEmptyMessage(8);
                    }
                }else{
                    meeting_id = "";

                    handler.sendEmptyMessage(7);
                }
            } catch (Exception e) {
                e.printStackTrace();
                handler.sendEmptyMessage(2);
            }
        }
        @Override
        public void onResponse(okhttp3.Call call, Response response) throws IOException {
            String responseBody = response.body().string();
            initdata(responseBody);
        }
    });
}
    /**
     * Loads the next page: page is incremented before the request; on success the items are
     * appended, and a short page, for example 4 of 10, ends loading. A transport failure rolls
     * page back, so moving from 2 back to 1 means a retry asks for page 2 again. Without network,
     * page is unchanged and the footer shows failure.
     */
    public void loadMore() {
        try {
            if (NetworkDetector.isNetworkAvailable(mContext)) {
                page++;
                RetrofitClient.getInstance().getMeetingList(mContext, page, true, new OnHttpResultListener<HttpResult<List<MeetingModel>>>() {
                    @Override
                    public void onResponse(Call<HttpResult<List<MeetingModel>>> call, HttpResult<List<MeetingModel>> httpResult) {
                        if (httpResult.isSuccessful()) {
                            if (httpResult.getData() != null) {
                                mAdapter.addData(httpResult.getData());
                            }
                            if (httpResult.getData() != null && httpResult.getData().size() < pageCount) {
                                //如果不够一页,显示没有更多数据布局
                                mAdapter.loadMoreEnd(false);
                                mAdapter.setEnableLoadMore(false);
                            } else {
                                mAdapter.loadMoreComplete();
                            }
                        } else {
                            // An unsuccessful reply turns load-more off but does not roll back
                            // page; only a later GetData resets it.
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
                Toast.makeText(mContext, "当前网络不可用，请检测网络", Toast.LENGTH_SHORT).show();
                mAdapter.loadMoreFail();
            }
        } catch (Exception e) {

        }
    }

    /**
     * Swipe-to-refresh, and the broadcast receiver, both reload page 1.
     */
    @Override
    public void onRefresh() {
        GetData();

    }


    /**
     * Row tap: with network available, it stores the row's meeting in mItem and starts the state
     * check that leads to handler message 6; exceptions are swallowed.
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        try {
            if (NetworkDetector.isNetworkAvailable(mContext)) {
            //进入到直播房间
            AppConfig.iscreate=false;
            mItem = mAdapter.getItem(position);
            GetMeetingState();
        } else {
            Toast.makeText(mContext, "当前网络不可用，请检测网络", Toast.LENGTH_SHORT).show();
        }
        } catch (Exception e) {

        }
    }

    /**
     * Adapter load-more callback, which fetches the next page.
     */
    @Override
    public void onLoadMoreRequested() {
        loadMore();
    }

    /**
     * On API 19 and above, it makes the status bar translucent and pads the top bar by its height
     * (isShow) or removes the padding; when the height cannot be resolved the bar is hidden, and
     * below API 19 it is always hidden.
     */
    public void refreshStatusBar(boolean isShow) {

        if (Build.VERSION.SDK_INT >= 19) {
            if (mStatusBarHight == 0)
                setStatusBarHeight(mContext);
            if (mStatusBarHight > 0) {
                getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                if (barTopStatus != null) {
                    if(isShow){
                        barTopStatus.setPadding(0, mStatusBarHight, 0, 0);
                    }else{
                        barTopStatus.setPadding(0, 0, 0, 0);
                    }

                }
            } else {
                if (barTopStatus != null)
                    barTopStatus.setVisibility(View.GONE);
            }
        } else {
            if (barTopStatus != null)
                barTopStatus.setVisibility(View.GONE);
        }
    }

    /**
     * Looks up the platform's "status_bar_height" dimension; an identifier of 0 means it was not
     * found, and the cached height stays 0.
     */
    static void setStatusBarHeight(Context context) {
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0)
            mStatusBarHight = context.getResources().getDimensionPixelSize(resourceId);
    }

    /**
     * Adapter over BaseRecyclerAdapter whose convert binds nothing, so its rows would show only
     * the layout's static content.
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
