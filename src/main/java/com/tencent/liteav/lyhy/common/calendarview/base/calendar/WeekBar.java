package com.tencent.liteav.lyhy.common.calendarview.base.calendar;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 日历顶上的星期栏，按一周从哪天开始排列。子类可改写 getWeekString 换文字。
 */
public class WeekBar extends LinearLayout {
    private static final String[] NAMES = {"日", "一", "二", "三", "四", "五", "六"};

    public WeekBar(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        int pad = (int) (6 * context.getResources().getDisplayMetrics().density);
        for (int i = 0; i < 7; i++) {
            TextView tv = new TextView(context);
            tv.setGravity(Gravity.CENTER);
            tv.setPadding(0, pad, 0, pad);
            tv.setTextColor(0xFF666666);
            addView(tv, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        onWeekStartChange(java.util.Calendar.SUNDAY);
    }

    /** weekStart 为 java.util.Calendar.SUNDAY / MONDAY / SATURDAY。 */
    protected void onWeekStartChange(int weekStart) {
        for (int i = 0; i < 7; i++) {
            ((TextView) getChildAt(i)).setText(getWeekString((weekStart - 1 + i) % 7));
        }
    }

    /** 第 index 天（0 为星期日）的文字。 */
    protected String getWeekString(int index) {
        return NAMES[index];
    }
}
