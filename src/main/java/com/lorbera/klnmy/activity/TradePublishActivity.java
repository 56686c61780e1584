package com.lorbera.klnmy.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.external.androidquery.callback.AjaxStatus;
import com.hym.photolib.utils.PhotoUtil;
import com.jph.takephoto.model.TImage;
import com.lorbera.klnmy.AppUtils;
import com.lorbera.klnmy.R;
import com.lorbera.klnmy.adapter.AddPicturesAdapter3;
import com.lorbera.klnmy.api.data.SESSION;
import com.lorbera.klnmy.api.model.CommonModel;
import com.lorbera.klnmy.event.PublishMessageEvent;
import com.lorbera.klnmy.utils.AddMaiDianUtils;
import com.phychan.mylibrary.util.StringUtils;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;
import org.melvetro.activity.BaseActivity;
import org.melvetro.model.BusinessResponse;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The form of a trade post (buy, sell or rent, find-helper): title (at most 15 characters),
 * description (at most 300), type from the server's dictionary, price (empty means negotiable and
 * is sent as 0) with its unit, contact and phone, place from the map picker and up to three
 * photos. Submitting uploads the photos first (ImageService/taxuploadimg), then sends the post;
 * the server's answer closes the screen with RESULT_OK and a PublishMessageEvent. With an "id"
 * extra a subclass that can edit loads that post and saves it instead.
 */
public abstract class TradePublishActivity extends BaseActivity implements View.OnClickListener, BusinessResponse {

    static final int REQUEST_TYPE = 3;
    static final int REQUEST_UNIT = 4;

    /** The post's kind: buy, sale, rent or findhelp. */
    protected abstract String kind();

    protected abstract int layoutId();

    /** The dictionary of types for the current kind. */
    protected abstract String typeCode();

    /** Where a new post is sent. */
    protected abstract String publishPath();

    /** The tracking code of a new post of this kind (AppUtils.FABU_*_MAIDIAN). */
    protected abstract String maiDianCode();

    /** Where an edited post is sent; null when this form does not edit. */
    protected String modifyPath() {
        return null;
    }

    /** Where a post to edit is read from; null when this form does not edit. */
    protected String detailPath() {
        return null;
    }

    /** Adds the fields a kind has beyond the common form; returns an error text or null. */
    protected String addFields(Map<String, Object> post) {
        return null;
    }

    /** Fills the fields a kind has beyond the common form from a loaded post. */
    protected void fillFields(JSONObject post) {
    }

    TextView text_title, text_subtitle, text_describe, text_type, text_price, text_unit,
            text_contacts, text_phone, text_position;
    Button btn_submit;
    RecyclerView rv_add_pic;
    AddPicturesAdapter3 adapter;
    /** Photos: server URLs (http...) and local files still to upload. */
    final ArrayList<String> imagePaths = new ArrayList<>();

    String id;
    String publish_code;
    String provinceData, cityData, districtData;
    double latitude, longitude;
    /** Server URLs of the photos, comma-joined, once the local ones are uploaded. */
    String netImages = "";
    boolean lock;

