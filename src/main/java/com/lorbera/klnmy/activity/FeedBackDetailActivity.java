/*
 * Shows the title and content of a pushed item fetched from the server by id. init and onNewIntent
 * both read the id, falling back to AppConfig.TS_ID when the extra is absent, and then call
 * initData. initData posts a RefreshNewIntentEvent on the default EventBus, and this activity's
 * own refresh subscriber receives it and calls initView. initView binds the two text views and
 * requests getPushDetails. The isInit flag makes repeated events start the request only once, and
 * it is cleared again on a transport failure or a new intent.
 */
package com.lorbera.klnmy.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.TextView;

import com.lorbera.klnmy.AppConfig;
import com.lorbera.klnmy.R;
import com.lorbera.klnmy.event.RefreshNewIntentEvent;
import com.lorbera.klnmy.http.OnHttpResultListener;
import com.lorbera.klnmy.http.RetrofitClient;
import com.lorbera.klnmy.http.requestBean.SingleIdRequestBean;
import com.lorbera.klnmy.http.resultBean.GetPushDetailsResultBean;
import com.lorbera.klnmy.http.resultBean.HttpResult;
import com.phychan.mylibrary.base.BaseActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import retrofit2.Call;

/**
 * 推送详情
 */
public class FeedBackDetailActivity extends BaseActivity {
    /**
     * Returning true lets the base class register this activity on the bus, which is how refresh
     * receives the event that initData posts.
     */
    @Override
    protected boolean registerEventBus() {
        return true;
    }

    public static void start(Context context, String id) {
        Intent starter = new Intent(context, FeedBackDetailActivity.class);
        starter.putExtra("id", id);
        context.startActivity(starter);
    }

    /**
     * Guards initView() so the views are bound and the detail is requested only once per intent.
     */
    boolean isInit = false;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_report_detail;
    }

    private TextView tv_top, tv_bottom;

    String id;


    @Override
    protected void init() {

        id = getIntent().getStringExtra("id");
        if (id == null)
            id = AppConfig.TS_ID;

        setTitleText("详情");

        initData();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // id is read again from the new intent and the detail is requested once more.
        setIntent(intent);
        id = intent.getStringExtra("id");
        if (id == null)
            id = AppConfig.TS_ID;
        // Clearing the flag is what lets the next event reach initView. If it stayed true, the
        // detail for the previous id would remain on screen.
        isInit = false;
        initData();
    }

    private void initData() {
        // An empty id posts no event, so no request is made and the text views stay unbound.
        if (!TextUtils.isEmpty(id)) {
            EventBus.getDefault().post(new RefreshNewIntentEvent());
        }
    }

    private void initView() {
        // The flag is set before the request goes out, so events that arrive while it is pending
        // do not start a second request.
        isInit = true;

        tv_top = (TextView) findViewById(R.id.tv_top);
        tv_bottom = (TextView) findViewById(R.id.tv_bottom);

        // The request body carries only the id and a fixed source string.
        RetrofitClient.getInstance().getPushDetails(this, new SingleIdRequestBean(id, "开鲁农牧业"), new OnHttpResultListener<HttpResult<GetPushDetailsResultBean>>() {
            @Override
            public void onResponse(Call<HttpResult<GetPushDetailsResultBean>> call, HttpResult<GetPushDetailsResultBean> httpResult) {
                if (httpResult.isSuccessful()) {
                    tv_top.setText(httpResult.getData().getTitle());
                    tv_bottom.setText(httpResult.getData().getContent());
                } else {
                    // The server's message is shown for an unsuccessful result. Transport
                    // failures below show a generic message.
                    showMessage(httpResult.getMsg());
                }
            }

            @Override
            public void onFailure(Call<HttpResult<GetPushDetailsResultBean>> call, Throwable t) {
                // Resetting the flag lets a later RefreshNewIntentEvent retry the request. An
                // unsuccessful server result does not reset it.
                isInit = false;
                showMessage("网络连接失败，请稍后重试");
            }
        });
    }

    /**
     * Each RefreshNewIntentEvent delivered here triggers a load only while isInit is false.
     */
    @Subscribe
    public void refresh(RefreshNewIntentEvent refresh) {
        if (!isInit) initView();
    }

}
