package com.lorbera.klnmy.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.external.androidquery.callback.AjaxStatus;
import com.lorbera.klnmy.R;
import com.lorbera.klnmy.api.data.SESSION;
import com.lorbera.klnmy.http.OnHttpResultListener;
import com.lorbera.klnmy.http.RetrofitClient;
import com.lorbera.klnmy.http.requestBean.UpdateShareNumRequestBean;
import com.lorbera.klnmy.http.resultBean.HttpResult;
import com.lorbera.klnmy.http.resultBean.ShareNum;
import com.lorbera.klnmy.utils.DeviceUtils;
import com.lorbera.klnmy.utils.GlideUtil;

import org.json.JSONException;
import org.json.JSONObject;
import org.melvetro.activity.BaseActivity;
import org.melvetro.model.BusinessResponse;

import java.util.LinkedHashMap;
import java.util.Map;

import retrofit2.Call;

/**
 * Detail of one piece of content (extra "id"): its picture, title, source and time, the text.
 * 收藏 collects it (or takes it back) for the user, 分享 shares its page and counts the share.
 * Each kind says where it is read and how it is collected and shared.
 */
public abstract class InfoDetailActivity extends BaseActivity implements View.OnClickListener, BusinessResponse {

    /** Where the content is read. */
    protected abstract String detailPath();

    protected abstract String screenTitle();

    /** The collection type of this kind (UserService/API_collection). */
    protected abstract String collectionType();

    /** The share count's type of this kind (as the app's links number them). */
    protected abstract String shareType();

    /** The page shared. */
    protected abstract String shareUrl();

    /** Shows the content read (title and text by default). */
    protected void showInfo(JSONObject info) {
        title.setText(info.optString("title"));
        content.setText(info.optString("content"));
        showPicture(info.optString("titlePicurl"));
    }

    String id;
    JSONObject info;
    boolean collected;
    ServiceModel model;

    TextView text_title, title, text_info, content, text_collect, text_share, text_no_result;
    ImageView img_title;
    View null_pager, layout_bottom;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(layoutId());
        id = getIntent().getStringExtra("id");
        model = new ServiceModel(this);
        model.addResponseListener(this);
        findViewById(R.id.img_back).setOnClickListener(this);
        text_title = (TextView) findViewById(R.id.text_title);
        text_title.setText(screenTitle());
        img_title = (ImageView) findViewById(R.id.img_title);
        title = (TextView) findViewById(R.id.title);
        text_info = (TextView) findViewById(R.id.text_info);
        content = (TextView) findViewById(R.id.content);
        text_collect = (TextView) findViewById(R.id.text_collect);
        text_share = (TextView) findViewById(R.id.text_share);
        text_collect.setOnClickListener(this);
        text_share.setOnClickListener(this);
        layout_bottom = findViewById(R.id.layout_bottom);
        null_pager = findViewById(R.id.null_pager);
        text_no_result = (TextView) findViewById(R.id.text_no_result);
        layout_bottom.setVisibility(View.GONE);
        text_no_result.setText(R.string.detail_loading);
        null_pager.setVisibility(View.VISIBLE);
        requestData();
        readShareNum();
    }

    protected int layoutId() {
        return R.layout.info_detail;
    }

    void requestData() {
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("info_from", "开鲁农牧业");
        params.put("id", id);
        params.put("userid", SESSION.getInstance().uid);
        params.put("machine_code", DeviceUtils.getUniqueId(this));
        model.post(detailPath(), params);
    }

    void showPicture(String url) {
        if (TextUtils.isEmpty(url)) {
            img_title.setVisibility(View.GONE);
        } else {
            img_title.setVisibility(View.VISIBLE);
            GlideUtil.loadImage(this, img_title, url);
        }
    }

    void showCollected() {
        text_collect.setText(collected ? R.string.detail_collected : R.string.detail_collect);
    }

    void readShareNum() {
        RetrofitClient.getInstance().getShareNum(this, shareType(), id, false, new OnHttpResultListener<HttpResult<ShareNum>>() {
            @Override
            public void onResponse(Call<HttpResult<ShareNum>> call, HttpResult<ShareNum> httpResult) {
                if (httpResult.isSuccessful() && httpResult.getData() != null) {
                    text_share.setText(getString(R.string.detail_share_num, httpResult.getData().getShare_num()));
                }
            }

            @Override
            public void onFailure(Call<HttpResult<ShareNum>> call, Throwable t) {
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.text_collect:
                if (info != null && checkLogined()) {
                    Map<String, Object> params = new LinkedHashMap<>();
                    params.put("info_from", "开鲁农牧业");
                    params.put("userid", SESSION.getInstance().uid);
                    params.put("about_id", id);
                    params.put("collection_type", collectionType());
                    params.put("machine_code", DeviceUtils.getUniqueId(this));
                    model.post(collected ? TradeDetailActivity.URL_UNCOLLECT : TradeDetailActivity.URL_COLLECT, params);
                }
                break;
            case R.id.text_share:
                if (info != null) {
                    new DetailMenu(this, true, null, false, false, false, new DetailMenu.Listener() {
                        @Override
                        public void onShare(int platform) {
                            DetailMenu.share(InfoDetailActivity.this, platform, shareUrl(), shareImage(),
                                    title.getText().toString(), content.getText().toString());
                            countShare();
                        }

                        @Override
                        public void onCollect() {
                        }

                        @Override
                        public void onReport() {
                        }

                        @Override
                        public void onDelete() {
                        }

                        @Override
                        public void onEdit() {
                        }
                    }).show();
                }
                break;
            default:
                break;
        }
    }

    protected String shareImage() {
        return info == null ? "" : info.optString("titlePicurl");
    }

    void countShare() {
        RetrofitClient.getInstance().updateShareNum(this, new UpdateShareNumRequestBean(shareType(), id), new OnHttpResultListener<HttpResult>() {
            @Override
            public void onResponse(Call<HttpResult> call, HttpResult httpResult) {
                readShareNum();
            }

            @Override
            public void onFailure(Call<HttpResult> call, Throwable t) {
            }
        });
    }

    @Override
    public void OnMessageResponse(String url, JSONObject jo, AjaxStatus status) throws JSONException {
        if (url.endsWith(detailPath())) {
            JSONObject data = jo.optJSONObject("datalist");
            if (ServiceModel.ok(jo) && data != null) {
                info = data;
                null_pager.setVisibility(View.GONE);
                layout_bottom.setVisibility(View.VISIBLE);
                collected = "1".equals(data.optString("collection"));
                showCollected();
                showInfo(data);
            } else {
                text_no_result.setText(R.string.detail_gone);
                errorMsg(ServiceModel.message(jo));
            }
        } else if (url.endsWith(TradeDetailActivity.URL_COLLECT)) {
            if (ServiceModel.ok(jo)) {
                collected = true;
                showCollected();
                errorMsg(getString(R.string.detail_collect_done));
            } else {
                errorMsg(ServiceModel.message(jo));
            }
        } else if (url.endsWith(TradeDetailActivity.URL_UNCOLLECT)) {
            if (ServiceModel.ok(jo)) {
                collected = false;
                showCollected();
                errorMsg(getString(R.string.detail_uncollect_done));
            } else {
                errorMsg(ServiceModel.message(jo));
            }
        }
    }

    @Override
    protected void onDestroy() {
        model.removeResponseListener(this);
        super.onDestroy();
    }
}
