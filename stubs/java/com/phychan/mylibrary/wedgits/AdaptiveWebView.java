/*
 * Stand-in for phychan mylibrary's AdaptiveWebView, written for this project (the library is not
 * served here): a WebView as tall as its page, for use inside scrolling layouts.
 */
package com.phychan.mylibrary.wedgits;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

public class AdaptiveWebView extends WebView {

    public AdaptiveWebView(Context context) {
        super(context);
    }

    public AdaptiveWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}
