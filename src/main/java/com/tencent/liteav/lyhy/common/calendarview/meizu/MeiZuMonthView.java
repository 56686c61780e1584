package com.tencent.liteav.lyhy.common.calendarview.meizu;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.tencent.liteav.lyhy.common.calendarview.base.calendar.Calendar;
import com.tencent.liteav.lyhy.common.calendarview.base.calendar.MonthView;

/**
 * 魅族风格的月视图：选中的日子画圆角方框，标记画在格子右上角的小方块里。
 */
public class MeiZuMonthView extends MonthView {
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public MeiZuMonthView(Context context) {
        super(context);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(2 * context.getResources().getDisplayMetrics().density);
        framePaint.setColor(0xFF46A0F0);
    }

    @Override
    protected void onDrawSelected(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme) {
        MeizuDraw.selected(canvas, framePaint, x, y, mItemWidth, mItemHeight);
    }

    @Override
    protected void onDrawScheme(Canvas canvas, Calendar calendar, int x, int y) {
        MeizuDraw.scheme(canvas, mSchemePaint, mSchemeTextPaint, calendar, x, y, mItemWidth);
    }
}
