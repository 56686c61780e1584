package com.lorbera.klnmy.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.external.androidquery.callback.AjaxStatus;
import com.lorbera.klnmy.R;
import com.lorbera.klnmy.api.model.NoticeModel;

import org.json.JSONException;
import org.json.JSONObject;
import org.melvetro.activity.BaseActivity;
import org.melvetro.model.BusinessResponse;

/**
 * Notices, from the "my" tab: the entry to my messages (E01_MyNotifyActivity, one tab per message
 * type) with the count of unread ones, refreshed each time the screen comes back. It always
 * answers RESULT_OK, so the "my" tab refreshes its own unread badge afterwards.
 */
public class E01_NoticeActivity extends BaseActivity implements View.OnClickListener, BusinessResponse {
    NoticeModel noticeModel;
    TextView text_unread;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.e01_notice);
        findViewById(R.id.img_back).setOnClickListener(this);
        findViewById(R.id.layout_message).setOnClickListener(this);
        text_unread = (TextView) findViewById(R.id.text_unread);
        text_unread.setVisibility(View.GONE);
        noticeModel = new NoticeModel(this);
        noticeModel.addResponseListener(this);
        setResult(RESULT_OK);
    }

    @Override
    protected void onResume() {
        super.onResume();
        noticeModel.getNoticnum();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.layout_message:
                E01_MyNotifyActivity.start(this);
                break;
        }
    }

    @Override
    public void OnMessageResponse(String url, JSONObject jo, AjaxStatus status) throws JSONException {
        super.OnMessageResponse(url, jo, status);
        if (url.contains("/WarnService/API_getMessageNum")) {
            int unread = noticeModel.num;
            text_unread.setVisibility(unread > 0 ? View.VISIBLE : View.GONE);
            text_unread.setText(unread > 99 ? "..." : "" + unread);
        }
    }

    @Override
    protected void onDestroy() {
        noticeModel.removeResponseListener(this);
        super.onDestroy();
    }
}
