package com.lorbera.klnmy.activity;

import android.webkit.WebSettings;
import android.webkit.WebView;

import com.lorbera.klnmy.R;

/**
 * The web page screen for pages that must not come from the cache (JSObject.JsCallNewUrl opens
 * pages with needCache false here; the insurance and subsidy pages of the my tab too): as
 * HtmlViewActivity, with the WebView's cache left out.
 */
public class HtmlViewActivity1 extends com.tencent.liteav.lyhy.lvb.liveroom.ui.my.HtmlViewActivity {

    /** The page's WebView is set to load without cache as soon as it exists, before the load. */
    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        WebView web = (WebView) findViewById(R.id.pay_web);
        if (web != null) {
            web.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        }
    }
}
