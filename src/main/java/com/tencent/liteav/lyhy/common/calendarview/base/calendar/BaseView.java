package com.tencent.liteav.lyhy.common.calendarview.base.calendar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 月视图与周视图共用的日期格子：7 列，按行画出 items，点一格、长按一格、左右划动都交给 CalendarView。
 * 子类可改写 onDrawSelected / onDrawScheme / onDrawText 换一种画法。
 */
public abstract class BaseView extends View {
    protected final Paint mCurMonthTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final Paint mOtherMonthTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final Paint mLunarTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final Paint mSelectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final Paint mSchemePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final Paint mSchemeTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final Paint mCurDayTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    CalendarView mDelegate;
    final List<Calendar> mItems = new ArrayList<>();
    int mRows = 1;
    protected int mItemWidth;
    protected int mItemHeight;
    private final GestureDetector detector;

    public BaseView(Context context) {
        super(context);
        float density = context.getResources().getDisplayMetrics().density;
        mItemHeight = (int) (52 * density);
        mCurMonthTextPaint.setTextSize(15 * density);
        mCurMonthTextPaint.setColor(0xFF333333);
        mCurMonthTextPaint.setTextAlign(Paint.Align.CENTER);
        mOtherMonthTextPaint.set(mCurMonthTextPaint);
        mOtherMonthTextPaint.setColor(0xFFBBBBBB);
        mCurDayTextPaint.set(mCurMonthTextPaint);
        mCurDayTextPaint.setColor(0xFFE53935);
        mLunarTextPaint.setTextSize(10 * density);
        mLunarTextPaint.setColor(0xFF999999);
        mLunarTextPaint.setTextAlign(Paint.Align.CENTER);
        mSelectedPaint.setColor(0x3346A0F0);
        mSchemeTextPaint.setTextSize(9 * density);
        mSchemeTextPaint.setColor(Color.WHITE);
        mSchemeTextPaint.setTextAlign(Paint.Align.CENTER);
        detector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                Calendar c = itemAt(e.getX(), e.getY());
                if (c != null && mDelegate != null) {
                    mDelegate.onItemClick(c);
                }
                return c != null;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                Calendar c = itemAt(e.getX(), e.getY());
                if (c != null && mDelegate != null) {
                    mDelegate.onItemLongClick(c);
                }
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                if (mDelegate == null || e1 == null || Math.abs(velocityX) < Math.abs(velocityY)) {
                    return false;
                }
                if (velocityX < 0) {
                    mDelegate.scrollToNext(true);
                } else {
                    mDelegate.scrollToPre(true);
                }
                return true;
            }
        });
    }

    /** 这一格是否画出来、能不能点（只显示当月时补位的日子不画）。 */
    boolean isVisible(Calendar c) {
        return c.isCurrentMonth() || mDelegate == null || mDelegate.getMonthViewShowMode() != CalendarView.MODE_ONLY_CURRENT_MONTH;
    }

    Calendar itemAt(float x, float y) {
        if (mItemWidth == 0) {
            return null;
        }
        int col = (int) (x / mItemWidth);
        int row = (int) (y / mItemHeight);
        int index = row * 7 + col;
        if (col < 0 || col > 6 || index < 0 || index >= mItems.size()) {
            return null;
        }
        Calendar c = mItems.get(index);
        return isVisible(c) ? c : null;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return detector.onTouchEvent(event);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        setMeasuredDimension(width, mItemHeight * mRows);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        mItemWidth = getWidth() / 7;
        Calendar selected = mDelegate == null ? null : mDelegate.getSelectedCalendar();
        for (int i = 0; i < mItems.size(); i++) {
            Calendar c = mItems.get(i);
            if (!isVisible(c)) {
                continue;
            }
            int x = (i % 7) * mItemWidth;
            int y = (i / 7) * mItemHeight;
            boolean isSelected = c.sameDay(selected);
            if (isSelected) {
                onDrawSelected(canvas, c, x, y, c.hasScheme());
            }
            if (c.hasScheme()) {
                onDrawScheme(canvas, c, x, y);
            }
            onDrawText(canvas, c, x, y, c.hasScheme(), isSelected);
        }
    }

    protected void onDrawSelected(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme) {
        float r = Math.min(mItemWidth, mItemHeight) / 2f - 2;
        canvas.drawCircle(x + mItemWidth / 2f, y + mItemHeight / 2f, r, mSelectedPaint);
    }

    protected void onDrawScheme(Canvas canvas, Calendar calendar, int x, int y) {
        float r = mSchemeTextPaint.getTextSize() * 0.8f;
        float cx = x + mItemWidth - r - 2;
        float cy = y + r + 2;
        mSchemePaint.setColor(calendar.getSchemeColor() == 0 ? 0xFFFF9800 : calendar.getSchemeColor());
        canvas.drawCircle(cx, cy, r, mSchemePaint);
        canvas.drawText(calendar.getScheme(), cx, cy + mSchemeTextPaint.getTextSize() / 3f, mSchemeTextPaint);
    }

    protected void onDrawText(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme, boolean isSelected) {
        Paint p = calendar.isCurrentDay() ? mCurDayTextPaint : calendar.isCurrentMonth() ? mCurMonthTextPaint : mOtherMonthTextPaint;
        float cx = x + mItemWidth / 2f;
        canvas.drawText(String.valueOf(calendar.getDay()), cx, y + mItemHeight / 2f, p);
        canvas.drawText(calendar.getLunar(), cx, y + mItemHeight / 2f + mLunarTextPaint.getTextSize() * 1.4f, mLunarTextPaint);
    }
}
