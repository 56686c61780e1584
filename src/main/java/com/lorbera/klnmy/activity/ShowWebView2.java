package com.lorbera.klnmy.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lorbera.klnmy.model.JSObject;

import org.melvetro.activity.BaseActivity;

import java.io.File;

/**
 * Base of the soil-test web pages (PositionActivity, ShowInfoActivity). The subclass sets its
 * layout (web_layout), assigns the views below and cur_url, then calls initWebView, showWebView
 * and loadURl. The page may ask for a file (gallery or camera; the result comes back to the
 * subclass under FILECHOOSER_RESULTCODE into mUploadMessage); a failed load shows the error panel,
 * whose button goes back, as does the back arrow.
 */
public class ShowWebView2 extends BaseActivity {
    protected static final int FILECHOOSER_RESULTCODE = 1;

    protected WebView contentWv;
    protected ProgressBar waitingView;
    protected LinearLayout netErrorLl;
    protected ImageView netErrorIv;
    protected TextView netErrorTv;
    protected Button goBackBtn;
    protected ImageView backBtn;
    protected TextView titleTv;
    protected Context context;
    protected String cur_url;
    protected JSObject jsobject;
    protected ValueCallback<Uri> mUploadMessage;
    protected String mCameraFilePath;

    protected void initWebView() {
        WebSettings settings = contentWv.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setAllowFileAccess(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        contentWv.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (url.startsWith("tel:")) {
                    startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse(url)));
                    return true;
                }
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                if (waitingView != null) {
                    waitingView.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                if (waitingView != null) {
                    waitingView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                showNetError(description);
            }
        });
        contentWv.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                // The screen keeps the title its subclass set.
            }

            @Override
            public boolean onShowFileChooser(WebView webView, final ValueCallback<Uri[]> filePathCallback,
                                             FileChooserParams fileChooserParams) {
                mUploadMessage = new ValueCallback<Uri>() {
                    @Override
                    public void onReceiveValue(Uri value) {
                        filePathCallback.onReceiveValue(value == null ? null : new Uri[]{value});
                    }
                };
                startActivityForResult(createChooserIntent(), FILECHOOSER_RESULTCODE);
                return true;
            }
        });
        if (goBackBtn != null) {
            goBackBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (contentWv.canGoBack()) {
                        contentWv.goBack();
                        showWebView();
                    } else {
                        finish();
                    }
                }
            });
        }
        if (backBtn != null) {
            backBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }
    }

    /** Shows the page and hides the error panel. */
    protected void showWebView() {
        contentWv.setVisibility(View.VISIBLE);
        if (netErrorLl != null) {
            netErrorLl.setVisibility(View.GONE);
        }
    }

    protected void showNetError(String description) {
        contentWv.setVisibility(View.GONE);
        if (waitingView != null) {
            waitingView.setVisibility(View.GONE);
        }
        if (netErrorLl != null) {
            netErrorLl.setVisibility(View.VISIBLE);
        }
        if (netErrorTv != null) {
            netErrorTv.setText("网络不给力，加载失败");
        }
    }

    protected void loadURl() {
        if (cur_url != null) {
            contentWv.loadUrl(cur_url);
        }
    }

    /** Gallery picker with a camera choice; a photo is written to mCameraFilePath. */
    private Intent createChooserIntent() {
        Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
        pick.addCategory(Intent.CATEGORY_OPENABLE);
        pick.setType("image/*");
        File dir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        mCameraFilePath = new File(dir, System.currentTimeMillis() + ".jpg").getAbsolutePath();
        Intent camera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        camera.putExtra(MediaStore.EXTRA_OUTPUT,
                FileProvider.getUriForFile(this, "com.lorbera.klnmy.provider", new File(mCameraFilePath)));
        camera.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        Intent chooser = Intent.createChooser(pick, "选择图片");
        chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[]{camera});
        return chooser;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && contentWv != null && contentWv.canGoBack()) {
            contentWv.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        if (contentWv != null) {
            contentWv.destroy();
        }
        super.onDestroy();
    }
}
