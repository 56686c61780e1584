/*
 * A TextView that shortens text longer than about two screen lines to a cut-down version ending in
 * a red "...展开" marker, and switches between the short and full text on each click. setText stores
 * the original, builds the trimmed form and the isShow flag through getTrimmedText, then shows
 * whatever getDisplayableText picks from the trim flag. When the text was cut, the expanded form
 * gets a trailing "  收起" label.
 */
package com.lorbera.klnmy.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.TextView;

import com.lorbera.klnmy.FarmingApp;
import com.lorbera.klnmy.R;

@SuppressLint("AppCompatCustomView")
public class ExpandableTextView extends TextView {

    private static final int DEFAULT_TRIM_LENGTH = 70;
    private static final String ELLIPSIS = "...展开";

    /**
     * Full text from the last setText call; getTrimmedText reads this field rather than its
     * argument, so it must be assigned before trimming.
     */
    private CharSequence originalText;
    /**
     * Cut-down form built by getTrimmedText, or the original itself when no cut was needed.
     */
    private CharSequence trimmedText;
    /**
     * Buffer type from the last setText call, reused on every redisplay.
     */
    private BufferType bufferType;
    /**
     * true shows the trimmed form; each qualifying click flips it.
     */
    private boolean trim = true;
    /**
     * Starts as the first styled attribute (default 70), but each getTrimmedText call overwrites
     * it with twice the per-line character estimate.
     */
    private int trimLength;

    public ExpandableTextView(Context context) {
        this(context, null);
    }

    public ExpandableTextView(final Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ExpandableTextView);
        //获取不展开状态时展示的最大的文字数
        trimLength = typedArray.getInt(0, DEFAULT_TRIM_LENGTH);
        typedArray.recycle();

        //添加整个TextView的点击事件,来对文字进行展开动作
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only text longer than the limit toggles; clicks on shorter text do nothing.
                if (originalText.length() > trimLength) {
                    //点击进行展开和折叠时boolean值进行取反
                    trim = !trim;
                    //重新构造要显示的文本内容
                    setText();
                    // request focus if TextView inside ListView to enable the expand feature
                    requestFocusFromTouch();
                }
            }
        });
    }

    /**
     * Set by getTrimmedText: true only when the text was actually cut, which decides whether the
     * expanded form gets the collapse label.
     */
    boolean isShow;

    private void setText() {
        // Goes straight to the superclass, so the override below does not replace originalText
        // with the displayed text.
        super.setText(getDisplayableText(), bufferType);
    }

    private CharSequence getDisplayableText() {

        if (isShow) {
            // Copies the original into a builder so the collapse label is appended without
            // altering originalText.
            return trim ? trimmedText : new SpannableStringBuilder(originalText, 0, originalText.length()).append("  收起");
        } else {
            return trim ? trimmedText : originalText;
        }

    }

    /**
     * Every outside text change arrives here; the text is kept as originalText before trimming,
     * since getTrimmedText works on that field.
     */
    @Override
    public void setText(CharSequence text, BufferType type) {
        originalText = text;
        trimmedText = getTrimmedText(text);

        bufferType = type;
        setText();
    }

    public int dp2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        int res=0;
        // Rounds the magnitude and then restores the sign, so negatives round like positives:
        // -1.3dp at density 2 gives -3, where casting -2.6+0.5 directly would give -2.
        if (dpValue<0){//可正算，可负算
             res = (int) (-dpValue * scale + 0.5f);
            res = -res;
        }else {
            res = (int) (dpValue * scale + 0.5f);
        }
        return res;
    }

    //构建trim状态下要显示的最终内容
    private CharSequence getTrimmedText(CharSequence text) {
        //获取屏幕相关参数
        DisplayMetrics dm = getResources().getDisplayMetrics();
        int width = dm.widthPixels;
        // Example: a 1080px-wide screen at density 3 reserves 92dp = 276px, leaving 804px.
        int width_2= width-dp2px(FarmingApp.getAppContext(),92);
        //求出可放文字总数
        int num = Math.round(width_2/  getTextSize());
        // Two lines' worth, 38 in the example; longer text gets cut.
        trimLength = num * 2;
        if (originalText != null && originalText.length() > trimLength) {//文本长度大于刚才的计算值
            //构建新的文本内容

            isShow=true;
            // Keeps num*2-4 characters (34 in the example) and adds the 5-character marker, 39 in
            // all.
            CharSequence s = new SpannableStringBuilder(originalText, 0, num * 2 - 4).append(ELLIPSIS);
            SpannableString spannableString = new SpannableString(s);
            ForegroundColorSpan foregroundColorSpan2=new ForegroundColorSpan(Color.parseColor("#fd3333"));
            // Colours only the last two characters, the 展开 part of the marker, red.
            spannableString.setSpan(foregroundColorSpan2, s.length()-2, s.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);


            return spannableString;
        } else {
            isShow = false;
            return originalText;
        }
    }

    public CharSequence getOriginalText() {
        return originalText;
    }

    /**
     * Stores the value, then rebuilds and redisplays the trimmed text; getTrimmedText recomputes
     * trimLength from the screen width during that rebuild.
     */
    public void setTrimLength(int trimLength) {
        this.trimLength = trimLength;
        trimmedText = getTrimmedText(originalText);
        setText();
    }

    public int getTrimLength() {
        return trimLength;
    }



}
