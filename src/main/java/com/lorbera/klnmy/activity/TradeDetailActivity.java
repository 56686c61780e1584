package com.lorbera.klnmy.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.external.androidquery.callback.AjaxStatus;
import com.lorbera.klnmy.AppUtils;
import com.lorbera.klnmy.R;
import com.lorbera.klnmy.adapter.TradeListAdapter;
import com.lorbera.klnmy.api.data.SESSION;
import com.lorbera.klnmy.utils.DeviceUtils;
import com.lorbera.klnmy.utils.DialogUtil;
import com.lorbera.klnmy.utils.GlideUtil;
import com.lorbera.klnmy.utils.ShareUtil;

import org.json.JSONException;
import org.json.JSONObject;
import org.melvetro.activity.BaseActivity;
import org.melvetro.model.BusinessResponse;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Detail of one trade post (extras "id" and "type"): photos, title, price (0 is 面议) with unit,
 * type, description, place (opens AddressActivity), contact and a call button. The "more" sheet
 * shares it, collects it and reports it; on my own post it deletes it or opens its edit form.
 * A deletion or an edit answers RESULT_OK to the caller.
 */
public abstract class TradeDetailActivity extends BaseActivity implements View.OnClickListener, BusinessResponse {

    static final String URL_DELETE = "PriceService/API_deletedTradeLeads";
    static final String URL_COLLECT = "UserService/API_collection";
    static final String URL_UNCOLLECT = "UserService/API_cancelcollection";
    static final int REQUEST_EDIT = 555;

    /** Where the post is read. */
    protected abstract String detailPath();

    /** The screen's title. */
    protected abstract String screenTitle();

    /** The collection type of this kind of post. */
    protected abstract String collectionType();

    /** The share page's type of this kind of post (as the app's links number them). */
    protected abstract String shareType();

    /** Opens the edit form of my post. */
    protected abstract Intent editIntent();

    /** Shows the fields a kind has beyond the common ones. */
    protected void showFields(JSONObject post) {
    }

    String id;
    String type;
    JSONObject post;
    boolean collected;

