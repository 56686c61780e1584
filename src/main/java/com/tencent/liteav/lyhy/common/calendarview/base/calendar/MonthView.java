package com.tencent.liteav.lyhy.common.calendarview.base.calendar;

import android.content.Context;

/**
 * 月视图：一个月的日期格子，按 CalendarView 的月份显示方式补上前后月的日子。
 */
public class MonthView extends BaseView {

    public MonthView(Context context) {
        super(context);
    }
}
