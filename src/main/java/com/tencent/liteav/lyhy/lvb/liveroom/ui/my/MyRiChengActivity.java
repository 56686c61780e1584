/*
 * Shows a month calendar with the days that have meetings marked, and below it a list of the
 * meetings for the selected day. getTasks fetches the marked days into taskDays and initData turns
 * them into calendar marks. onCalendarSelect uses taskDays to decide whether getMyMeetings should
 * load the list for the chosen day. Tapping a row's state area stores the meeting in mItem and
 * calls GetMeetingState. Its background OkHttp reply reaches the main thread through handler
 * messages 6, 7 and 8, which check timing and host status before opening LiveRoomActivity1.
 */
package com.tencent.liteav.lyhy.lvb.liveroom.ui.my;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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
import com.tencent.liteav.lyhy.common.calendarview.base.TaskDay;
import com.tencent.liteav.lyhy.common.calendarview.base.calendar.Calendar;
import com.tencent.liteav.lyhy.common.calendarview.base.calendar.CalendarLayout;
import com.tencent.liteav.lyhy.common.calendarview.base.calendar.CalendarView;
import com.tencent.liteav.lyhy.common.calendarview.meizu.EnglishWeekBar;
import com.tencent.liteav.lyhy.common.calendarview.meizu.MeiZuMonthView;
import com.tencent.liteav.lyhy.common.calendarview.meizu.MeizuWeekView;
import com.tencent.liteav.lyhy.common.http.OnHttpResultListener;
import com.tencent.liteav.lyhy.common.http.RecycleViewDivider;
import com.tencent.liteav.lyhy.common.http.RetrofitClient;
import com.tencent.liteav.lyhy.common.http.resultBean.HttpResult;
import com.tencent.liteav.lyhy.common.http.resultBean.User;
import com.tencent.liteav.lyhy.common.model.MeetingModel;
import com.tencent.liteav.lyhy.common.utils.DialogUtil;
import com.tencent.liteav.lyhy.common.widget.CircleImageView;
import com.tencent.liteav.lyhy.common.widget.CustomView;
import com.tencent.liteav.lyhy.lvb.liveroom.roomutil.commondef.NetworkDetector;
import com.tencent.liteav.lyhy.lvb.liveroom.roomutil.commondef.RoomInfo;
import com.tencent.liteav.lyhy.lvb.liveroom.ui.LiveRoomActivity1;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.melvetro.activity.BaseActivity;
import org.json.JSONObject;

import retrofit2.Call;

/**
 * Implements every calendar callback interface so it can register itself with the CalendarView.
 * Only the select, month-change and year-change callbacks change the header; the other callbacks
 * are empty, and the intercept callback returns false.
 */
