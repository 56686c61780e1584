/*
 * Shows a web page for picking a location, inside the web view screen it extends. onCreate binds
 * the inherited view fields and builds the page address from the current longitude and latitude
 * and a user id of 0. It then registers JSObject under the name "JsTest" for page scripts and
 * loads the page. onActivityResult hands the file or camera photo chosen for a page file input
 * back to the waiting callback. finish always reports RESULT_OK with KEY_USER_NAME set to
 * "success".
 */
package com.lorbera.klnmy.activity;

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

public class PositionActivity extends ShowWebView2 {
    private TextView startTv;
    private String cur_url1;
    /**
     * add product key
     */
    public static final String KEY_USER_NAME = "key_add_product";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to be called before setContentView, or Android rejects it.
        requestWindowFeature(Window.FEATURE_NO_TITLE);// 设置无标题
        setContentView(R.layout.web_layout);

        // The inherited view fields are set before initWebView, showWebView and loadURl are
        // called.
        contentWv = (WebView) findViewById(R.id.wv_home);
        waitingView = (ProgressBar) findViewById(R.id.waiting_view);
        netErrorLl = (LinearLayout) findViewById(R.id.net_error_ll);
        netErrorIv = (ImageView) findViewById(R.id.net_error_iv);
        netErrorTv = (TextView) findViewById(R.id.net_error_tv);
        goBackBtn = (Button) findViewById(R.id.go_back_btn);
        backBtn = (ImageView) findViewById(R.id.img_back);
        titleTv = (TextView) findViewById(R.id.title_tv);
        titleTv.setText("位置选择");
        getIntent().getIntExtra("id", 0);
        context = PositionActivity.this;
        if (AppUtils.isLogin(PositionActivity.this)) {
            cur_url1 = "https://app.example/home/i?jingdu="+ AppUtils.getCurrLonDouble(PositionActivity.this)+"&weidu="+ AppUtils.getCurrLatDouble(PositionActivity.this)+"&user_id="+0;
        } else {
            cur_url1 = "https://app.example/home/i?jingdu="+ AppUtils.getCurrLonDouble(PositionActivity.this)+"&weidu="+ AppUtils.getCurrLatDouble(PositionActivity.this)+"&user_id="+0;
        }
        // The address is copied into the inherited cur_url ahead of loadURl.
        cur_url = cur_url1;
        initWebView();
        showWebView();
        jsobject = new JSObject(PositionActivity.this);
        // 加入JS调用方法接口,其中jsobject为本地对象,将在JS中被调用,"JsTest"为映射对象
        // ,将在JS中被调用
        contentWv.addJavascriptInterface(jsobject, "JsTest");
        loadURl();
    }

    @Override
    protected void onRestart() {
        if (contentWv != null) {
            // Resumes the web view that was paused, before the activity restarts.
            contentWv.onResume();
        }
        super.onRestart();

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the file chooser request code is handled, and only while a callback is waiting.
        if (requestCode == FILECHOOSER_RESULTCODE && mUploadMessage != null) {
            Uri result;
            if (data != null && resultCode == RESULT_OK) {
                result = data.getData();
            } else {
                result = null;
            }
            // An OK result that carries no data is treated as a camera capture written to
            // mCameraFilePath.
            if (result == null && data == null && resultCode == RESULT_OK) {
                File cameraFile = new File(mCameraFilePath);
                if (cameraFile.exists()) {
                    Log.e("cameraFile", "exists");
                    result = Uri.fromFile(cameraFile);
                    sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", result));
                    // Broadcast to the media scanner that we have a new photo
                    // will be gallery updated
                }
                if (result != null) {
                    Log.e("result.getPath()", result.getPath());
                }
            }
            // The callback always gets a value, null on cancel, and is then cleared so that the
            // next file input starts fresh.
            mUploadMessage.onReceiveValue(result);
            mUploadMessage = null;
        }
    }
    @Override
    public void finish() {
        // Any path that calls finish, including the back button, returns RESULT_OK with the
        // success extra.
        Intent intent = new Intent();
        intent.putExtra(KEY_USER_NAME, "success");
        setResult(RESULT_OK, intent);
        super.finish();
    }

}
