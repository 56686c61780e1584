/*
 * Collects two star ratings for a meeting, one for the content and one for the speaker, and
 * submits them to the server. Each bar's listener turns its value into a text label. The submit
 * button requires both ratings to be non-zero before comment() sends them with the session user's
 * id and the "huiyi_id" extra. Any server reply, successful or not, returns RESULT_OK and closes
 * the screen, which MeetingEndActivity uses to hide its rating entry. A network failure keeps the
 * screen open so the user can retry.
 */
package com.tencent.liteav.lyhy.lvb.liveroom.ui.act;

import android.os.Bundle;
import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.lorbera.klnmy.R;
import com.tencent.liteav.lyhy.BaseActivity;
import com.tencent.liteav.lyhy.common.SESSION;
import com.tencent.liteav.lyhy.common.http.OnHttpResultListener;
import com.tencent.liteav.lyhy.common.http.RetrofitClient2;
import com.tencent.liteav.lyhy.common.http.resultBean.HttpResult;

import retrofit2.Call;

public class DaFenActivity extends BaseActivity implements View.OnClickListener {


    RatingBar neirong_rb;
    RatingBar yanjiang_rb;
    TextView neirong_tv;
    TextView yanjiang_tv;
    TextView tijiao_tv;
    String huiyi_id = "";
    String isPingLun = "0";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dafen);

        findViewById(R.id.back_iv).setOnClickListener(this);
        neirong_rb = (RatingBar) findViewById(R.id.neirong_rb);
        yanjiang_rb = (RatingBar) findViewById(R.id.yanjiang_rb);
        neirong_tv = (TextView) findViewById(R.id.neirong_tv);
        yanjiang_tv = (TextView) findViewById(R.id.yanjiang_tv);
        tijiao_tv = (TextView) findViewById(R.id.tijiao_tv);
        tijiao_tv.setOnClickListener(this);
        huiyi_id = getIntent().getStringExtra("huiyi_id");
        isPingLun = getIntent().getStringExtra("isPingLun");


        neirong_rb.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                // Exact float comparison means only whole values from 1 to 5 change the label. Any
                // other value, including 0 after the bar is cleared, leaves the previous label in
                // place. For example, 1 and 2 give "还不错", 3 and 4 give "满意", and 5 gives "非常满意".
                if (rating == 1 || rating == 2) {
                    neirong_tv.setText("还不错");
                } else if (rating == 3 || rating == 4) {
                    neirong_tv.setText("满意");
                } else if (rating == 5) {
                    neirong_tv.setText("非常满意");
                }
            }
        });
        // Uses the same value-to-label mapping as the content bar, applied to the speaker label.
        yanjiang_rb.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                if (rating == 1 || rating == 2) {
                    yanjiang_tv.setText("还不错");
                } else if (rating == 3 || rating == 4) {
                    yanjiang_tv.setText("满意");
                } else if (rating == 5) {
                    yanjiang_tv.setText("非常满意");
                }
            }
        });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_iv:
                finish();
                break;
            case R.id.tijiao_tv:
                // The content rating is checked first, so when both bars are empty only the
                // content prompt is shown.
                if (neirong_rb.getRating() == 0) {
                    Toast.makeText(this, "请针对内容进行评价", Toast.LENGTH_SHORT).show();
                } else if (yanjiang_rb.getRating() == 0) {
                    Toast.makeText(this, "请针对老师演讲能力进行评价", Toast.LENGTH_SHORT).show();
                } else {
                    comment();
                }

                break;
        }
    }

    /**
     * Guards against double submission. It is set before the request and reset only in onFailure,
     * so repeated taps while a request is pending send one comment. After any reply the screen
     * finishes anyway.
     */
    boolean isCommenting;

    public void comment() {
        if (!isCommenting) {
            isCommenting = true;
            // Both ratings are rounded and joined by a semicolon, content first. For example,
            // ratings of 4.0 and 5.0 are sent as "4;5", and 3.5 rounds up to 4.
            RetrofitClient2.getInstance().comment(this, SESSION.getInstance().getUser(this).getId(), huiyi_id, Math.round(neirong_rb.getRating()) + ";" + Math.round(yanjiang_rb.getRating()), new OnHttpResultListener<HttpResult>() {
                @Override
                public void onResponse(Call<HttpResult> call, HttpResult httpResult) {
                    if (httpResult.isSuccessful()) {
                        Toast.makeText(DaFenActivity.this, "感谢您的评价！", Toast.LENGTH_SHORT).show();
                        setResult(RESULT_OK);
                        finish();
                    } else {
                        // A rejected comment shows the server's message but still returns
                        // RESULT_OK, so the caller hides its rating entry either way.
                        Toast.makeText(DaFenActivity.this, httpResult.getMessage(), Toast.LENGTH_SHORT).show();
                        setResult(RESULT_OK);
                        finish();
                    }
                }

                @Override
                public void onFailure(Call<HttpResult> call, Throwable t) {
                    isCommenting = false;
                    Toast.makeText(DaFenActivity.this, "评价失败！", Toast.LENGTH_SHORT).show();
                }
            });
        }
    }
}
