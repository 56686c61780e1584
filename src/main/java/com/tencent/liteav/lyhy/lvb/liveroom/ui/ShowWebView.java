package com.tencent.liteav.lyhy.lvb.liveroom.ui;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * 给 WebActivity 的 WebView 做设置并打开网页：页内链接在本页打开（tel:/sms: 交给系统），
 * 加载时显示 WebActivity.waitingView，cur_url 记着当前页地址。
 */
public class ShowWebView {
    public static String cur_url;

    public void initWebView(final Activity ctx, String url, WebView wv) {
        WebSettings settings = wv.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        wv.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String link) {
                if (link.startsWith("tel:") || link.startsWith("sms:")) {
                    ctx.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
                    return true;
                }
                cur_url = link;
                view.loadUrl(link);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String link) {
                super.onPageFinished(view, link);
                cur_url = link;
                if (WebActivity.waitingView != null) {
                    WebActivity.waitingView.setVisibility(View.GONE);
                }
            }
        });
        wv.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                if (WebActivity.waitingView != null) {
                    WebActivity.waitingView.setProgress(newProgress);
                    WebActivity.waitingView.setVisibility(newProgress < 100 ? View.VISIBLE : View.GONE);
                }
            }
        });
        cur_url = url;
        if (WebActivity.waitingView != null) {
            WebActivity.waitingView.setVisibility(View.VISIBLE);
        }
        wv.loadUrl(url);
    }
}
