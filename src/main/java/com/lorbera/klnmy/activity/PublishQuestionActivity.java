package com.lorbera.klnmy.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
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

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;
import org.melvetro.activity.BaseActivity;
import org.melvetro.model.BusinessResponse;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 提问: a question (at most 300 characters) about a crop (C04_ChooseCropActivity), at a place
 * (the located one, or one picked on the map) with up to three photos. The photos are uploaded
 * first (ImageService/taxuploadimg), then the question goes to FaqService; RESULT_OK closes the
 * screen, and the main screen then shows the Q&A tab.
 */
public class PublishQuestionActivity extends BaseActivity implements View.OnClickListener, BusinessResponse {

    static final String URL_PUBLISH = "FaqService/API_publishQuestion";
    static final int REQUEST_CROP = 5;
    static final int MAX_LENGTH = 300;

    EditText et_content;
    TextView text_crop, text_position;
    Button btn_submit;
    RecyclerView rv_add_pic;
    AddPicturesAdapter3 adapter;
    final ArrayList<String> imagePaths = new ArrayList<>();

    String cropCode = "", cropName = "";
    String provinceData, cityData, districtData;
    double latitude, longitude;
    boolean lock;

    ServiceModel model;
    CommonModel commonModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.publish_question);
        model = new ServiceModel(this);
        model.addResponseListener(this);
        commonModel = new CommonModel(this);
        commonModel.addResponseListener(this);

        findViewById(R.id.img_back).setOnClickListener(this);
        ((TextView) findViewById(R.id.text_title)).setText("提问");
        et_content = (EditText) findViewById(R.id.et_content);
        text_crop = (TextView) findViewById(R.id.text_crop);
        text_crop.setOnClickListener(this);
        text_position = (TextView) findViewById(R.id.text_position);
        text_position.setOnClickListener(this);
        text_position.setText(AppUtils.getFullLocationAddr(this));
        provinceData = AppUtils.getLocationProvince(this);
        cityData = AppUtils.getLocationCity(this);
        districtData = AppUtils.getLocationDistrict(this);
        latitude = AppUtils.getCurrLatDouble(this);
        longitude = AppUtils.getCurrLonDouble(this);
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
                if (position == imagePaths.size()) {
                    if (imagePaths.size() < 3) {
                        PhotoUtil.ShowDialog(PublishQuestionActivity.this, 1, true);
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
            case R.id.text_crop:
                startActivityForResult(new Intent(this, C04_ChooseCropActivity.class), REQUEST_CROP);
                break;
            case R.id.text_position:
                SelectAddressActivity.start(this);
                break;
            case R.id.btn_submit:
                String content = et_content.getText().toString().trim();
                if (TextUtils.isEmpty(content)) {
                    errorMsg("请输入您的问题");
                } else if (content.length() > MAX_LENGTH) {
                    errorMsg("问题描述过长，最多300个字");
                } else {
                    checkLoginUsed(new AppUtils.UserDoListener() {
                        @Override
                        public void doListener() {
                            submit();
                        }
                    });
                }
                break;
        }
    }

    void submit() {
        if (lock) {
            return;
        }
        lock = true;
        if (imagePaths.size() > 0) {
            commonModel.uploadMultiFile(imagePaths);
        } else {
            send("");
        }
    }

    void send(String imgurl) {
        Map<String, Object> q = new LinkedHashMap<>();
        q.put("info_from", "开鲁农牧业");
        q.put("content", et_content.getText().toString().trim());
        q.put("img_url", imgurl);
        q.put("crop_code", cropCode);
        q.put("crop_name", cropName);
        q.put("provience", provinceData);
        q.put("city", cityData);
        q.put("district", districtData);
        q.put("address", text_position.getText().toString());
        q.put("lon", String.valueOf(longitude));
        q.put("lat", String.valueOf(latitude));
        q.put("userid", SESSION.getInstance().uid);
        q.put("phone", SESSION.getInstance().sid);
        q.put("nickName", SESSION.getInstance().nick);
        q.put("imgUrl", SESSION.getInstance().logo);
        model.post(URL_PUBLISH, q);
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
            case REQUEST_CROP:
                cropCode = data.getStringExtra("crop_code");
                cropName = data.getStringExtra("crop");
                text_crop.setText(cropName);
                break;
            case SelectAddressActivity.REQUEST_CODE:
                provinceData = data.getStringExtra("province");
                cityData = data.getStringExtra("city");
                districtData = data.getStringExtra("district");
                text_position.setText(data.getStringExtra("address"));
                latitude = data.getDoubleExtra("latitude", latitude);
                longitude = data.getDoubleExtra("longitude", longitude);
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

    @Override
    public void OnMessageResponse(String url, JSONObject jo, AjaxStatus status) throws JSONException {
        if (url.endsWith("/ImageService/taxuploadimg")) {
            if (commonModel.lastStatus.error_code == 200) {
                send(commonModel.fullPath);
            } else {
                lock = false;
                errorMsg(commonModel.lastStatus.error_desc);
            }
        } else if (url.endsWith(URL_PUBLISH)) {
            if (ServiceModel.ok(jo)) {
                EventBus.getDefault().post(new PublishMessageEvent());
                AddMaiDianUtils.addMaiDian(this, AppUtils.FABU_MAIDIAN, AppUtils.FABU_WENTI_MAIDIAN, "");
                errorMsg("提问成功");
                setResult(RESULT_OK);
                finish();
            } else {
                lock = false;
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
