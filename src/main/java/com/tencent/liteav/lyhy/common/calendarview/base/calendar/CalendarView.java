package com.tencent.liteav.lyhy.common.calendarview.base.calendar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 日历：星期栏加月视图（收起时为周视图），可标记日子、限定可选范围、选年月。
 * 默认选中今天；默认选择模式下翻月会选中新月份的第一天（当月则为今天），单选模式下只有点击才选。
 */
public class CalendarView extends FrameLayout {
    static final int MODE_ALL_MONTH = 0;
    static final int MODE_ONLY_CURRENT_MONTH = 1;
    static final int MODE_FIT_MONTH = 2;

    public interface OnCalendarSelectListener {
        void onCalendarOutOfRange(Calendar calendar);

        void onCalendarSelect(Calendar calendar, boolean isClick);
    }

    public interface OnCalendarLongClickListener {
        void onCalendarLongClickOutOfRange(Calendar calendar);

        void onCalendarLongClick(Calendar calendar);
    }

    public interface OnMonthChangeListener {
        void onMonthChange(int year, int month);
    }

    public interface OnYearChangeListener {
        void onYearChange(int year);
    }

    public interface OnWeekChangeListener {
        void onWeekChange(List<Calendar> weekCalendars);
    }

    public interface OnViewChangeListener {
        void onViewChange(boolean isMonthView);
    }

    public interface OnCalendarInterceptListener {
        boolean onCalendarIntercept(Calendar calendar);

        void onCalendarInterceptClick(Calendar calendar, boolean isClick);
    }

    public interface OnYearViewChangeListener {
        void onYearViewChange(boolean isClose);
    }

    private final LinearLayout content;
    private WeekBar weekBar;
    private MonthView monthView;
    private WeekView weekView;
    private final LinearLayout yearPanel;
    private final TextView yearTitle;
    private int yearPanelYear;

    private int shownYear, shownMonth;
    private Calendar selected;
    private int weekStart = java.util.Calendar.SUNDAY;
    private int monthMode = MODE_ALL_MONTH;
    private boolean singleSelectMode;
    private boolean monthShowing = true;
    private boolean preventLongPressedSelected;
    private Calendar minRange = Calendar.of(1971, 1, 1);
    private Calendar maxRange = Calendar.of(2055, 12, 31);
    private Map<String, Calendar> schemes = new HashMap<>();

    private OnCalendarSelectListener selectListener;
    private OnCalendarLongClickListener longClickListener;
    private OnMonthChangeListener monthChangeListener;
    private OnYearChangeListener yearChangeListener;
    private OnWeekChangeListener weekChangeListener;
    private OnViewChangeListener viewChangeListener;
    private OnCalendarInterceptListener interceptListener;
    private OnYearViewChangeListener yearViewChangeListener;

    public CalendarView(Context context) {
        this(context, null);
    }

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        weekBar = new WeekBar(context);
        monthView = new MonthView(context);
        weekView = new WeekView(context);
        monthView.mDelegate = this;
        weekView.mDelegate = this;
        content.addView(weekBar);
        content.addView(monthView);
        content.addView(weekView);
        weekView.setVisibility(GONE);

