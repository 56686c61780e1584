package com.tencent.liteav.lyhy.lvb.liveroom.ui.my;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lorbera.klnmy.R;
import com.tencent.liteav.lyhy.AppConfig;
import com.tencent.liteav.lyhy.BaseActivity;
import com.tencent.liteav.lyhy.common.SESSION;
import com.tencent.liteav.lyhy.common.calendarview.base.TaskDay;
import com.tencent.liteav.lyhy.common.calendarview.base.calendar.Calendar;
import com.tencent.liteav.lyhy.common.calendarview.base.calendar.CalendarLayout;
import com.tencent.liteav.lyhy.common.calendarview.base.calendar.CalendarView;
import com.tencent.liteav.lyhy.common.http.OnHttpResultListener;
import com.tencent.liteav.lyhy.common.http.RecycleViewDivider;
import com.tencent.liteav.lyhy.common.http.RetrofitClient;
import com.tencent.liteav.lyhy.common.http.resultBean.HttpResult;
import com.tencent.liteav.lyhy.common.http.resultBean.User;
import com.tencent.liteav.lyhy.common.model.MeetingModel;
import com.tencent.liteav.lyhy.common.widget.CircleImageView;
import com.tencent.liteav.lyhy.common.widget.CustomView;
import com.tencent.liteav.lyhy.lvb.liveroom.roomutil.commondef.NetworkDetector;
import com.tencent.liteav.lyhy.lvb.liveroom.roomutil.commondef.RoomInfo;
import com.tencent.liteav.lyhy.lvb.liveroom.ui.LiveRoomActivity1;

import org.json.JSONObject;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import retrofit2.Call;

/**
 * 参会人的日程：月历上标出要参加会议的日子（“会”），选中一天列出当天要参加的会议；
 * 点会议的状态按钮进入直播间（进入规则同会议列表：开始前 30 分钟起可进，直播中才能观看）。
 */
