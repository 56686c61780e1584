package com.tencent.liteav.lyhy.common.calendarview.base.calendar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * 装着日历和下面内容的纵向布局：展开时日历显示整月，收起时只显示所选日子那一周，给内容让出地方。
 */
public class CalendarLayout extends LinearLayout {

    public CalendarLayout(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public CalendarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    /** 自己里面的日历；布局里日历不在本布局之内时，找同一页面上的日历。 */
    private CalendarView calendarView() {
        CalendarView cv = find(this);
        return cv != null ? cv : find(getRootView());
    }

    private static CalendarView find(View v) {
        if (v instanceof CalendarView) {
            return (CalendarView) v;
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                CalendarView c = find(g.getChildAt(i));
                if (c != null) {
                    return c;
                }
            }
        }
        return null;
    }

    public boolean isExpand() {
        CalendarView cv = calendarView();
        return cv == null || cv.isMonthShowing();
    }

    /** 展开为月视图；已展开时返回 false。 */
    public boolean expand() {
        CalendarView cv = calendarView();
        if (cv == null || cv.isMonthShowing()) {
            return false;
        }
        cv.showMonthView(true);
        return true;
    }

    /** 收起为周视图；已收起时返回 false。 */
    public boolean shrink() {
        CalendarView cv = calendarView();
        if (cv == null || !cv.isMonthShowing()) {
            return false;
        }
        cv.showMonthView(false);
        return true;
    }
}