        yearPanel = new LinearLayout(context);
        yearPanel.setOrientation(LinearLayout.VERTICAL);
        yearPanel.setBackgroundColor(0xFFFFFFFF);
        yearPanel.setClickable(true);
        LinearLayout header = new LinearLayout(context);
        header.setGravity(Gravity.CENTER);
        TextView pre = panelText(context, "<");
        yearTitle = panelText(context, "");
        TextView next = panelText(context, ">");
        header.addView(pre, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        header.addView(yearTitle, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 2));
        header.addView(next, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        yearPanel.addView(header);
        pre.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                changePanelYear(-1);
            }
        });
        next.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                changePanelYear(1);
            }
        });
        for (int row = 0; row < 4; row++) {
            LinearLayout line = new LinearLayout(context);
            for (int col = 0; col < 3; col++) {
                final int month = row * 3 + col + 1;
                TextView tv = panelText(context, month + "月");
                tv.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        closeYearSelectLayout();
                        scrollToCalendar(yearPanelYear, month, 1);
                    }
                });
                line.addView(tv, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
            }
            yearPanel.addView(line);
        }
        yearPanel.setVisibility(GONE);
        addView(yearPanel, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        selected = Calendar.of(java.util.Calendar.getInstance());
        shownYear = selected.getYear();
        shownMonth = selected.getMonth();
        refresh();
    }

    private static TextView panelText(Context context, String text) {
        TextView tv = new TextView(context);
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        tv.setPadding(0, pad, 0, pad);
        tv.setGravity(Gravity.CENTER);
        tv.setText(text);
        return tv;
    }

    /*================ 今天与所选 ================*/

    public int getCurYear() {
        return java.util.Calendar.getInstance().get(java.util.Calendar.YEAR);
    }

    public int getCurMonth() {
        return java.util.Calendar.getInstance().get(java.util.Calendar.MONTH) + 1;
    }

    public int getCurDay() {
        return java.util.Calendar.getInstance().get(java.util.Calendar.DAY_OF_MONTH);
    }

    public Calendar getSelectedCalendar() {
        return selected;
    }

    public List<Calendar> getCurrentWeekCalendars() {
        return new ArrayList<>(weekOf(selected));
    }

    public Calendar getMinRangeCalendar() {
        return minRange;
    }

    public Calendar getMaxRangeCalendar() {
        return maxRange;
    }

    /*================ 翻页与跳转 ================*/

    public void scrollToNext(boolean smoothScroll) {
        page(1);
    }

    public void scrollToPre(boolean smoothScroll) {
        page(-1);
    }

    private void page(int step) {
        if (monthShowing) {
            java.util.Calendar j = java.util.Calendar.getInstance();
            j.clear();
            j.set(shownYear, shownMonth - 1, 1);
            j.add(java.util.Calendar.MONTH, step);
            Calendar first = Calendar.of(j);
            j.set(java.util.Calendar.DAY_OF_MONTH, j.getActualMaximum(java.util.Calendar.DAY_OF_MONTH));
            Calendar last = Calendar.of(j);
            if (last.timeInMillis() < minRange.timeInMillis() || first.timeInMillis() > maxRange.timeInMillis()) {
                return;
            }
            shownYear = first.getYear();
            shownMonth = first.getMonth();
            if (!singleSelectMode) {
                Calendar today = Calendar.of(java.util.Calendar.getInstance());
                Calendar pick = today.getYear() == shownYear && today.getMonth() == shownMonth ? today : first;
                select(clamp(pick), false);
            } else {
                refresh();
            }
            if (monthChangeListener != null) {
                monthChangeListener.onMonthChange(shownYear, shownMonth);
            }
        } else {
            Calendar start = weekOf(selected).get(0);
            java.util.Calendar j = java.util.Calendar.getInstance();
            j.setTimeInMillis(start.timeInMillis());
            j.add(java.util.Calendar.DAY_OF_MONTH, 7 * step);
            Calendar target = clamp(Calendar.of(j));
            if (!inRange(target) || target.sameDay(selected)) {
                return;
            }
            select(target, false);
        }
    }

    public void scrollToCalendar(int year, int month, int day) {
        Calendar c = Calendar.of(year, month, day);
        if (inRange(c)) {
            int oldYear = shownYear, oldMonth = shownMonth;
            select(c, false);
            if ((oldYear != shownYear || oldMonth != shownMonth) && monthChangeListener != null) {
                monthChangeListener.onMonthChange(shownYear, shownMonth);
            }
        }
    }

    /*================ 选年月 ================*/

    public void showYearSelectLayout(int year) {
        yearPanelYear = year;
        yearTitle.setText(String.valueOf(year));
        yearPanel.setVisibility(VISIBLE);
        if (yearViewChangeListener != null) {
            yearViewChangeListener.onYearViewChange(false);
        }
    }

    public void closeYearSelectLayout() {
        if (yearPanel.getVisibility() == VISIBLE) {
            yearPanel.setVisibility(GONE);
            if (yearViewChangeListener != null) {
                yearViewChangeListener.onYearViewChange(true);
            }
        }
    }

    private void changePanelYear(int step) {
        int year = yearPanelYear + step;
        if (year < minRange.getYear() || year > maxRange.getYear()) {
            return;
        }
        yearPanelYear = year;
        yearTitle.setText(String.valueOf(year));
        if (yearChangeListener != null) {
            yearChangeListener.onYearChange(year);
        }
    }

    /*================ 设置 ================*/

    public void setRange(int minYear, int minYearMonth, int minYearDay, int maxYear, int maxYearMonth, int maxYearDay) {
        minRange = Calendar.of(minYear, minYearMonth, minYearDay);
        maxRange = Calendar.of(maxYear, maxYearMonth, maxYearDay);
        if (!inRange(selected)) {
            select(clamp(selected), false);
            if (monthChangeListener != null) {
                monthChangeListener.onMonthChange(shownYear, shownMonth);
            }
        } else {
            refresh();
        }
    }

    public void setSchemeDate(Map<String, Calendar> mSchemeDates) {
        schemes = mSchemeDates == null ? new HashMap<String, Calendar>() : mSchemeDates;
        applyScheme(selected);
        refresh();
    }

    public void setWeekStarWithSun() {
        setWeekStart(java.util.Calendar.SUNDAY);
    }

    public void setWeekStarWithMon() {
        setWeekStart(java.util.Calendar.MONDAY);
    }

    public void setWeekStarWithSat() {
        setWeekStart(java.util.Calendar.SATURDAY);
    }

    private void setWeekStart(int start) {
        weekStart = start;
        weekBar.onWeekStartChange(start);
        refresh();
    }

    public boolean isSingleSelectMode() {
        return singleSelectMode;
    }

    public void setSelectDefaultMode() {
        singleSelectMode = false;
    }

    public void setSelectSingleMode() {
        singleSelectMode = true;
    }

    public void setAllMode() {
        monthMode = MODE_ALL_MONTH;
        refresh();
    }

    public void setOnlyCurrentMode() {
        monthMode = MODE_ONLY_CURRENT_MONTH;
        refresh();
    }

    public void setFixMode() {
        monthMode = MODE_FIT_MONTH;
        refresh();
    }

    int getMonthViewShowMode() {
        return monthMode;
    }

    public void setMonthView(Class<?> cls) {
        MonthView v = (MonthView) create(cls);
        if (v != null) {
            replace(monthView, v);
            monthView = v;
            monthView.mDelegate = this;
            monthView.setVisibility(monthShowing ? VISIBLE : GONE);
            refresh();
        }
    }

    public void setWeekView(Class<?> cls) {
        WeekView v = (WeekView) create(cls);
        if (v != null) {
            replace(weekView, v);
            weekView = v;
            weekView.mDelegate = this;
            weekView.setVisibility(monthShowing ? GONE : VISIBLE);
            refresh();
        }
    }

    public void setWeekBar(Class<?> cls) {
        WeekBar v = (WeekBar) create(cls);
        if (v != null) {
            replace(weekBar, v);
            weekBar = v;
            weekBar.onWeekStartChange(weekStart);
        }
    }

    private Object create(Class<?> cls) {
        try {
            return cls.getConstructor(Context.class).newInstance(getContext());
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private void replace(View old, View by) {
        int index = content.indexOfChild(old);
        content.removeView(old);
        content.addView(by, index);
    }

    public void setOnCalendarSelectListener(OnCalendarSelectListener listener) {
        selectListener = listener;
    }

    public void setOnCalendarLongClickListener(OnCalendarLongClickListener listener, boolean preventLongPressedSelected) {
        longClickListener = listener;
        this.preventLongPressedSelected = preventLongPressedSelected;
    }

    public void setOnMonthChangeListener(OnMonthChangeListener listener) {
        monthChangeListener = listener;
    }

    public void setOnYearChangeListener(OnYearChangeListener listener) {
        yearChangeListener = listener;
    }

    public void setOnWeekChangeListener(OnWeekChangeListener listener) {
        weekChangeListener = listener;
    }

    public void setOnViewChangeListener(OnViewChangeListener listener) {
        viewChangeListener = listener;
    }

    public void setOnCalendarInterceptListener(OnCalendarInterceptListener listener) {
        interceptListener = listener;
    }

    public void setOnYearViewChangeListener(OnYearViewChangeListener listener) {
        yearViewChangeListener = listener;
    }

    /*================ 月视图 / 周视图（CalendarLayout 展开、收起） ================*/

    boolean isMonthShowing() {
        return monthShowing;
    }

    void showMonthView(boolean show) {
        if (monthShowing == show) {
            return;
        }
        monthShowing = show;
        monthView.setVisibility(show ? VISIBLE : GONE);
        weekView.setVisibility(show ? GONE : VISIBLE);
        if (show) {
            shownYear = selected.getYear();
            shownMonth = selected.getMonth();
        }
        refresh();
        if (viewChangeListener != null) {
            viewChangeListener.onViewChange(show);
        }
        if (!show && weekChangeListener != null) {
            weekChangeListener.onWeekChange(getCurrentWeekCalendars());
        }
    }

    /*================ 点击 ================*/

    void onItemClick(Calendar c) {
        if (interceptListener != null && interceptListener.onCalendarIntercept(c)) {
            interceptListener.onCalendarInterceptClick(c, true);
            return;
        }
        if (!inRange(c)) {
            if (selectListener != null) {
                selectListener.onCalendarOutOfRange(c);
            }
            return;
        }
        int oldYear = shownYear, oldMonth = shownMonth;
        select(c, true);
        if ((oldYear != shownYear || oldMonth != shownMonth) && monthChangeListener != null) {
            monthChangeListener.onMonthChange(shownYear, shownMonth);
        }
    }

    void onItemLongClick(Calendar c) {
        if (longClickListener == null) {
            return;
        }
        if (!inRange(c)) {
            longClickListener.onCalendarLongClickOutOfRange(c);
            return;
        }
        longClickListener.onCalendarLongClick(c);
        if (!preventLongPressedSelected) {
            onItemClick(c);
        }
    }

    private void select(Calendar c, boolean isClick) {
        List<Calendar> oldWeek = weekOf(selected);
        Calendar pick = Calendar.of(c.getYear(), c.getMonth(), c.getDay());
        applyScheme(pick);
        selected = pick;
        if (monthShowing || pick.getYear() != shownYear || pick.getMonth() != shownMonth) {
            shownYear = pick.getYear();
            shownMonth = pick.getMonth();
        }
        refresh();
        if (selectListener != null) {
            selectListener.onCalendarSelect(selected, isClick);
        }
        if (!monthShowing && weekChangeListener != null && !oldWeek.get(0).sameDay(weekOf(selected).get(0))) {
            weekChangeListener.onWeekChange(getCurrentWeekCalendars());
        }
    }

    /*================ 计算格子 ================*/

    private boolean inRange(Calendar c) {
        long t = c.timeInMillis();
        return t >= minRange.timeInMillis() && t <= maxRange.timeInMillis();
    }

    private Calendar clamp(Calendar c) {
        if (c.timeInMillis() < minRange.timeInMillis()) {
            return minRange;
        }
        if (c.timeInMillis() > maxRange.timeInMillis()) {
            return maxRange;
        }
        return c;
    }

    private void applyScheme(Calendar c) {
        Calendar s = schemes.get(c.toString());
        c.setScheme(s == null ? null : s.getScheme());
        c.setSchemeColor(s == null ? 0 : s.getSchemeColor());
    }

    private List<Calendar> days(java.util.Calendar start, int count, int year, int month) {
        List<Calendar> list = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            Calendar c = Calendar.of(start);
            c.setCurrentMonth(year == 0 || (c.getYear() == year && c.getMonth() == month));
            applyScheme(c);
            list.add(c);
            start.add(java.util.Calendar.DAY_OF_MONTH, 1);
        }
        return list;
    }

    private int offset(java.util.Calendar j) {
        return (j.get(java.util.Calendar.DAY_OF_WEEK) - weekStart + 7) % 7;
    }

    private List<Calendar> weekOf(Calendar c) {
        java.util.Calendar j = java.util.Calendar.getInstance();
        j.clear();
        j.set(c.getYear(), c.getMonth() - 1, c.getDay());
        j.add(java.util.Calendar.DAY_OF_MONTH, -offset(j));
        return days(j, 7, 0, 0);
    }

    private void refresh() {
        java.util.Calendar j = java.util.Calendar.getInstance();
        j.clear();
        j.set(shownYear, shownMonth - 1, 1);
        int lead = offset(j);
        int daysInMonth = j.getActualMaximum(java.util.Calendar.DAY_OF_MONTH);
        int rows = monthMode == MODE_FIT_MONTH ? (lead + daysInMonth + 6) / 7 : 6;
        j.add(java.util.Calendar.DAY_OF_MONTH, -lead);
        monthView.mItems.clear();
        monthView.mItems.addAll(days(j, rows * 7, shownYear, shownMonth));
        monthView.mRows = rows;
        weekView.mItems.clear();
        weekView.mItems.addAll(weekOf(selected));
        weekView.mRows = 1;
        monthView.requestLayout();
        monthView.invalidate();
        weekView.requestLayout();
        weekView.invalidate();
    }
}
