/*
 * Shows a web page with the title "施肥方案查询", built from the coordinates and address passed in by
 * the launching intent. The class binds its views into fields inherited from ShowWebView2 and
 * composes the query URL into the inherited cur_url. It then runs the parent's web view setup,
 * exposes a JSObject to page scripts as "JsTest", and loads the page. It also hands file-chooser
 * and camera results back to the page, and finish always reports RESULT_OK with a marker extra.
 */
package com.lorbera.klnmy.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Window;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lorbera.klnmy.AppUtils;
import com.lorbera.klnmy.R;
import com.lorbera.klnmy.model.JSObject;

import java.io.File;

public class ShowInfoActivity extends ShowWebView2 {

    private String addressStr;
    private double weidu;
    private double jingdu;
    public static final String KEY_USER_NAME = "key_add_product";
    private TextView startTv;
    private String cur_url1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.web_layout);

        // None of these fields are declared here, so they belong to ShowWebView2; they are
        // assigned before initWebView and showWebView run.
        contentWv = (WebView) findViewById(R.id.wv_home);
        waitingView = (ProgressBar) findViewById(R.id.waiting_view);
        netErrorLl = (LinearLayout) findViewById(R.id.net_error_ll);
        netErrorIv = (ImageView) findViewById(R.id.net_error_iv);
        netErrorTv = (TextView) findViewById(R.id.net_error_tv);
        goBackBtn = (Button) findViewById(R.id.go_back_btn);
        backBtn = (ImageView) findViewById(R.id.img_back);
        titleTv = (TextView) findViewById(R.id.title_tv);

        titleTv.setText("施肥方案查询");
        getIntent().getIntExtra("id", 0);
        // Missing extras default to 0, so a launch without coordinates queries at 0,0.
        jingdu = getIntent().getDoubleExtra("jingdu", 0);
        weidu = getIntent().getDoubleExtra("weidu", 0);
        addressStr = getIntent().getStringExtra("addressStr");
        context = ShowInfoActivity.this;

        if (AppUtils.isLogin(this)) {
            // Uri.encode percent-encodes the address so spaces or Chinese text cannot break the
            // query string; the doubles are appended with Java's default formatting, e.g. 116.4
            // becomes "116.4".
            cur_url1 = "http://8889.fertilizer.example/home/index?jingdu=" + jingdu + "&weidu=" + weidu + "&city=" + Uri.encode(addressStr) + "&user_id=0";
        } else {
            cur_url1 = "http://8889.fertilizer.example/home/index?jingdu=" + jingdu + "&weidu=" + weidu + "&city=" + Uri.encode(addressStr)
                    + "&user_id=0";
        }

        cur_url = cur_url1;
        initWebView();
        showWebView();

        // The interface is registered before loadURl because a WebView only injects JavaScript
        // interfaces into pages loaded after registration.
        jsobject = new JSObject(this);
        contentWv.addJavascriptInterface(jsobject, "JsTest");
        loadURl();
    }

    @Override
    protected void onRestart() {
        if (contentWv != null) {
            contentWv.onResume();
        }
        super.onRestart();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // The result stays null on cancel, and onReceiveValue(null) tells the page nothing was
        // picked; clearing mUploadMessage afterwards stops a second delivery to the same callback.
        if (requestCode == FILECHOOSER_RESULTCODE) {
            if (null != mUploadMessage) {
                Uri result = null;
                if (intent != null && resultCode == Activity.RESULT_OK) {
                    result = intent.getData();
                }
                //takePhoto 和图库返回
                if (result == null)
                    if (intent == null && resultCode == Activity.RESULT_OK) {
                        File file = new File(mCameraFilePath);
                        if (file.exists()) {
                            Log.e("cameraFile", "exists");
                            result = Uri.fromFile(file);
                            ShowInfoActivity.this.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, result));
                            Log.e("result.getPath()", result.getPath());
                        }
                    }

                mUploadMessage.onReceiveValue(result);
                mUploadMessage = null;
            }
        }
    }

    @Override
    public void finish() {
        // Every path that closes this screen goes through here, so the caller always sees
        // RESULT_OK with "success" under KEY_USER_NAME.
        Intent intent = new Intent();
        intent.putExtra(KEY_USER_NAME, "success");
        setResult(Activity.RESULT_OK, intent);
        super.finish();
    }

}
