/*
 * Stand-in for the slideview SwipeItemView, written for this project (the widget is not served
 * here): a list row holding the given content view and, at its right edge, the "holder" area with
 * a 删除 label (R.id.holder; the content's own holder is used when it has one). Dragging the row
 * to the left slides the holder into view; shrink() slides it back.
 */
package com.slideview;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.lorbera.klnmy.R;

public class SwipeItemView extends ViewGroup {

    public static final int SLIDE_STATUS_OFF = 0;
    public static final int SLIDE_STATUS_START_SCROLL = 1;
    public static final int SLIDE_STATUS_ON = 2;

    public interface OnSlideListener {
        void onSlide(View view, int status);
    }

    private View content;
    private View holder;
    private final int holderWidth;
    private final int touchSlop;
    private OnSlideListener onSlideListener;
    private float downX;
    private float downY;
    private int downScroll;
    private boolean dragging;

    public SwipeItemView(Context context) {
        super(context);
        holderWidth = (int) (80 * context.getResources().getDisplayMetrics().density);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setContentView(View view) {
        removeAllViews();
        content = view;
        addView(view);
        holder = null;
        if (view.findViewById(R.id.holder) == null) {
            FrameLayout area = new FrameLayout(getContext());
            area.setId(R.id.holder);
            area.setBackgroundColor(Color.RED);
            TextView label = new TextView(getContext());
            label.setText("删除");
            label.setTextColor(Color.WHITE);
            label.setGravity(Gravity.CENTER);
            area.addView(label, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            addView(area);
            holder = area;
        }
    }

    public void setOnSlideListener(OnSlideListener listener) {
        onSlideListener = listener;
    }

    /** Slides the holder out of view again. */
    public void shrink() {
        if (getScrollX() != 0) {
            scrollTo(0, 0);
            notifySlide(SLIDE_STATUS_OFF);
        }
    }

    private void open() {
        scrollTo(holder == null ? 0 : holderWidth, 0);
        notifySlide(SLIDE_STATUS_ON);
    }

    private void notifySlide(int status) {
        if (onSlideListener != null) {
            onSlideListener.onSlide(this, status);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = 0;
        if (content != null) {
            content.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    getChildMeasureSpec(heightMeasureSpec, 0, LayoutParams.WRAP_CONTENT));
            height = content.getMeasuredHeight();
        }
        if (holder != null) {
            holder.measure(MeasureSpec.makeMeasureSpec(holderWidth, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        if (content != null) {
            content.layout(0, 0, width, content.getMeasuredHeight());
        }
        if (holder != null) {
            holder.layout(width, 0, width + holderWidth, holder.getMeasuredHeight());
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                downScroll = getScrollX();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getX() - downX;
                float dy = event.getY() - downY;
                if (holder != null && Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(dy)) {
                    dragging = true;
                    getParent().requestDisallowInterceptTouchEvent(true);
                    notifySlide(SLIDE_STATUS_START_SCROLL);
                    return true;
                }
                break;
            default:
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!dragging) {
            return super.onTouchEvent(event);
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE:
                int x = downScroll - (int) (event.getX() - downX);
                scrollTo(Math.max(0, Math.min(holderWidth, x)), 0);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                if (getScrollX() > holderWidth / 2) {
                    open();
                } else {
                    scrollTo(0, 0);
                    notifySlide(SLIDE_STATUS_OFF);
                }
                return true;
            default:
                return true;
        }
    }
}
