/*
 * Collects feedback text and submits it to the server through RetrofitClient.feedback, together
 * with the current province, city and district and the session sid. init binds the text box and
 * the commit button and makes this activity the button's click handler. onClick checks the text
 * length, builds the request and, on a successful result, shows a confirmation and closes the
 * screen.
 */
package com.lorbera.klnmy.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.lorbera.klnmy.AppUtils;
import com.lorbera.klnmy.R;
import com.lorbera.klnmy.api.data.SESSION;
import com.lorbera.klnmy.http.OnHttpResultListener;
import com.lorbera.klnmy.http.RetrofitClient;
import com.lorbera.klnmy.http.requestBean.SubFeedBackRequestBean;
import com.lorbera.klnmy.http.resultBean.HttpResult;
import com.phychan.mylibrary.base.BaseActivity;
import com.phychan.mylibrary.util.ToastUtil;

import retrofit2.Call;

public class FeedBackActivity extends BaseActivity implements View.OnClickListener {


    /**
     * Launches the screen with no extras; nothing else is needed because all input is typed in.
     */
    public static void start(Context context) {
        Intent starter = new Intent(context, FeedBackActivity.class);
        context.startActivity(starter);
    }


    private EditText et_feedback;
    private Button btn_commit;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_feedback;
    }

    @Override
    protected void init() {

        setTitleText("意见反馈");

        et_feedback = (EditText) findViewById(R.id.et_feedback);
        btn_commit = (Button) findViewById(R.id.btn_commit);
        btn_commit.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        // Only the trimmed length is checked: "  abc  " trims to 3 characters and is rejected. The
        // text that is sent is the untrimmed original.
        if (et_feedback.getText().toString().trim().length() < 5) {
            ToastUtil.toast("您输入的内容过短");
            return;
        }
        SubFeedBackRequestBean subFeedBackRequestBean = new SubFeedBackRequestBean();
        subFeedBackRequestBean.setContent(et_feedback.getText().toString());
        subFeedBackRequestBean.setProvince(AppUtils.getCurrProvince(this));
        subFeedBackRequestBean.setCity(AppUtils.getCurrCity(this));
        subFeedBackRequestBean.setDistrict(AppUtils.getCurrDistrict(this));
        // The user_phone field is filled with the session's sid, not with a value read from the
        // form.
        subFeedBackRequestBean.setUser_phone(SESSION.getInstance().sid);
        String info_from = "开鲁农牧业";
        subFeedBackRequestBean.setInfo_from(info_from);

        RetrofitClient.getInstance().feedback(this, subFeedBackRequestBean, new OnHttpResultListener<HttpResult>() {
            @Override
            public void onResponse(Call<HttpResult> call, HttpResult httpResult) {
                // Only a successful result shows the message and finishes; an unsuccessful result
                // leaves the screen open and shows nothing.
                if (httpResult.isSuccessful()) {
                    showMessage("提交成功");
                    finish();
                }
            }

            @Override
            public void onFailure(Call<HttpResult> call, Throwable t) {
                showMessage("提交失败");

            }
        });
    }
}