    ServiceModel model;
    TextView text_title, title, price, tv_unit, text_type, text_time, content, address_detail, name,
            phone, text_extra, text_no_result;
    LinearLayout layout_images;
    View null_pager, more;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.trade_detail);
        id = getIntent().getStringExtra("id");
        type = getIntent().getStringExtra("type");
        model = new ServiceModel(this);
        model.addResponseListener(this);

        findViewById(R.id.img_back).setOnClickListener(this);
        text_title = (TextView) findViewById(R.id.text_title);
        text_title.setText(screenTitle());
        more = findViewById(R.id.more);
        more.setOnClickListener(this);
        layout_images = (LinearLayout) findViewById(R.id.layout_images);
        title = (TextView) findViewById(R.id.title);
        price = (TextView) findViewById(R.id.price);
        tv_unit = (TextView) findViewById(R.id.tv_unit);
        text_type = (TextView) findViewById(R.id.text_type);
        text_time = (TextView) findViewById(R.id.text_time);
        content = (TextView) findViewById(R.id.content);
        address_detail = (TextView) findViewById(R.id.address_detail);
        address_detail.setOnClickListener(this);
        findViewById(R.id.address_iv).setOnClickListener(this);
        text_extra = (TextView) findViewById(R.id.text_extra);
        name = (TextView) findViewById(R.id.name);
        phone = (TextView) findViewById(R.id.phone);
        findViewById(R.id.fl_phone).setOnClickListener(this);
        findViewById(R.id.share_ll).setOnClickListener(this);
        null_pager = findViewById(R.id.null_pager);
        text_no_result = (TextView) findViewById(R.id.text_no_result);
        null_pager.setVisibility(View.VISIBLE);
        text_no_result.setText("正在加载…");
        requestData();
    }

    void requestData() {
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("info_from", "开鲁农牧业");
        params.put("id", id);
        params.put("userid", SESSION.getInstance().uid);
        params.put("phone", SESSION.getInstance().sid);
        params.put("city", AppUtils.getCurrCity(this));
        model.post(detailPath(), params);
    }

    /** Mine when I published it (my phone or my user id). */
    boolean isMine() {
        if (post == null) {
            return false;
        }
        String sid = SESSION.getInstance().sid;
        String uid = SESSION.getInstance().uid;
        return (!TextUtils.isEmpty(sid) && sid.equals(post.optString("phone")))
                || (!TextUtils.isEmpty(uid) && uid.equals(post.optString("userid")));
    }

    void updateData() {
        null_pager.setVisibility(View.GONE);
        title.setText(post.optString("title"));
        String shown = TradeListAdapter.priceText(post.optString("price"));
        price.setText(shown);
        tv_unit.setText("面议".equals(shown) ? "" : "元/" + post.optString("unit"));
        tv_unit.setVisibility("面议".equals(shown) || TextUtils.isEmpty(post.optString("unit")) ? View.GONE : View.VISIBLE);
        text_type.setText(post.optString("type_name"));
        text_time.setText(post.optString("create_time"));
        content.setText(post.optString("content"));
        address_detail.setText(post.optString("address_details"));
        name.setText(post.optString("link_name"));
        phone.setText(post.optString("link_phone"));
        collected = "1".equals(post.optString("collection"));
        layout_images.removeAllViews();
        int size = (int) (getResources().getDisplayMetrics().density * 110);
        for (String img : post.optString("img_url").split(",")) {
            if (TextUtils.isEmpty(img)) {
                continue;
            }
            ImageView iv = new ImageView(this);
            iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(size, size);
            lp.rightMargin = size / 10;
            layout_images.addView(iv, lp);
            GlideUtil.loadImage(this, iv, img);
        }
        ((View) layout_images.getParent()).setVisibility(layout_images.getChildCount() > 0 ? View.VISIBLE : View.GONE);
        showFields(post);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.address_detail:
            case R.id.address_iv:
                if (post != null) {
                    Intent intent = new Intent(this, AddressActivity.class);
                    intent.putExtra("lat", post.optString("lat"));
                    intent.putExtra("lon", post.optString("lon"));
                    intent.putExtra("name", post.optString("address_details"));
                    startActivity(intent);
                }
                break;
            case R.id.fl_phone:
                if (post != null && !TextUtils.isEmpty(post.optString("link_phone"))) {
                    Intent call = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + post.optString("link_phone")));
                    call.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(call);
                }
                break;
            case R.id.share_ll:
                if (post != null) {
                    new DetailMenu(this, true, null, false, false, false, menuListener).show();
                }
                break;
            case R.id.more:
                if (post != null) {
                    boolean mine = isMine();
                    new DetailMenu(this, true, mine ? null : collected, !mine, mine, mine, menuListener).show();
                }
                break;
        }
    }

    final DetailMenu.Listener menuListener = new DetailMenu.Listener() {
        @Override
        public void onShare(int platform) {
            String[] imgs = post.optString("img_url").split(",");
            DetailMenu.share(TradeDetailActivity.this, platform, ShareUtil.supportShare(shareType(), id),
                    imgs[0], post.optString("title"), post.optString("content"));
        }

        @Override
        public void onCollect() {
            if (checkLogined1()) {
                Map<String, Object> params = new LinkedHashMap<>();
                params.put("info_from", "开鲁农牧业");
                params.put("userid", SESSION.getInstance().uid);
                params.put("about_id", id);
                params.put("collection_type", collectionType());
                params.put("machine_code", DeviceUtils.getUniqueId(TradeDetailActivity.this));
                model.post(collected ? URL_UNCOLLECT : URL_COLLECT, params);
            }
        }

        @Override
        public void onReport() {
            if (checkLogined1()) {
                ReportActivity.start(TradeDetailActivity.this, id, shareType(), "0", SESSION.getInstance().sid,
                        post.optString("phone"), post.optString("title"));
            }
        }

        @Override
        public void onDelete() {
            new DialogUtil(TradeDetailActivity.this) {
                @Override
                protected void onOk() {
                    Map<String, Object> params = new LinkedHashMap<>();
                    params.put("info_from", "开鲁农牧业");
                    params.put("id", id);
                    params.put("type", post.optString("kind"));
                    params.put("userid", SESSION.getInstance().uid);
                    params.put("phone", SESSION.getInstance().sid);
                    model.post(URL_DELETE, params);
                }

                @Override
                protected void off() {
                }

                @Override
                protected void onOk1(String name) {
                }
            }.showDialog2("提示", "是否删除该信息？", "确定", "取消");
        }

        @Override
        public void onEdit() {
            Intent intent = editIntent();
            intent.putExtra("id", id);
            startActivityForResult(intent, REQUEST_EDIT);
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_EDIT && resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            requestData();
        }
    }

    @Override
    public void OnMessageResponse(String url, JSONObject jo, AjaxStatus status) throws JSONException {
        if (url.endsWith(detailPath())) {
            JSONObject data = jo.optJSONObject("datalist");
            if (ServiceModel.ok(jo) && data != null) {
                if (data.optInt("deleted") == 1) {
                    post = null;
                    more.setVisibility(View.GONE);
                    text_no_result.setText("信息已被删除");
                    errorMsg("信息已被删除");
                } else {
                    post = data;
                    updateData();
                }
            } else {
                text_no_result.setText("您还没有相关记录哦~");
                errorMsg(ServiceModel.message(jo));
            }
        } else if (url.endsWith(URL_COLLECT)) {
            if (ServiceModel.ok(jo)) {
                collected = true;
                errorMsg("收藏成功");
            } else {
                errorMsg(ServiceModel.message(jo));
            }
        } else if (url.endsWith(URL_UNCOLLECT)) {
            if (ServiceModel.ok(jo)) {
                collected = false;
                errorMsg("取消收藏成功");
            } else {
                errorMsg(ServiceModel.message(jo));
            }
        } else if (url.endsWith(URL_DELETE)) {
            if (ServiceModel.ok(jo)) {
                errorMsg("删除成功");
                setResult(RESULT_OK);
                finish();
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
