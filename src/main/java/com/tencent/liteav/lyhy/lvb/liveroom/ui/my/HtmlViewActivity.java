package com.tencent.liteav.lyhy.lvb.liveroom.ui.my;

import android.content.Intent;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.lorbera.klnmy.R;
import com.tencent.liteav.lyhy.common.http.MyProgressDialog;
import com.tencent.liteav.lyhy.lvb.liveroom.roomutil.commondef.JSObject;

import org.melvetro.activity.BaseActivity;

public class HtmlViewActivity extends BaseActivity {
    String link="";
    String title="";
    /**
     * Static so goSuccess can reach it without an instance; each onCreate overwrites it, so it
     * holds the WebView of the most recently created activity.
     */
    public static WebView webView;
    JSObject jsobject;
    ProgressBar web_progress;
    TextView text_title;
    MyProgressDialog pd;
    String content;
    String imgUrl;
    /**
     * Comes from the "isShow" extra and defaults to true; it decides whether the modal
     * MyProgressDialog appears while pages load.
     */
    boolean isShowPr=true;
    FrameLayout fl;
    View nullPagerFl;
    View nullPager;
    /**
     * Written by shouldOverrideUrlLoading just before message 1 is posted, and read when that
     * message is handled.
     */
    String phoneNumber = "";
    AudioManager audioManager;
    AudioManager.OnAudioFocusChangeListener listener;
    /**
     * Message 1 opens the dialer with phoneNumber; other message codes are ignored.
     */
    Handler m_handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch(msg.what) {
                case 1:
                    Intent intent = new Intent(Intent.ACTION_DIAL);
                    Uri data = Uri.parse(phoneNumber);
                    intent.setData(data);
                    startActivity(intent);
                    break;
                default:
                    break;
            }
        }
    };
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.html_view);
        pd=new MyProgressDialog(this);
        Intent intent=getIntent();
        link=intent.getStringExtra("link");
        title=intent.getStringExtra("title");
        content=intent.getStringExtra("content");
        imgUrl=intent.getStringExtra("imgUrl");
        isShowPr=intent.getBooleanExtra("isShow",true);
        nullPagerFl=findViewById(R.id.null_pager_fl);
        fl=(FrameLayout)findViewById(R.id.title_fl);
        // Only the value 1 hides the title bar; a missing extra reads as 0 and leaves it visible.
        int has = intent.getIntExtra("has", 0);
        if(has == 1){
            fl.setVisibility(View.GONE);
        }
        nullPager=findViewById(R.id.null_pager);
        View imgBack=findViewById(R.id.img_back);
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        text_title=(TextView) findViewById(R.id.text_title);
        // Keeps the layout's default title when the extra is null or empty; onReceivedTitle may
        // replace it later.
        if (title != null && !"".equals(title)) {
            text_title.setText(title);
        }
        web_progress=(ProgressBar) findViewById(R.id.web_progress);
        webView=(WebView)findViewById(R.id.pay_web);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (url.startsWith("tel://")) {
                    phoneNumber = url.replace("//", "");
                    m_handler.sendEmptyMessage(1);
                } else if (url.startsWith("tel:")) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(intent);
                }else if (url.startsWith("sms:")) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(intent);
                }else if (url.startsWith("http") || url.startsWith("https")) {
                    view.loadUrl(url);
                }
                // Returns true for every URL, so the WebView never navigates by itself: http(s)
                // links are reloaded explicitly and unmatched schemes do nothing.
                return true;
            }
            //页面加载完毕时调用
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Reaching a root page wipes history, so canGoBack becomes false there and the
                // back key falls through to the default handling, which closes the activity.
                if (webView.getUrl().equals("http://mall.example") ||
                        webView.getUrl().equals("http://mall.example/index.php?controller=site&action=index") ||
                        webView.getUrl().equals("http://mall.example/index.php?controller=ucenter&action=index") ||
                        webView.getUrl().equals("http://mall.example/ucenter/index")) {
                    webView.clearHistory();
                }

            }
        });
        webView.setWebChromeClient(new MyWebChromeClient());
        WebSettings webSettings=webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setTextZoom(100);
        //先阻止加载网络图片，加载进度变化时再放开
        webSettings.setBlockNetworkImage(true);
        jsobject=new JSObject(this);
        webView.addJavascriptInterface(jsobject,"JsObject");
        //提高渲染优先级
        webView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);

        // onCreate already runs on the UI thread, so this runnable executes at once; it re-applies
        // JavaScript and the interface before the first load of link.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                webView.getSettings().setJavaScriptEnabled(true);
                webView.addJavascriptInterface(jsobject, "JsObject");
                webView.loadUrl(link);
            }
        });

    }
    /**
     * Uses the static webView, so it acts on the last created HtmlViewActivity; it throws
     * NullPointerException if none has been created yet.
     */
    public static void goSuccess() {
        webView.loadUrl("http://mall.example//site/success/message/支付成功！");
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is intercepted only while the WebView has history; otherwise super.onKeyDown runs
        // its default handling.
        if(keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()){
            //先获取当前页面url
            if (webView.getUrl().equals("http://mall.example//site/success/message/支付成功！")) {
                webView.loadUrl("http://mall.example");
            } else if (webView.getUrl().equals("http://mall.example") ||
                    webView.getUrl().equals("http://mall.example/index.php?controller=site&action=index") ||
                    webView.getUrl().equals("http://mall.example/index.php?controller=ucenter&action=index") ||
                    webView.getUrl().equals("http://mall.example/ucenter/index")) {
                finish();
            } else {
                webView.goBack();
            }
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }
    private class MyWebChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // The window progress feature uses a 0–10000 scale, so the 0–100 value is multiplied
            // by 100; for example, 45 becomes 4500.
            getWindow().setFeatureInt(Window.FEATURE_PROGRESS, newProgress*100);
            web_progress.setVisibility(View.VISIBLE);
            web_progress.setProgress(newProgress);
            // The image block set in onCreate is lifted on the first progress event and stays off
            // for later loads.
            webView.getSettings().setBlockNetworkImage(false);
            if (!isFinishing()) {
                // show runs on every progress callback, including the one at 100, which is then
                // followed immediately by dismiss.
                if (isShowPr) {
                    pd.show("努力加载中。。。");
                }
                if (newProgress>=100) {
                    if (isShowPr) {
                        pd.dismiss();
                    }
                    web_progress.setVisibility(View.GONE);
                }
            }
        }
        @Override
        public void onReceivedTitle(WebView view, String receivedTitle) {
            super.onReceivedTitle(view, receivedTitle);
            // Skips titles that are contained in the current URL, so a bare address is never shown
            // as the header.
            if (receivedTitle!=null &&
                    !view.getUrl().contains(receivedTitle)) {
                // Either of the two error-page titles clears the header, shows a no-network toast
                // and reveals the nullPager view; any other title hides nullPager.
                if (receivedTitle!=null &&
                        ("网页无法打开".equals(receivedTitle) ||
                                "找不到网页".equals(receivedTitle))) {
                    Toast.makeText(HtmlViewActivity.this, "当前无网络，请连接网络", Toast.LENGTH_SHORT).show();
                    text_title.setText("");
                    nullPager.setVisibility(View.VISIBLE);
                } else {
                    text_title.setText(receivedTitle);
                    nullPager.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    public void onPause() {
        // Requests transient audio focus with a listener that does nothing, trying up to 10 times
        // and stopping at the first grant, so other focus holders are told to pause while this
        // screen is paused.
        if(android.os.Build.VERSION.SDK_INT>7){
            audioManager=(AudioManager)getSystemService(this.AUDIO_SERVICE);
            listener = new AudioManager.OnAudioFocusChangeListener() {
                @Override
                public void onAudioFocusChange(int focusChange) {
                }
            };
            for (int i = 0; i < 10; i++)
                if (audioManager.requestAudioFocus(listener,
                        AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT)==AudioManager.AUDIOFOCUS_REQUEST_GRANTED)
                    break;
            super.onPause();}
    }

    @Override
    public void onResume() {
        // Abandons the focus requested in onPause, using the listener stored there, and then drops
        // the manager reference.
        if(android.os.Build.VERSION.SDK_INT>7){
            audioManager=(AudioManager)getSystemService(this.AUDIO_SERVICE);
            if (audioManager != null) {
                audioManager.abandonAudioFocus(listener);
                audioManager = null;
            }
            super.onResume();
        }
    }
}
