package com.tencent.liteav.lyhy.common.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/**
 * 没有头像时代替头像的圆形色块，中间写名字的第一个字。色块颜色由这个字决定，同一人颜色不变。
 */
public class CustomView extends TextView {
    private static final int[] COLORS = {0xFF4CAF50, 0xFF2196F3, 0xFFFF9800, 0xFF9C27B0, 0xFFE91E63, 0xFF009688};
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CustomView(Context context) {
        super(context);
        init();
    }

    public CustomView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CustomView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setGravity(Gravity.CENTER);
        setTextColor(Color.WHITE);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        CharSequence text = getText();
        int index = text == null || text.length() == 0 ? 0 : text.charAt(0) % COLORS.length;
        paint.setColor(COLORS[index]);
        float w = getWidth();
        float h = getHeight();
        canvas.drawCircle(w / 2f, h / 2f, Math.min(w, h) / 2f, paint);
        super.onDraw(canvas);
    }
}
