/*
 * Collects feedback text and submits it with the signed-in user's id through
 * RetrofitClient.feedback. onClick handles both buttons: back closes the screen. Commit checks the
 * text and the network, then sends the text and closes the screen only when the server reports
 * success.
 */
package com.tencent.liteav.lyhy.lvb.liveroom.ui.my;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.lorbera.klnmy.R;
import com.tencent.liteav.lyhy.BaseActivity;
import com.tencent.liteav.lyhy.common.SESSION;
import com.tencent.liteav.lyhy.common.http.OnHttpResultListener;
import com.tencent.liteav.lyhy.common.http.RetrofitClient;
import com.tencent.liteav.lyhy.common.http.resultBean.HttpResult;
import com.tencent.liteav.lyhy.common.utils.NetworkDetector;

import retrofit2.Call;

public class FeedActivity extends BaseActivity implements View.OnClickListener {
    private ImageView backIv;
    private EditText feedEt;
    private TextView commitBtn;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

         getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN //默认隐藏软键盘
                | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN); //跟随键盘移动布局

        setContentView(R.layout.activity_feedback1);
        backIv = (ImageView) findViewById(R.id.back_iv);
        feedEt = (EditText) findViewById(R.id.et_feedback);
        commitBtn = (TextView) findViewById(R.id.btn_commit);

        backIv.setOnClickListener(this);
        commitBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_iv:
                finish();
                break;
            case R.id.btn_commit:
                String content = feedEt.getText().toString();

                // TextUtils.isEmpty treats only null or a zero-length string as empty, so text
                // made only of spaces is still sent.
                if (TextUtils.isEmpty(content)) {
                    Toast.makeText(this, "请填写反馈内容！", Toast.LENGTH_SHORT).show();
                    feedEt.requestFocus();
                    return;
                }

                // With no network no request is made, and the typed text stays in the field.
                if (NetworkDetector.isNetworkAvailable(this)) {
                    // getUser(this) must return a user here, since getId() is called on it
                    // directly.
                    RetrofitClient.getInstance().feedback(this, SESSION.getInstance().getUser(this).getId(), content, new OnHttpResultListener<HttpResult>() {
                        @Override
                        public void onResponse(Call<HttpResult> call, HttpResult httpResult) {
                            if(httpResult.isSuccessful()) {
                                Toast.makeText(FeedActivity.this, "提交成功", Toast.LENGTH_SHORT).show();
                                FeedActivity.this.finish();
                            } else {
                                Toast.makeText(FeedActivity.this, httpResult.getMessage(), Toast.LENGTH_SHORT).show();
                            }
                        }

                        // A transport failure shows a message and leaves the screen open with the
                        // text kept.
                        @Override
                        public void onFailure(Call<HttpResult> call, Throwable t) {
                            Toast.makeText(FeedActivity.this, "提交失败，请检测您的网络后重试", Toast.LENGTH_SHORT).show();
                        }
                    });
                } else {
                    Toast.makeText(this, "网络连接失败，请检测您的网络", Toast.LENGTH_SHORT).show();
                }
                break;

            default:
                break;
        }
    }
}
