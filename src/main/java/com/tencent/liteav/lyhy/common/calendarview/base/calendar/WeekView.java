package com.tencent.liteav.lyhy.common.calendarview.base.calendar;

import android.content.Context;

/**
 * 周视图：日历收起后只显示所选日子所在的一周。
 */
public class WeekView extends BaseView {

    public WeekView(Context context) {
        super(context);
    }
}
