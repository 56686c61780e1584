package com.lorbera.klnmy.activity;

/**
 * A web page with a title bar (extras "link", "title", "has" 1 hides the bar, "isShow" false
 * hides the loading dialog): the same screen as the meeting module's HtmlViewActivity.
 */
public class HtmlViewActivity extends com.tencent.liteav.lyhy.lvb.liveroom.ui.my.HtmlViewActivity {
}
