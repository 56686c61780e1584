package com.lorbera.klnmy.utils.luck.canvas;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import com.lorbera.klnmy.model.Luky;

import java.util.ArrayList;
import java.util.List;

/**
 * The lucky wheel: one sector per prize with its name, the first sector starting at the top.
 * rotate(n) spins the wheel several turns and stops with sector n under the pointer at the top,
 * then tells the listener the prize's name and position.
 */
public class PieView extends View {

    public interface RotateListener {
        void value(String s, int position);
    }

    private static final int[] COLORS = {Color.rgb(0xff, 0xd7, 0x5e), Color.rgb(0xff, 0xf4, 0xd6)};
    private static final long DURATION = 4000;
    private static final int TURNS = 5;

    private final Paint sectorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private final Path textPath = new Path();
    private final List<Luky> values = new ArrayList<Luky>();
    private RotateListener listener;
    private float angle;
    private ValueAnimator animator;

    public PieView(Context context) {
        this(context, null);
    }

    public PieView(Context context, AttributeSet attrs) {
        super(context, attrs);
        textPaint.setColor(Color.rgb(0xe0, 0x3a, 0x1e));
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(14 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setListener(RotateListener listener) {
        this.listener = listener;
    }

    /** The prizes, one sector each, in order. */
    public void setValues(List<Luky> lukies) {
        values.clear();
        if (lukies != null) {
            values.addAll(lukies);
        }
        invalidate();
    }

    /** Spins to the prize at position; an index outside the prizes does nothing. */
    public void rotate(final int position) {
        if (position < 0 || position >= values.size()) {
            return;
        }
        if (animator != null && animator.isRunning()) {
            animator.cancel();
        }
        float sweep = 360f / values.size();
        // The wheel turns clockwise; sector i's middle sits at (i + 0.5) * sweep from the top.
        float stop = 360f - (position + 0.5f) * sweep;
        float from = angle % 360f;
        float to = TURNS * 360f + stop;
        animator = ValueAnimator.ofFloat(from, to);
        animator.setDuration(DURATION);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                angle = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            private boolean cancelled;

            @Override
            public void onAnimationCancel(Animator animation) {
                cancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (!cancelled && listener != null && position < values.size()) {
                    listener.value(values.get(position).getPrizeName(), position);
                }
            }
        });
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int n = values.size();
        if (n == 0) {
            return;
        }
        float size = Math.min(getWidth(), getHeight());
        float left = (getWidth() - size) / 2f;
        float top = (getHeight() - size) / 2f;
        oval.set(left, top, left + size, top + size);
        float sweep = 360f / n;
        for (int i = 0; i < n; i++) {
            // Canvas angles start at 3 o'clock; -90 puts the first sector at the top.
            float start = -90f + angle + i * sweep;
            sectorPaint.setColor(COLORS[i % COLORS.length]);
            canvas.drawArc(oval, start, sweep, true, sectorPaint);
            String name = values.get(i).getPrizeName();
            if (name != null) {
                textPath.reset();
                textPath.addArc(oval, start, sweep);
                canvas.drawTextOnPath(name, textPath, 0, size / 8f, textPaint);
            }
        }
    }
}
