package com.lorbera.klnmy.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.lorbera.klnmy.R;

import org.melvetro.activity.BaseActivity;

/**
 * Shown once a quality picture was saved (extra "id", the trace crop): tells that it waits for
 * review. 完成 closes this page and the upload page (WaitActivity) behind it, back to the
 * certificate list.
 */
public class SuccessActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zhijian_success);
        ((TextView) findViewById(R.id.text_title)).setText("上传成功");
        findViewById(R.id.img_back).setOnClickListener(this);
        findViewById(R.id.finish_tv).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.finish_tv && WaitActivity.wait != null) {
            WaitActivity.wait.finish();
            WaitActivity.wait = null;
        }
        finish();
    }
}
