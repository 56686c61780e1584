package com.tencent.liteav.lyhy.common.calendarview.meizu;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.tencent.liteav.lyhy.common.calendarview.base.calendar.Calendar;

/**
 * 魅族风格两种视图共用的画法。
 */
final class MeizuDraw {
    private MeizuDraw() {
    }

    static void selected(Canvas canvas, Paint frame, int x, int y, int w, int h) {
        float inset = frame.getStrokeWidth() * 2;
        canvas.drawRoundRect(new RectF(x + inset, y + inset, x + w - inset, y + h - inset), inset * 2, inset * 2, frame);
    }

    static void scheme(Canvas canvas, Paint box, Paint text, Calendar calendar, int x, int y, int w) {
        float size = text.getTextSize() * 1.6f;
        box.setColor(calendar.getSchemeColor() == 0 ? 0xFFFF9800 : calendar.getSchemeColor());
        canvas.drawRect(x + w - size, y, x + w, y + size, box);
        canvas.drawText(calendar.getScheme(), x + w - size / 2f, y + size / 2f + text.getTextSize() / 3f, text);
    }
}