public class MyCanHuiRiChengActivity extends BaseActivity implements CalendarView.OnCalendarSelectListener,
        CalendarView.OnMonthChangeListener, CalendarView.OnYearChangeListener {
    private static final String API = "http://api.example/index.php/Home/api/";

    private TextView mTextMonthDay, mTextYear, mTextLunar;
    private CalendarView mCalendarView;
    private CalendarLayout mCalendarLayout;
    private int mYear;
    private List<TaskDay> taskDays = new ArrayList<>();
    private BaseQuickAdapter<MeetingModel, BaseViewHolder> mAdapter;
    private String sDay;
    private final Handler main = new Handler(Looper.getMainLooper());

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_canhui_richeng);
        findViewById(R.id.back_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mCalendarLayout = (CalendarLayout) findViewById(R.id.calendarLayout);
        mCalendarView = (CalendarView) findViewById(R.id.calendarView);
        mTextMonthDay = (TextView) findViewById(R.id.tv_month_day);
        mTextYear = (TextView) findViewById(R.id.tv_year);
        mTextLunar = (TextView) findViewById(R.id.tv_lunar);
        TextView currentDay = (TextView) findViewById(R.id.tv_current_day);
        mTextMonthDay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!mCalendarLayout.isExpand()) {
                    mCalendarLayout.expand();
                } else {
                    mCalendarView.showYearSelectLayout(mYear);
                    mTextLunar.setVisibility(View.GONE);
                    mTextYear.setVisibility(View.GONE);
                    mTextMonthDay.setText(String.valueOf(mYear));
                }
            }
        });
        currentDay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCalendarView.scrollToCalendar(mCalendarView.getCurYear(), mCalendarView.getCurMonth(), mCalendarView.getCurDay());
            }
        });
        mCalendarView.setOnCalendarSelectListener(this);
        mCalendarView.setOnMonthChangeListener(this);
        mCalendarView.setOnYearChangeListener(this);
        mYear = mCalendarView.getCurYear();
        mTextYear.setText(String.valueOf(mYear));
        mTextMonthDay.setText(mCalendarView.getCurMonth() + "月" + mCalendarView.getCurDay() + "日");
        mTextLunar.setText("今日");
        currentDay.setText(String.valueOf(mCalendarView.getCurDay()));

        RecyclerView list = (RecyclerView) findViewById(R.id.renwu_rv);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.addItemDecoration(new RecycleViewDivider(this, LinearLayoutManager.VERTICAL, 1, getResources().getColor(R.color.common_bg)));
        mAdapter = new BaseQuickAdapter<MeetingModel, BaseViewHolder>(R.layout.activity_my_canhui_richeng_item) {
            @Override
            protected void convert(BaseViewHolder helper, final MeetingModel item) {
                helper.setText(R.id.time_tv, item.getStart_time());
                helper.setText(R.id.content_tv, item.getName());
                helper.setText(R.id.type_tv, item.getType_name());
                ImageView stateIv = helper.getView(R.id.state_iv);
                TextView stateTv = helper.getView(R.id.state_tv);
                if ("0".equals(item.getState())) {
                    stateIv.setImageResource(R.drawable.eyes);
                    stateTv.setText("等待直播");
                    stateTv.setTextColor(getResources().getColor(R.color.titletextcolor));
                } else if ("1".equals(item.getState())) {
                    stateIv.setImageResource(R.drawable.live_room);
                    stateTv.setText("正在直播");
                    stateTv.setTextColor(getResources().getColor(R.color.maincolor));
                } else {
                    stateIv.setImageResource(R.drawable.eyes);
                    stateTv.setText("直播已结束");
                    stateTv.setTextColor(getResources().getColor(R.color.titletextcolor));
                }
                CircleImageView head = helper.getView(R.id.touxiang_iv);
                CustomView headTv = helper.getView(R.id.head_tv);
                String url = item.getZhuchiren_url();
                if (TextUtils.isEmpty(url)) {
                    if (TextUtils.isEmpty(item.getZhuchiren_name())) {
                        headTv.setVisibility(View.GONE);
                        head.setVisibility(View.VISIBLE);
                        head.setImageResource(R.drawable.img_portrait);
                    } else {
                        headTv.setVisibility(View.VISIBLE);
                        head.setVisibility(View.GONE);
                        headTv.setText(item.getZhuchiren_name().substring(0, 1));
                    }
                } else {
                    headTv.setVisibility(View.GONE);
                    head.setVisibility(View.VISIBLE);
                    Glide.with(mContext).load(url.startsWith("http") ? url : AppConfig.API_IMG_URL + url).into(head);
                }
                helper.getView(R.id.state_ll).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        enter(item);
                    }
                });
            }
        };
        list.setAdapter(mAdapter);

        sDay = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date());
        getTasks();
        getMeetings(sDay);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        getMeetings(sDay);
    }

    private void getTasks() {
        RetrofitClient.getInstance().getMyCanHuiRiChengTaskList(this, new OnHttpResultListener<HttpResult<List<TaskDay>>>() {
            @Override
            public void onResponse(Call<HttpResult<List<TaskDay>>> call, HttpResult<List<TaskDay>> httpResult) {
                taskDays = httpResult.isSuccessful() && httpResult.getData() != null ? httpResult.getData() : new ArrayList<TaskDay>();
                Map<String, Calendar> map = new HashMap<>();
                int color = getResources().getColor(R.color.zhibao);
                for (TaskDay td : taskDays) {
                    String[] d = td.getDate().split("-");
                    Calendar c = new Calendar();
                    c.setYear(Integer.parseInt(d[0]));
                    c.setMonth(Integer.parseInt(d[1]));
                    c.setDay(Integer.parseInt(d[2]));
                    c.setSchemeColor(color);
                    c.setScheme("会");
                    map.put(c.toString(), c);
                }
                mCalendarView.setSchemeDate(map);
            }

            @Override
            public void onFailure(Call<HttpResult<List<TaskDay>>> call, Throwable t) {
                taskDays = null;
                Toast.makeText(MyCanHuiRiChengActivity.this, "网络错误，请查看网络", Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void getMeetings(String day) {
        RetrofitClient.getInstance().getMyCanHuiRiChengList(this, day, new OnHttpResultListener<HttpResult<List<MeetingModel>>>() {
            @Override
            public void onResponse(Call<HttpResult<List<MeetingModel>>> call, HttpResult<List<MeetingModel>> httpResult) {
                mAdapter.setNewData(httpResult.isSuccessful() ? httpResult.getData() : null);
            }

            @Override
            public void onFailure(Call<HttpResult<List<MeetingModel>>> call, Throwable t) {
                mAdapter.setNewData(null);
            }
        });
    }

    @Override
    public void onCalendarOutOfRange(Calendar calendar) {
    }

    @Override
    public void onCalendarSelect(Calendar calendar, boolean isClick) {
        mTextLunar.setVisibility(View.VISIBLE);
        mTextYear.setVisibility(View.VISIBLE);
        mTextMonthDay.setText(calendar.getMonth() + "月" + calendar.getDay() + "日");
        mTextYear.setText(String.valueOf(calendar.getYear()));
        mTextLunar.setText(calendar.getLunar());
        mYear = calendar.getYear();
        String day = String.format(Locale.CHINA, "%d-%02d-%02d", calendar.getYear(), calendar.getMonth(), calendar.getDay());
        sDay = day;
        if (taskDays == null) {
            getMeetings(day);
            return;
        }
        for (TaskDay td : taskDays) {
            if (day.equals(td.getDate())) {
                getMeetings(day);
                return;
            }
        }
        mAdapter.setNewData(null);
    }

    @Override
    public void onMonthChange(int year, int month) {
        Calendar calendar = mCalendarView.getSelectedCalendar();
        mTextLunar.setVisibility(View.VISIBLE);
        mTextYear.setVisibility(View.VISIBLE);
        mTextMonthDay.setText(calendar.getMonth() + "月" + calendar.getDay() + "日");
        mTextYear.setText(String.valueOf(calendar.getYear()));
        mTextLunar.setText(calendar.getLunar());
        mYear = calendar.getYear();
    }

    @Override
    public void onYearChange(int year) {
        mTextMonthDay.setText(String.valueOf(year));
    }

    /** 开始前 30 分钟起可进；直播中则进入观看，自己主持的会议未开播时去开播，否则提示未开始。 */
    private void enter(final MeetingModel item) {
        if ("2".equals(item.getState())) {
            Toast.makeText(this, "直播已结束", Toast.LENGTH_SHORT).show();
            return;
        }
        if (!NetworkDetector.isNetworkAvailable(this)) {
            Toast.makeText(this, "当前网络不可用，请检测网络", Toast.LENGTH_SHORT).show();
            return;
        }
        if (minutesSinceStart(item) <= -30) {
            Toast.makeText(this, "会议未开始,提前30分钟才可以进入", Toast.LENGTH_SHORT).show();
            return;
        }
        get(API + "huiyi_zhuangtai/huiyi_id/" + item.getId(), new Answer() {
            @Override
            public void on(JSONObject json) throws Exception {
                String state = new JSONObject(json.getString("data")).getString("state");
                final User me = SESSION.getInstance().getUser(MyCanHuiRiChengActivity.this);
                if ("1".equals(state)) {
                    openRoom(item, true);
                } else if (me != null && me.getId().equals(item.getZhuchiren_id())) {
                    get(API + "zhubo_zhuangtai/id/" + me.getId(), new Answer() {
                        @Override
                        public void on(JSONObject live) throws Exception {
                            if (!"200".equals(live.getString("code")) || item.getId().equals(live.getString("message"))) {
                                openRoom(item, false);
                            } else {
                                Toast.makeText(MyCanHuiRiChengActivity.this, "您有已开始的直播，请您先结束之前的直播", Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
                } else {
                    Toast.makeText(MyCanHuiRiChengActivity.this, "直播未开始", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    private long minutesSinceStart(MeetingModel item) {
        try {
            Date start = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).parse(item.getStart_time());
            return (System.currentTimeMillis() - start.getTime()) / 60000;
        } catch (Exception e) {
            return 0;
        }
    }

    private void openRoom(MeetingModel item, boolean live) {
        User me = SESSION.getInstance().getUser(this);
        boolean host = me != null && me.getId().equals(item.getZhuchiren_id());
        AppConfig.IsLogin = false;
        AppConfig.MAX_COUNT = item.getMax_ren();
        AppConfig.MEETINGMODEL = item;
        AppConfig.ROOMID = item.getId();
        RoomInfo roomInfo = new RoomInfo();
        roomInfo.roomID = item.getId();
        roomInfo.roomName = item.getName();
        roomInfo.roomInfo = item.getName();
        roomInfo.isCreateRoom = false;
        AppConfig.ROOMINFO = roomInfo;
        AppConfig.iscreate = false;
        AppConfig.setShared("isHost", host ? "1" : "0", this);
        Intent intent = new Intent(this, LiveRoomActivity1.class);
        intent.putExtra("id", item.getId());
        if (live) {
            intent.putExtra("isBanner", item.getAdvert());
            intent.putExtra("isPingLun", item.getScore());
            intent.putExtra("record", item.getRecord());
        } else if (host) {
            AppConfig.setShared("isHost1", "1", this);
        }
        startActivityForResult(intent, 9876);
    }

    private interface Answer {
        void on(JSONObject json) throws Exception;
    }

    /** GET 一个会议接口，答复在主线程交给 answer；网络或数据出错时提示。 */
    private void get(String url, final Answer answer) {
        new OkHttpClient().newCall(new Request.Builder().url(url).get().build()).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(okhttp3.Call call, IOException e) {
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(MyCanHuiRiChengActivity.this, "网络错误，请查看网络", Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onResponse(okhttp3.Call call, Response response) throws IOException {
                final String body = response.body().string();
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            answer.on(new JSONObject(body));
                        } catch (Exception e) {
                            Toast.makeText(MyCanHuiRiChengActivity.this, "数据有误，请查看网络", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }
        });
    }
}
