package com.tencent.liteav.lyhy.common.calendarview.meizu;

import android.content.Context;

import com.tencent.liteav.lyhy.common.calendarview.base.calendar.WeekBar;

/**
 * 英文星期栏。
 */
public class EnglishWeekBar extends WeekBar {
    private static final String[] NAMES = {"Sun", "Mon", "Tue", "Wed", "Thu", "Fri", "Sat"};

    public EnglishWeekBar(Context context) {
        super(context);
    }

    @Override
    protected String getWeekString(int index) {
        return NAMES[index];
    }
}
