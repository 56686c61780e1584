/*
 * Shows a QR code that encodes an authorization link whose redirect carries the "huiyi_id" extra
 * from the launching intent. The screen closes from its back button or from the system back key.
 */
package com.tencent.liteav.lyhy.lvb.liveroom.ui;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.WriterException;
import com.lorbera.klnmy.R;
import com.zxing.encoding.EncodingHandler;

import java.util.Timer;

import org.melvetro.activity.BaseActivity;

public class TvLeaveRoomActivity extends BaseActivity {

    private Timer timer;

    private TextView saomiaotishi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tv_leave_room);

        // The id is joined into the link without escaping, so a missing extra puts the text "null"
        // into the redirect query.
        String id = getIntent().getStringExtra("huiyi_id");

        ImageView erwm = (ImageView) findViewById(R.id.erweima);
        saomiaotishi = (TextView) findViewById(R.id.saomiaotishi);
        // If encoding throws WriterException, only the stack trace is printed and the image view
        // keeps whatever the layout gave it.
        try {
            Bitmap bitmap = EncodingHandler.createQRCode("https://open.weixin.qq.com/connect/oauth2/authorize?appid=WECHAT_APP_ID&redirect_uri=http://gzh.meeting.example/index.php/Home/Indexgzh/oauth20?huiyi_id=" + id + "&response_type=code&scope=snsapi_userinfo&state=1#wechat_redirect", 400);
            erwm.setImageBitmap(bitmap);
        } catch (WriterException e) {
            e.printStackTrace();
        }

        findViewById(R.id.back_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // finish() runs after the base class has handled back, so the screen closes even if that
        // handling does not finish it.
        finish();
    }
}