    ServiceModel model;
    CommonModel commonModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(layoutId());
        id = getIntent().getStringExtra("id");
        model = new ServiceModel(this);
        model.addResponseListener(this);
        commonModel = new CommonModel(this);
        commonModel.addResponseListener(this);
        latitude = AppUtils.getCurrLatDouble(this);
        longitude = AppUtils.getCurrLonDouble(this);
        initView();
        if (!TextUtils.isEmpty(id) && detailPath() != null) {
            text_title.setText("编辑信息");
            Map<String, Object> params = new LinkedHashMap<>();
            params.put("info_from", "开鲁农牧业");
            params.put("id", id);
            params.put("userid", SESSION.getInstance().uid);
            params.put("city", AppUtils.getCurrCity(this));
            model.post(detailPath(), params);
        }
    }

    void initView() {
        findViewById(R.id.img_back).setOnClickListener(this);
        text_title = (TextView) findViewById(R.id.text_title);
        text_subtitle = (TextView) findViewById(R.id.text_subtitle);
        text_describe = (TextView) findViewById(R.id.text_describe);
        text_type = (TextView) findViewById(R.id.text_type);
        text_type.setOnClickListener(this);
        text_price = (TextView) findViewById(R.id.text_price);
        text_unit = (TextView) findViewById(R.id.text_unit);
        text_unit.setOnClickListener(this);
        text_contacts = (TextView) findViewById(R.id.text_contacts);
        text_contacts.setText(SESSION.getInstance().nick);
        text_phone = (TextView) findViewById(R.id.text_phone);
        text_phone.setText(SESSION.getInstance().sid);
        text_position = (TextView) findViewById(R.id.text_position);
        text_position.setText(AppUtils.getFullLocationAddr(this));
        text_position.setOnClickListener(this);
        provinceData = AppUtils.getLocationProvince(this);
        cityData = AppUtils.getLocationCity(this);
        districtData = AppUtils.getLocationDistrict(this);
        btn_submit = (Button) findViewById(R.id.btn_submit);
        btn_submit.setOnClickListener(this);

        rv_add_pic = (RecyclerView) findViewById(R.id.rv_add_pic);
        rv_add_pic.setLayoutManager(new GridLayoutManager(this, 3));
        adapter = new AddPicturesAdapter3(this, imagePaths);
        adapter.setOnLeftClickListener(new AddPicturesAdapter3.OnLeftClickListener() {
            @Override
            public void deleteListener(int position) {
                imagePaths.remove(position);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void leftListener(int position) {
                // The tile after the photos adds one.
                if (position == imagePaths.size()) {
                    if (imagePaths.size() < 3) {
                        PhotoUtil.ShowDialog(TradePublishActivity.this, 1, true);
                    } else {
                        errorMsg("最多上传3张图片");
                    }
                }
            }
        });
        rv_add_pic.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.text_type:
                Intent intent = new Intent(this, PublishTypeChooseActivity.class);
                intent.putExtra("type_code", typeCode());
                startActivityForResult(intent, REQUEST_TYPE);
                break;
            case R.id.text_unit:
                startActivityForResult(new Intent(this, ChooseUnitActivity.class), REQUEST_UNIT);
                break;
            case R.id.text_position:
                SelectAddressActivity.start(this);
                break;
            case R.id.btn_submit:
                checkLoginUsed(new AppUtils.UserDoListener() {
                    @Override
                    public void doListener() {
                        submit();
                    }
                });
                break;
        }
    }

    /** Checks the form; uploads the local photos first when there are any, else sends. */
    void submit() {
        String error = check();
        if (error != null) {
            errorMsg(error);
            return;
        }
        if (lock) {
            return;
        }
        List<String> local = new ArrayList<>();
        netImages = "";
        for (String img : imagePaths) {
            if (img.startsWith("http")) {
                netImages = TextUtils.isEmpty(netImages) ? img : netImages + "," + img;
            } else {
                local.add(img);
            }
        }
        lock = true;
        if (local.size() > 0) {
            commonModel.uploadMultiFile(local);
        } else {
            send(netImages);
        }
    }

    /** The first mistake of the form, or null. */
    String check() {
        String subtitle = text_subtitle.getText().toString().trim();
        String describe = text_describe.getText().toString().trim();
        String price = text_price.getText().toString().trim();
        String phone = text_phone.getText().toString().trim();
        if (TextUtils.isEmpty(subtitle)) {
            return "请输入标题";
        } else if (subtitle.length() > 15) {
            return "输入标题过长，最多15个字";
        } else if (TextUtils.isEmpty(describe)) {
            return "请您输入详细描述";
        } else if (describe.length() > 300) {
            return "输入描述信息过长，最多300个字";
        } else if (TextUtils.isEmpty(publish_code)) {
            return "请您选择类别";
        } else if (!TextUtils.isEmpty(price) && !StringUtils.isMoneyNumber(price)) {
            return "请输入正确的价格";
        } else if (TextUtils.isEmpty(text_contacts.getText().toString().trim())) {
            return "请输入联系人";
        } else if (TextUtils.isEmpty(phone)) {
            return "请输入联系电话";
        } else if (!AppUtils.isMobileNum(phone) && !AppUtils.checkTelephone(phone)) {
            return "请确认联系电话";
        }
        return null;
    }

    void send(String imgurl) {
        String price = text_price.getText().toString().trim();
        Map<String, Object> post = new LinkedHashMap<>();
        post.put("info_from", "开鲁农牧业");
        post.put("kind", kind());
        post.put("title", text_subtitle.getText().toString().trim());
        post.put("content", text_describe.getText().toString().trim());
        post.put("type_code", publish_code);
        // An empty price is a negotiable one.
        post.put("price", TextUtils.isEmpty(price) ? "0" : price);
        post.put("unit", text_unit.getText().toString());
        post.put("link_name", text_contacts.getText().toString().trim());
        post.put("link_phone", text_phone.getText().toString().trim());
        post.put("provience", provinceData);
        post.put("city", cityData);
        post.put("district", districtData);
        post.put("address_details", text_position.getText().toString());
        post.put("lon", String.valueOf(longitude));
        post.put("lat", String.valueOf(latitude));
        post.put("img_url", imgurl);
        post.put("phone", SESSION.getInstance().sid);
        post.put("userid", SESSION.getInstance().uid);
        post.put("source", "1");
        String error = addFields(post);
        if (error != null) {
            lock = false;
            errorMsg(error);
            return;
        }
        if (!TextUtils.isEmpty(id) && modifyPath() != null) {
            post.put("id", id);
            model.post(modifyPath(), post);
        } else {
            model.post(publishPath(), post);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        switch (requestCode) {
            case PhotoUtil.REQUEST_CAMERA:
            case PhotoUtil.REQUEST_GALLERY:
                PhotoUtil.getImageList(requestCode, data, new PhotoUtil.OnImageResult() {
                    @Override
                    public void onResultCamara(ArrayList<TImage> resultCamara) {
                        addImage(resultCamara.get(0).getCompressPath());
                    }

                    @Override
                    public void onResultGalary(ArrayList<TImage> resultGalary) {
                        addImage(resultGalary.get(0).getCompressPath());
                    }
                });
                break;
            case REQUEST_TYPE:
                if (!TextUtils.isEmpty(data.getStringExtra("publish_type"))) {
                    text_type.setText(data.getStringExtra("publish_type"));
                    publish_code = data.getStringExtra("publish_code");
                }
                break;
            case REQUEST_UNIT:
                if (!TextUtils.isEmpty(data.getStringExtra("unit"))) {
                    text_unit.setText(data.getStringExtra("unit"));
                }
                break;
            case SelectAddressActivity.REQUEST_CODE:
                provinceData = data.getStringExtra("province");
                cityData = data.getStringExtra("city");
                districtData = data.getStringExtra("district");
                text_position.setText(data.getStringExtra("address"));
                latitude = data.getDoubleExtra("latitude", AppUtils.getCurrLatDouble(this));
                longitude = data.getDoubleExtra("longitude", AppUtils.getCurrLonDouble(this));
                break;
        }
    }

    void addImage(String path) {
        if (imagePaths.size() < 3) {
            imagePaths.add(path);
            adapter.notifyDataSetChanged();
        } else {
            errorMsg("最多上传3张图片");
        }
    }

    /** Fills the form from a post read from the server (editing). */
    void fill(JSONObject post) {
        text_subtitle.setText(post.optString("title"));
        text_describe.setText(post.optString("content"));
        text_type.setText(post.optString("type_name"));
        publish_code = post.optString("type_code");
        String price = post.optString("price");
        text_price.setText("0".equals(price) || "0.0".equals(price) ? "" : price);
        text_unit.setText(post.optString("unit"));
        text_contacts.setText(post.optString("link_name"));
        text_phone.setText(post.optString("link_phone"));
        text_position.setText(post.optString("address_details"));
        provinceData = post.optString("provience");
        cityData = post.optString("city");
        districtData = post.optString("district");
        latitude = post.optDouble("lat", latitude);
        longitude = post.optDouble("lon", longitude);
        imagePaths.clear();
        for (String img : post.optString("img_url").split(",")) {
            if (!TextUtils.isEmpty(img)) {
                imagePaths.add(img);
            }
        }
        adapter.notifyDataSetChanged();
        fillFields(post);
    }

    @Override
    public void OnMessageResponse(String url, JSONObject jo, AjaxStatus status) throws JSONException {
        if (url.endsWith("/ImageService/taxuploadimg")) {
            if (commonModel.lastStatus.error_code == 200) {
                send(TextUtils.isEmpty(netImages) ? commonModel.fullPath : netImages + "," + commonModel.fullPath);
            } else {
                lock = false;
                errorMsg(commonModel.lastStatus.error_desc);
            }
        } else if (url.endsWith(publishPath()) || (modifyPath() != null && url.endsWith(modifyPath()))) {
            if (ServiceModel.ok(jo)) {
                EventBus.getDefault().post(new PublishMessageEvent());
                if (url.endsWith(publishPath())) {
                    AddMaiDianUtils.addMaiDian(this, AppUtils.FABU_MAIDIAN, maiDianCode(), "");
                    errorMsg("发布成功");
                } else {
                    errorMsg("修改成功");
                }
                setResult(RESULT_OK);
                finish();
            } else {
                lock = false;
                errorMsg(ServiceModel.message(jo));
            }
        } else if (detailPath() != null && url.endsWith(detailPath())) {
            JSONObject post = jo.optJSONObject("datalist");
            if (ServiceModel.ok(jo) && post != null) {
                if (post.optInt("deleted") == 1) {
                    errorMsg("信息已被删除");
                } else {
                    fill(post);
                }
            } else {
                errorMsg(ServiceModel.message(jo));
            }
        }
    }

    @Override
    protected void onDestroy() {
        model.removeResponseListener(this);
        commonModel.removeResponseListener(this);
        super.onDestroy();
    }
}