public class MyRiChengActivity extends BaseActivity implements
        CalendarView.OnCalendarSelectListener,
        CalendarView.OnCalendarLongClickListener, CalendarView.OnMonthChangeListener,
        CalendarView.OnYearChangeListener, CalendarView.OnWeekChangeListener,
        CalendarView.OnViewChangeListener,
        CalendarView.OnCalendarInterceptListener,
        CalendarView.OnYearViewChangeListener, DialogInterface.OnClickListener,
        View.OnClickListener, BaseQuickAdapter.OnItemClickListener {
    /**
     * Header text that shows "month月day日" normally, and only the year while the year picker is
     * open or after a year change.
     */
    TextView mTextMonthDay;

    TextView mTextYear;

    TextView mTextLunar;

    CalendarView mCalendarView;
    RelativeLayout mRelativeTool;
    TextView mTextCurrentDay;
    /**
     * The last selected day as yyyy-MM-dd with zero-padded month and day, the same format that
     * TaskDay dates are compared against.
     */
    String selectday;
    CalendarLayout mCalendarLayout;
    /**
     * Year of the selected day, kept so that tapping the header in expanded mode opens the year
     * picker at this year.
     */
    private int mYear;
    private AlertDialog mMoreDialog;
    private AlertDialog mFuncDialog;
    private int status;
    private RecyclerView task_rv;
    private BaseQuickAdapter<MeetingModel, BaseViewHolder> mAdapter1;
    /**
     * Days that have meetings, as returned by getTasks. Null means the last request failed, and
     * onCalendarSelect then always fetches. An empty list means no day has meetings, and the list
     * is cleared without a request.
     */
    private List<TaskDay> taskDays = new ArrayList<>();
    /**
     * The day whose meetings the list was last asked for; onRestart reloads this day instead of
     * selectday.
     */
    String sDay;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_richeng);

        // The back arrow only closes this screen; no result is set here.
        findViewById(R.id.back_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


        mCalendarLayout = (CalendarLayout) findViewById(R.id.calendarLayout);
        mTextMonthDay = (TextView) findViewById(R.id.tv_month_day);
        mTextYear = (TextView) findViewById(R.id.tv_year);
        mTextLunar = (TextView) findViewById(R.id.tv_lunar);
        mRelativeTool = (RelativeLayout) findViewById(R.id.rl_tool);
        mCalendarView = (CalendarView) findViewById(R.id.calendarView);
        mTextCurrentDay = (TextView) findViewById(R.id.tv_current_day);
        // When the calendar layout is not expanded, the first tap expands it. When it is expanded,
        // the tap opens the year picker and hides the lunar and year texts; onMonthChange and
        // onCalendarSelect make them visible again.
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
        findViewById(R.id.iv_more).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Built once on first use and then reused. Its item taps go to this activity's
                // onClick(DialogInterface, int), because the activity itself is passed as the
                // listener.
                if (mMoreDialog == null) {
                    mMoreDialog = new AlertDialog.Builder(MyRiChengActivity.this)
                            .setTitle(R.string.list_dialog_title)
                            .setItems(R.array.list_dialog_items, MyRiChengActivity.this)
                            .create();
                }
                mMoreDialog.show();
            }
        });
        // Handles the function dialog's items by index: 0 expands, 1 shrinks and logs whether it
        // succeeded, 2 and 3 scroll one page back or forward without animation, 4 jumps to a fixed
        // day, 5 limits the selectable range, and 6 logs the selected and current-week entries and
        // shows the range.
        final DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    case 0:
                        mCalendarLayout.expand();
                        break;
                    case 1:
                        boolean result = mCalendarLayout.shrink();
                        Log.e("shrink", " --  " + result);
                        break;
                    case 2:
                        mCalendarView.scrollToPre(false);
                        break;
                    case 3:
                        mCalendarView.scrollToNext(false);
                        break;
                    case 4:
                        mCalendarView.scrollToCalendar(2018, 12, 30);
                        break;
                    case 5:
                        mCalendarView.setRange(2018, 7, 1,
                                2019, 4, 28);
                        break;
                    case 6: {
                        Log.e("scheme", "  " + mCalendarView.getSelectedCalendar().getScheme() + "  --  " + mCalendarView.getSelectedCalendar().isCurrentDay());
                        List<com.tencent.liteav.lyhy.common.calendarview.base.calendar.Calendar> weekCalendars = mCalendarView.getCurrentWeekCalendars();
                        for (com.tencent.liteav.lyhy.common.calendarview.base.calendar.Calendar calendar : weekCalendars) {
                            Log.e("onWeekChange", calendar.toString() + "  --  " + calendar.getScheme());
                        }
                        new AlertDialog.Builder(MyRiChengActivity.this)
                                .setMessage(String.format("Calendar Range: \n%s —— %s", mCalendarView.getMinRangeCalendar(), mCalendarView.getMaxRangeCalendar()))
                                .show();
                        break;
                    }
                }
            }
        };
        findViewById(R.id.iv_func).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mFuncDialog == null) {
                    mFuncDialog = new AlertDialog.Builder(MyRiChengActivity.this)
                            .setTitle(R.string.func_dialog_title)
                            .setItems(R.array.func_dialog_items, listener)
                            .create();
                }
                mFuncDialog.show();
            }
        });
        // Every callback is wired to this activity before the header is filled from the calendar's
        // current year, month and day.
        mCalendarView.setOnYearChangeListener(this);
        mCalendarView.setOnCalendarSelectListener(this);
        mCalendarView.setOnMonthChangeListener(this);
        mCalendarView.setOnCalendarLongClickListener(this, true);
        mCalendarView.setOnWeekChangeListener(this);
        mCalendarView.setOnYearViewChangeListener(this);
        mCalendarView.setOnCalendarInterceptListener(this);
        mCalendarView.setOnViewChangeListener(this);
        mTextYear.setText(String.valueOf(mCalendarView.getCurYear()));
        mYear = mCalendarView.getCurYear();
        // For example, month 3 and day 7 give "3月7日" with "今日" below it; this header is not
        // zero-padded, unlike selectday.
        mTextMonthDay.setText(mCalendarView.getCurMonth() + "月" + mCalendarView.getCurDay() + "日");
        mTextLunar.setText("今日");
        mTextCurrentDay.setText(String.valueOf(mCalendarView.getCurDay()));

        // Defaults to 2 when the launching intent has no "status" extra.
        status = getIntent().getIntExtra("status", 2);

        task_rv = (RecyclerView) findViewById(R.id.renwu_rv);
        // Vertical scrolling is always allowed for the meeting list.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return true;
            }
        };
        task_rv.setLayoutManager(layoutManager);
        task_rv.addItemDecoration(new RecycleViewDivider(this, LinearLayoutManager.VERTICAL, 1, getResources().getColor(R.color.common_bg)));
        //初始化适配器
        mAdapter1 = new BaseQuickAdapter<MeetingModel, BaseViewHolder>(R.layout.activity_my_richeng_item) {
            @Override
            protected void convert(BaseViewHolder helper, MeetingModel item) {
                TextView time = helper.getView(R.id.time_tv);
                final CircleImageView touxiang = helper.getView(R.id.touxiang_iv);
                TextView type_tv = helper.getView(R.id.type_tv);
                TextView content_tv = helper.getView(R.id.content_tv);
                ImageView state_iv = helper.getView(R.id.state_iv);
                TextView state_tv = helper.getView(R.id.state_tv);
                LinearLayout del_ll = helper.getView(R.id.del_ll);
                LinearLayout state_ll = helper.getView(R.id.state_ll);
                time.setText(item.getStart_time());
                content_tv.setText(item.getName());
                // State codes: "0" shows the delete button and the waiting label, "1" shows the
                // live label in the main color, and any other value (including "2") shows the
                // ended label. getState() must not return null, because equals is called on it.
                if (item.getState().equals("0")) {
                    del_ll.setVisibility(View.VISIBLE);
                    state_iv.setImageResource(R.drawable.eyes);
                    state_tv.setText("等待直播");
                    state_tv.setTextColor(getResources().getColor(R.color.titletextcolor));
                } else if (item.getState().equals("1")) {
                    del_ll.setVisibility(View.GONE);
                    state_iv.setImageResource(R.drawable.live_room);
                    state_tv.setText("正在直播");
                    state_tv.setTextColor(getResources().getColor(R.color.maincolor));
                } else {
                    del_ll.setVisibility(View.GONE);
                    state_iv.setImageResource(R.drawable.eyes);
                    state_tv.setText("直播已结束");
                    state_tv.setTextColor(getResources().getColor(R.color.titletextcolor));
                }
                type_tv.setText(item.getType_name());
                CustomView headTv = helper.getView(R.id.head_tv);

                // Avatar choice: with no URL and no name, the default portrait is shown; with no
                // URL but a name, the CustomView shows the name's first character (a name starting
                // with 张 shows 张); with a URL, Glide loads the image into the round view.
                if (TextUtils.isEmpty(item.getZhuchiren_url())) {
                    if (TextUtils.isEmpty(item.getZhuchiren_name())) {
                        headTv.setVisibility(View.GONE);
                        touxiang.setVisibility(View.VISIBLE);
                        Glide.with(mContext.getApplicationContext()).load(R.drawable.img_portrait).into(touxiang);
                    } else {
                        headTv.setVisibility(View.VISIBLE);
                        touxiang.setVisibility(View.GONE);
                        headTv.setText(item.getZhuchiren_name().substring(0, 1));
                    }


                } else {
                    headTv.setVisibility(View.GONE);
                    touxiang.setVisibility(View.VISIBLE);
                    // Values that start with "http" are loaded as they are; anything else is
                    // treated as a relative path and appended to the server base string.
                    if (item.getZhuchiren_url().startsWith("http")) {
                        Glide.with(mContext).load(item.getZhuchiren_url()).listener(new RequestListener<Drawable>() {
                            @Override
                            public boolean onLoadFailed(@Nullable GlideException e, Object o, Target<Drawable> target, boolean b) {
                                // The fallback portrait is posted through handler so it loads on
                                // the main thread after Glide's failure callback returns.
                                // Returning false leaves Glide's own failure handling on the
                                // target in place.
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        Glide.with(mContext).load(R.drawable.img_portrait).into(touxiang);


                                    }
                                });


                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Drawable drawable, Object o, Target<Drawable> target, DataSource dataSource, boolean b) {
                                // Returning false lets Glide deliver the loaded drawable to
                                // touxiang as usual.
                                return false;
                            }
                        }).into(touxiang);
                    } else {
                        // Same failure handling as the absolute-URL branch, applied to the
                        // prefixed relative path.
                        Glide.with(mContext).load("http://api.example" + item.getZhuchiren_url()).listener(new RequestListener<Drawable>() {
                            @Override
                            public boolean onLoadFailed(@Nullable GlideException e, Object o, Target<Drawable> target, boolean b) {
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        Glide.with(mContext).load(R.drawable.img_portrait).into(touxiang);


                                    }
                                });


                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Drawable drawable, Object o, Target<Drawable> target, DataSource dataSource, boolean b) {
                                return false;
                            }
                        }).into(touxiang);
                    }
                }
                // Asks for confirmation first; only onOk sends the delete request for this row's
                // id, while onOk1 and off are required overrides that do nothing.
                del_ll.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        new DialogUtil(MyRiChengActivity.this) {
                            @Override
                            protected void onOk() {

                                RetrofitClient.getInstance().deleteMeeting(MyRiChengActivity.this, item.getId(), new OnHttpResultListener<HttpResult>() {
                                    @Override

                                    public void onResponse(Call<HttpResult> call, HttpResult httpResult) {
                                        if (httpResult.isSuccessful()) {
                                            // The row is found again by id instead of by its bound
                                            // position, so the removal still hits the right row if
                                            // the list changed while the request was in flight. If
                                            // several rows share the id, the last one wins; -1
                                            // means it is no longer in the list.
                                            int positon = -1;
                                            for (int i = 0; i < mAdapter1.getData().size(); i++) {

                                                MeetingModel m = mAdapter1.getItem(i);
                                                if (m.getId().equals(item.getId())) {
                                                    positon = i;
                                                }
                                            }

                                            Toast.makeText(MyRiChengActivity.this, "删除成功", Toast.LENGTH_SHORT).show();
                                            if (positon >= 0) {
                                                mAdapter1.remove(positon);
                                            }
                                            // After the removal, the task days are fetched again
                                            // so the calendar marks reflect the deleted meeting,
                                            // and RESULT_OK tells the caller that something
                                            // changed.
                                            mAdapter1.notifyDataSetChanged();
                                            getTasks();
                                            setResult(RESULT_OK);

                                        } else {
                                            Toast.makeText(MyRiChengActivity.this, httpResult.getMessage(), Toast.LENGTH_SHORT).show();
                                        }
                                    }

                                    @Override
                                    public void onFailure(Call<HttpResult> call, Throwable t) {
                                        Toast.makeText(MyRiChengActivity.this, "删除失败，请检查网络", Toast.LENGTH_SHORT).show();
                                    }
                                });

                            }

                            @Override
                            protected void onOk1(String name) {

                            }

                            @Override
                            protected void off() {

                            }
                        }.showDialog1("提示", "确定删除这个直播吗？", "确定删除", "再想想");
                    }
                });
                // Entry point for joining a meeting from a row. It needs a network connection,
                // rejects state "2" at once, and otherwise stores the row in mItem before
                // GetMeetingState, which reads it.
                state_ll.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (NetworkDetector.isNetworkAvailable(MyRiChengActivity.this)) {
                            if (!item.getState().equals("2")) {
                                mItem = item;
                                AppConfig.iscreate = false;
                                GetMeetingState();
                            } else {
                                Toast.makeText(MyRiChengActivity.this, "直播已结束", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(MyRiChengActivity.this, "当前网络不可用，请检测网络", Toast.LENGTH_SHORT).show();
                        }
                    }
                });


            }
        };


        task_rv.setAdapter(mAdapter1);


        // Today's date in the same zero-padded yyyy-MM-dd form that onCalendarSelect builds. It is
        // used as the first day to list.
        long time = System.currentTimeMillis();
        Date d = new Date(time);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        selectday = sdf.format(d);
        sDay = selectday;
        // The two requests run independently: the list for today loads whether or not today
        // carries a mark, and the marks arrive whenever getTasks answers.
        getTasks();
        getMyMeetings(sDay);
    }

    /**
     * Fetches the days that have meetings. A successful reply and a non-successful reply both end
     * in initData; the latter passes an empty list, which clears every mark. A network failure
     * sets taskDays to null and leaves the existing marks untouched.
     */
    public void getTasks() {
        RetrofitClient.getInstance().getMyRiChengTaskList(this, new OnHttpResultListener<HttpResult<List<TaskDay>>>() {
            @Override
            public void onResponse(Call<HttpResult<List<TaskDay>>> call, HttpResult<List<TaskDay>> httpResult) {
                if (httpResult.isSuccessful()) {
                    taskDays = httpResult.getData();
                    initData();
                } else {
                    taskDays = new ArrayList<TaskDay>();
                    initData();

                }
            }

            @Override
            public void onFailure(Call<HttpResult<List<TaskDay>>> call, Throwable t) {
                taskDays = null;
            }
        });
    }

    /**
     * Coming back to this screen, for example after leaving the live room, reloads the list for
     * the last requested day so that state changes show up.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        getMyMeetings(sDay);
    }

    /**
     * Replaces the whole list with the server's meetings for day da in yyyy-MM-dd form. A
     * non-successful reply or a network failure empties the list with setNewData(null). This
     * method does not update sDay; its callers do.
     */
    public void getMyMeetings(String da) {

        RetrofitClient.getInstance().getMyRiChengList(this, da, new OnHttpResultListener<HttpResult<List<MeetingModel>>>() {
            @Override
            public void onResponse(Call<HttpResult<List<MeetingModel>>> call, HttpResult<List<MeetingModel>> httpResult) {
                if (httpResult.isSuccessful()) {
                    mAdapter1.setNewData(httpResult.getData());
                } else {

                    mAdapter1.setNewData(null);
                }
            }

            @Override
            public void onFailure(Call<HttpResult<List<MeetingModel>>> call, Throwable t) {
                mAdapter1.setNewData(null);
            }
        });
    }

    /**
     * Builds a marker entry for year, month and day, carrying the mark color and the short scheme
     * text shown on that day.
     */
    private com.tencent.liteav.lyhy.common.calendarview.base.calendar.Calendar getSchemeCalendar(int year, int month, int day, int color, String text) {
        com.tencent.liteav.lyhy.common.calendarview.base.calendar.Calendar calendar = new com.tencent.liteav.lyhy.common.calendarview.base.calendar.Calendar();
        calendar.setYear(year);
        calendar.setMonth(month);
        calendar.setDay(day);
        calendar.setSchemeColor(color);//如果单独标记颜色、则会使用这个颜色
        calendar.setScheme(text);

        return calendar;
    }

    /**
     * Items of the "more" dialog by index: 0 to 2 set the first day of the week, 3 toggles between
     * single and default select mode, 4 swaps in other week, month and week-bar view classes, and
     * 5 to 7 switch the month display mode.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (which) {
            case 0:
                mCalendarView.setWeekStarWithSun();
                break;
            case 1:
                mCalendarView.setWeekStarWithMon();
                break;
            case 2:
                mCalendarView.setWeekStarWithSat();
                break;
            case 3:
                if (mCalendarView.isSingleSelectMode()) {
                    mCalendarView.setSelectDefaultMode();
                } else {
                    mCalendarView.setSelectSingleMode();
                }
                break;
            case 4:
                mCalendarView.setWeekView(MeizuWeekView.class);
                mCalendarView.setMonthView(MeiZuMonthView.class);
                mCalendarView.setWeekBar(EnglishWeekBar.class);
                break;
            case 5:
                mCalendarView.setAllMode();
                break;
            case 6:
                mCalendarView.setOnlyCurrentMode();
                break;
            case 7:
                mCalendarView.setFixMode();
                break;
        }
    }

    @Override
    public void onClick(View v) {
    }

    /**
     * Only the year is shown here, matching the header state the year picker sets up.
     */
    @Override
    public void onYearChange(int year) {
        mTextMonthDay.setText(String.valueOf(year));
    }


    /**
     * 月份改变事件(左右滑动时回调)
     *
     * @param year  年份
     * @param month 月份
     */
    @Override
    public void onMonthChange(int year, int month) {
        // The header follows the calendar's selected day, not the year and month arguments. mYear
        // is taken from it too, so the next year-picker tap opens at that year.
        com.tencent.liteav.lyhy.common.calendarview.base.calendar.Calendar calendar = mCalendarView.getSelectedCalendar();
        mTextLunar.setVisibility(View.VISIBLE);
        mTextYear.setVisibility(View.VISIBLE);
        mTextMonthDay.setText(calendar.getMonth() + "月" + calendar.getDay() + "日");
        mTextYear.setText(String.valueOf(calendar.getYear()));
        mTextLunar.setText(calendar.getLunar());
        mYear = calendar.getYear();

    }

    @Override
    public void onWeekChange(List<com.tencent.liteav.lyhy.common.calendarview.base.calendar.Calendar> weekCalendars) {
    }

    @Override
    public void onCalendarOutOfRange(com.tencent.liteav.lyhy.common.calendarview.base.calendar.Calendar calendar) {
    }

    /**
     * Updates the header, builds selectday, and decides whether to load meetings. Month and day
     * are padded to two digits, so month 3 and day 7 become "03" and "07", giving year-03-07. This
     * matches the TaskDay format exactly.
     */
    @Override
    public void onCalendarSelect(com.tencent.liteav.lyhy.common.calendarview.base.calendar.Calendar calendar, boolean isClick) {
        mTextLunar.setVisibility(View.VISIBLE);
        mTextYear.setVisibility(View.VISIBLE);
        mTextMonthDay.setText(calendar.getMonth() + "月" + calendar.getDay() + "日");
        mTextYear.setText(String.valueOf(calendar.getYear()));
        mTextLunar.setText(calendar.getLunar());
        mYear = calendar.getYear();
        String m = calendar.getMonth() + "";
        if (m.length() == 1) {
            m = "0" + m;
        }
        String d = calendar.getDay() + "";
        if (d.length() == 1) {
            d = "0" + d;
        }
        selectday = mYear + "-" + m + "-" + d;

        // Three cases: if taskDays is null (the mark request failed), the day is always fetched.
        // If taskDays has entries, a fetch happens only when a TaskDay date equals selectday;
        // otherwise the list is cleared. If taskDays is empty, the list is cleared. sDay changes
        // only when a fetch happens.
        if (taskDays == null) {
            sDay = selectday;
            getMyMeetings(selectday);
        } else if (taskDays.size() > 0) {
            int count = 0;
            for (TaskDay td : taskDays) {
                if (td.getDate().equals(selectday)) {
                    sDay = calendar.getYear() + "-" + m + "-" + d;
                    getMyMeetings(calendar.getYear() + "-" + m + "-" + d);
                    count++;
                }
            }
            if (count == 0) {
                mAdapter1.setNewData(null);
            }
        } else {
            mAdapter1.setNewData(null);
        }
    }

    @Override
    public void onCalendarLongClickOutOfRange(com.tencent.liteav.lyhy.common.calendarview.base.calendar.Calendar calendar) {
    }

    @Override
    public void onCalendarLongClick(com.tencent.liteav.lyhy.common.calendarview.base.calendar.Calendar calendar) {
    }

    @Override
    public void onViewChange(boolean isMonthView) {

    }

    @Override
    public void onYearViewChange(boolean isClose) {
    }

    /**
     * 不拦截任何日期的点击，每一天都可选来列出当天的会议
     */
    @Override
    public boolean onCalendarIntercept(com.tencent.liteav.lyhy.common.calendarview.base.calendar.Calendar calendar) {
        return false;
    }

    @Override
    public void onCalendarInterceptClick(com.tencent.liteav.lyhy.common.calendarview.base.calendar.Calendar calendar, boolean isClick) {

    }


    /**
     * Turns each TaskDay date of the form Y-MM-DD into a marked calendar entry with the text "会",
     * keyed by that entry's toString. A date that does not split into three numeric parts throws.
     * A null or empty taskDays passes an empty map, which leaves no day marked.
     */
    protected void initData() {
        Map<String, com.tencent.liteav.lyhy.common.calendarview.base.calendar.Calendar> map = new HashMap<>();
        if (taskDays != null && taskDays.size() > 0) {
            for (int i = 0; i < taskDays.size(); i++) {
                TaskDay td = taskDays.get(i);
                String[] day = td.getDate().split("-");
                int y = Integer.parseInt(day[0]);
                int m = Integer.parseInt(day[1]);
                int d = Integer.parseInt(day[2]);
                map.put(getSchemeCalendar(y, m, d, getResources().getColor(R.color.zhibao), "会").toString(),

                        getSchemeCalendar(y, m, d, getResources().getColor(R.color.zhibao), "会"));
            }
        }
        mCalendarView.setSchemeDate(map);
    }


    /**
     * Fetches mItem's current state on an OkHttp background thread, so mItem must already be set,
     * as both click paths do. On code "200" it stores data.state in the field state and sends
     * message 6 so the decision runs on the main thread. Any failure, other code or parse error
     * shows a toast instead.
     */
    public void GetMeetingState() {
        User u = SESSION.getInstance().getUser(MyRiChengActivity.this);
        OkHttpClient okHttpClient = new OkHttpClient();
        String rul = "http://api.example/index.php/Home/api/huiyi_zhuangtai/huiyi_id/" + mItem.getId() + "";
        Request request = new Request.Builder()
                .url(rul)
                .get()
                .build();
        okhttp3.Call call = okHttpClient.newCall(request);
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(okhttp3.Call call, IOException e) {
                showToastOnUi("获取直播状态失败，请稍后重试");
            }

            void initdata(String json) {
                try {
                    JSONObject jsonObj = new JSONObject(json);
                    if (jsonObj.getString("code").equals("200")) {

                        // The data member is read as text and parsed again as its own JSON object
                        // before state is taken from it.
                        JSONObject d = new JSONObject(jsonObj.getString("data"));
                        state = d.getString("state");
                        handler.sendEmptyMessage(6);
                    } else {
                        showToastOnUi("获取直播状态失败，请稍后重试");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    showToastOnUi("获取直播状态失败，请稍后重试");
                }
            }

            @Override
            public void onResponse(okhttp3.Call call, Response response) throws IOException {
                // The reply is read in full on OkHttp's worker thread; UI work therefore goes
                // through handler or showToastOnUi.
                String body = response.body().string();
                initdata(body);
            }
        });
    }

    /**
     * OkHttp callbacks do not run on the main thread, so toasts from them are posted through
     * handler, which is bound to the activity's thread.
     */
    private void showToastOnUi(final String msg) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(MyRiChengActivity.this, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Returns the minutes elapsed since mItem's start time (yyyy-MM-dd HH:mm); the value is
     * negative while the start is still ahead. Division truncates toward zero, so a start 29.5
     * minutes ahead gives -29. A missing or unparsable start time makes the method return 0.
     */
    long time() {
        long time = 0;
        try {
            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            long now = System.currentTimeMillis();
            Date d1 = new Date(System.currentTimeMillis());
            Date d2 = df.parse(mItem.getStart_time());


            long diff = d1.getTime() - d2.getTime();//这样得到的差值是毫秒级别

            long minutes = diff / (1000 * 60);


            time = minutes;
        } catch (Exception e) {

        }
        return time;
    }

    /**
     * Asks which meeting the current user is running. Code 200 with a message equal to mItem's id
     * sends 7 (enter), while a different id sends 8 (warn). Any other code clears meeting_id and
     * also sends 7. This method is called only from message 6, when the user hosts mItem and it is
     * not live yet.
     */
    public void GetStrat() {


        User u = SESSION.getInstance().getUser(MyRiChengActivity.this);


        OkHttpClient okHttpClient = new OkHttpClient();
        String rul = "http://api.example/index.php/Home/api/zhubo_zhuangtai/id/" + u.getId() + "";
        Request request = new Request.Builder()
                .url(rul)
                .get()
                .build();
        okhttp3.Call call = okHttpClient.newCall(request);
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(okhttp3.Call call, IOException e) {
                showToastOnUi("获取主播状态失败，请稍后重试");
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
                    showToastOnUi("获取主播状态失败，请稍后重试");
                }
            }

            @Override
            public void onResponse(okhttp3.Call call, Response response) throws IOException {
                String body = response.body().string();
                initdata(body);
            }
        });
    }

    /**
     * The meeting id last reported by GetStrat; it is empty when the server gave no code 200.
     */
    private String meeting_id = "";
    /**
     * Created in a field initializer, so it is bound to the activity's main-thread looper.
     * Messages: 6 means the meeting state arrived, 7 means open the room as host, and 8 means the
     * host already has another live meeting.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 6:
                    // Entry opens 30 minutes before the start. time() > -30 means fewer than 30
                    // whole minutes remain: -29 passes and -30 is refused.
                    if (time() > -30) {
                        // A meeting that is live (state "1") is opened for anyone. The AppConfig
                        // statics, the intent extras and the shared "isHost" flag are filled
                        // before starting the room with request code 9876.
                        if (state.equals("1")) {
                            AppConfig.IsLogin = false;
                            AppConfig.MAX_COUNT = mItem.getMax_ren();
                            AppConfig.MEETINGMODEL = mItem;
                            AppConfig.ROOMID = mItem.getId();
                            Intent intent = new Intent(MyRiChengActivity.this, LiveRoomActivity1.class);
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
                            // "isHost" is "1" only when a user is logged in and their id equals
                            // the meeting's zhuchiren_id; in every other case it is "0".
                            if (SESSION.getInstance().getUser(MyRiChengActivity.this) != null) {
                                if (mItem.getZhuchiren_id().equals(SESSION.getInstance().getUser(MyRiChengActivity.this).getId())) {
                                    AppConfig.setShared("isHost", "1", MyRiChengActivity.this);
                                } else {
                                    AppConfig.setShared("isHost", "0", MyRiChengActivity.this);
                                }
                            } else {
                                AppConfig.setShared("isHost", "0", MyRiChengActivity.this);
                            }
                            AppConfig.iscreate = false;
                            startActivityForResult(intent, 9876);
                            AppConfig.IsLogin = false;
                        } else if (mItem.getZhuchiren_id().equals(SESSION.getInstance().getUser(MyRiChengActivity.this).getId())) {
                            GetStrat();
                        } else
                            Toast.makeText(MyRiChengActivity.this, "直播未开始", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(MyRiChengActivity.this, "会议未开始,提前30分钟才可以进入", Toast.LENGTH_SHORT).show();

                    }


                    break;
                // Host entry after GetStrat. It is like the launch in case 6 but passes only the
                // "id" extra, also writes "isHost1" for the host, and uses startActivity without a
                // request code.
                case 7:

                    AppConfig.IsLogin = false;
                    AppConfig.MAX_COUNT = mItem.getMax_ren();
                    AppConfig.MEETINGMODEL = mItem;
                    AppConfig.ROOMID = mItem.getId();
                    Intent intent = new Intent(MyRiChengActivity.this, LiveRoomActivity1.class);
                    intent.putExtra("id", mItem.getId());
                    RoomInfo roomInfo = new RoomInfo();
                    roomInfo.roomID = mItem.getId();
                    roomInfo.roomName = mItem.getName();
                    roomInfo.roomInfo = mItem.getName();
                    roomInfo.isCreateRoom = false;
                    AppConfig.ROOMINFO = roomInfo;
                    if (SESSION.getInstance().getUser(MyRiChengActivity.this) != null) {
                        if (mItem.getZhuchiren_id().equals(SESSION.getInstance().getUser(MyRiChengActivity.this).getId())) {
                            AppConfig.setShared("isHost", "1", MyRiChengActivity.this);
                            AppConfig.setShared("isHost1", "1", MyRiChengActivity.this);
                        } else {
                            AppConfig.setShared("isHost", "0", MyRiChengActivity.this);
                        }
                    } else {
                        AppConfig.setShared("isHost", "0", MyRiChengActivity.this);

                    }
                    AppConfig.iscreate = false;
                    AppConfig.IsLogin = false;
                    startActivity(intent);
                    break;

                // Reached when GetStrat reports that the user is already running a different
                // meeting; nothing is opened.
                case 8:
                    Toast.makeText(MyRiChengActivity.this, "您有已开始的直播，请您先结束之前的直播", Toast.LENGTH_SHORT).show();
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * The meeting last tapped. GetMeetingState, time(), GetStrat and the handler cases all read
     * it, so it has to be assigned before GetMeetingState starts.
     */
    MeetingModel mItem;
    /**
     * The state value from the last GetMeetingState reply; case 6 compares it with "1".
     */
    String state;

    /**
     * Same flow as the state-area tap in the adapter, but it reads the row at position from the
     * adapter.
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (NetworkDetector.isNetworkAvailable(MyRiChengActivity.this)) {
            if (!mAdapter1.getItem(position).getState().equals("2")) {
                mItem = mAdapter1.getItem(position);
                AppConfig.iscreate = false;
                GetMeetingState();
            } else {
                Toast.makeText(MyRiChengActivity.this, "直播已结束", Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(MyRiChengActivity.this, "当前网络不可用，请检测网络", Toast.LENGTH_SHORT).show();
        }
    }
}
