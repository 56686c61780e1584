package com.lorbera.klnmy.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.external.androidquery.callback.AjaxStatus;
import com.hym.photolib.utils.PhotoUtil;
import com.jph.takephoto.model.TImage;
import com.lorbera.klnmy.AppUtils;
import com.lorbera.klnmy.FarmingApp;
import com.lorbera.klnmy.R;
import com.lorbera.klnmy.api.data.SESSION;
import com.lorbera.klnmy.api.data.USER;
import com.lorbera.klnmy.api.model.CommonModel;
import com.lorbera.klnmy.http.OnHttpResultListener;
import com.lorbera.klnmy.http.RetrofitClient;
import com.lorbera.klnmy.http.requestBean.GetUserInfoRequestBean;
import com.lorbera.klnmy.http.requestBean.ModifyUserInfoRequestBean;
import com.lorbera.klnmy.http.resultBean.GetUserInfoResultBean;
import com.lorbera.klnmy.http.resultBean.HttpResult;
import com.lorbera.klnmy.utils.DeviceUtils;
import com.lorbera.klnmy.utils.DialogUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

import org.json.JSONObject;
import org.melvetro.activity.BaseActivity;

import retrofit2.Call;

/**
 * My info (my tab → avatar or edit row): shows the profile from the server and changes it —
 * avatar (uploaded, then saved), nickname (E02_EditFieldActivity), gender
 * (E02_EditGenderActivity); a user without a phone binds one (A02_BandPhoneActivity); the village
 * row binds the area (A02_Band_AreaActivity), after which this screen answers 1 like the area
 * screens, so the my tab reloads the profile.
 */
public class E01_InfoActivity extends BaseActivity implements View.OnClickListener {
    static final int REQUEST_NICK = A03_SignupInfoActivity.WAIT_EDIT_NICK;
    static final int REQUEST_GENDER = A03_SignupInfoActivity.WAIT_EDIT_GENDER;
    static final int REQUEST_AREA = 2;
    static final int REQUEST_PHONE = 3;

    ImageView img_head;
    TextView text_nick;
    TextView text_gender;
    TextView text_phone;
    TextView text_area;
    CommonModel commonModel;
    GetUserInfoResultBean info;
    /** "0" male, "1" female, "" not set; the profile reply has no gender: it is kept in USER. */
    String gender = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.e01_info);
        findViewById(R.id.img_back).setOnClickListener(this);
        findViewById(R.id.layout_menu_0).setOnClickListener(this);
        findViewById(R.id.layout_menu_1).setOnClickListener(this);
        findViewById(R.id.layout_menu_2).setOnClickListener(this);
        findViewById(R.id.layout_menu_3).setOnClickListener(this);
        findViewById(R.id.layout_menu_4).setOnClickListener(this);
        img_head = (ImageView) findViewById(R.id.img_head);
        text_nick = (TextView) findViewById(R.id.text_value_1);
        text_gender = (TextView) findViewById(R.id.text_value_2);
        text_phone = (TextView) findViewById(R.id.text_value_3);
        text_area = (TextView) findViewById(R.id.text_value_4);
        commonModel = new CommonModel(this);
        commonModel.addResponseListener(this);
        USER user = A03_SignupInfoActivity.userInfo(SESSION.getInstance().uid);
        if (user != null) {
            gender = "" + user.gender;
        }
        showGender();
        requestData();
    }

    void requestData() {
        RetrofitClient.getInstance().getUserInfo(this, new GetUserInfoRequestBean(SESSION.getInstance().uid, "开鲁农牧业",
                AppUtils.getCurrCity(this), DeviceUtils.getUniqueId(this)), new OnHttpResultListener<HttpResult<GetUserInfoResultBean>>() {
            @Override
            public void onResponse(Call<HttpResult<GetUserInfoResultBean>> call, HttpResult<GetUserInfoResultBean> httpResult) {
                if (httpResult.isSuccessful() && httpResult.getData() != null) {
                    info = httpResult.getData();
                    FarmingApp.userInfo = info;
                    show();
                } else {
                    errorMsg(httpResult.getMsg());
                }
            }

            @Override
            public void onFailure(Call<HttpResult<GetUserInfoResultBean>> call, Throwable t) {
                errorMsg("加载失败");
            }
        });
    }

    void show() {
        ImageLoader.getInstance().displayImage(info.getImgUrl(), img_head, FarmingApp.options_head);
        text_nick.setText(info.getNickName());
        text_phone.setText(AppUtils.getPhoneWithStar(info.getPhone()));
        if (TextUtils.isEmpty(info.getVillage())) {
            text_area.setText("绑定村信息");
        } else {
            text_area.setText(info.getTown() + info.getVillage());
        }
    }

    void showGender() {
        text_gender.setText("0".equals(gender) ? "男" : "1".equals(gender) ? "女" : "");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.layout_menu_0:
                PhotoUtil.ShowDialog(this, 1, true);
                break;
            case R.id.layout_menu_1: {
                Intent intent = new Intent(this, E02_EditFieldActivity.class);
                intent.putExtra("type", A03_SignupInfoActivity.WAIT_EDIT_NICK);
                intent.putExtra("value", text_nick.getText().toString());
                startActivityForResult(intent, REQUEST_NICK);
                break;
            }
            case R.id.layout_menu_2: {
                Intent intent = new Intent(this, E02_EditGenderActivity.class);
                intent.putExtra("gender", gender);
                startActivityForResult(intent, REQUEST_GENDER);
                break;
            }
            case R.id.layout_menu_3:
                if (TextUtils.isEmpty(SESSION.getInstance().sid)) {
                    startActivityForResult(new Intent(this, A02_BandPhoneActivity.class), REQUEST_PHONE);
                }
                break;
            case R.id.layout_menu_4:
                // The area screen starts from the loaded profile.
                if (info == null) {
                    return;
                }
                if (FarmingApp.areaState == 1) {
                    new DialogUtil(this) {
                        @Override
                        protected void onOk() {
                        }

                        @Override
                        protected void off() {
                        }

                        @Override
                        protected void onOk1(String name) {
                        }
                    }.showDialog3("提示", "个人所在村信息审核中，请稍等！", "知道了", "取消");
                } else {
                    startActivityForResult(new Intent(this, A02_Band_AreaActivity.class), REQUEST_AREA);
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_NICK && resultCode == RESULT_OK && data != null) {
            modify(data.getStringExtra("value"), "", "");
        } else if (requestCode == REQUEST_GENDER && resultCode == RESULT_OK && data != null) {
            modify("", data.getStringExtra("value"), "");
        } else if ((requestCode == PhotoUtil.REQUEST_CAMERA || requestCode == PhotoUtil.REQUEST_GALLERY)
                && resultCode == RESULT_OK) {
            PhotoUtil.getImageList(requestCode, data, new PhotoUtil.OnImageResult() {
                @Override
                public void onResultCamara(ArrayList<TImage> resultCamara) {
                    upload(resultCamara.get(0).getCompressPath());
                }

                @Override
                public void onResultGalary(ArrayList<TImage> resultGalary) {
                    upload(resultGalary.get(0).getCompressPath());
                }
            });
        } else if (requestCode == REQUEST_AREA && resultCode == 1) {
            setResult(1);
            requestData();
        } else if (requestCode == REQUEST_PHONE && resultCode == RESULT_OK) {
            requestData();
        }
    }

    void upload(String path) {
        if (!TextUtils.isEmpty(path)) {
            commonModel.uploadFile(path);
        }
    }

    @Override
    public void OnMessageResponse(String url, JSONObject jo, AjaxStatus status) {
        if (url.endsWith("/ImageService/taxuploadimg")) {
            if (commonModel.lastStatus.error_code == 200) {
                modify("", "", commonModel.fullPath);
            } else {
                errorMsg(commonModel.lastStatus.error_desc);
            }
        }
    }

    /** Sends one change (the others "" stay as they are) and shows the profile again. */
    void modify(final String nick, final String newGender, final String avatar) {
        ModifyUserInfoRequestBean requestBean = new ModifyUserInfoRequestBean();
        requestBean.setInfo_from("开鲁农牧业");
        requestBean.setId(SESSION.getInstance().uid);
        requestBean.setNick_name(nick);
        requestBean.setGender(newGender);
        requestBean.setImg_url(avatar);
        requestBean.setPhone("");
        RetrofitClient.getInstance().modifyUserInfo(this, requestBean, new OnHttpResultListener<HttpResult>() {
            @Override
            public void onResponse(Call<HttpResult> call, HttpResult httpResult) {
                if (!httpResult.isSuccessful()) {
                    errorMsg(httpResult.getMsg());
                    return;
                }
                errorMsg("修改成功");
                keepLocally(nick, newGender, avatar);
                requestData();
            }

            @Override
            public void onFailure(Call<HttpResult> call, Throwable t) {
                errorMsg("修改失败");
            }
        });
    }

    /** The session and the local USER row show the same name, gender and avatar as the server. */
    void keepLocally(String nick, String newGender, String avatar) {
        SESSION session = SESSION.getInstance();
        USER user = A03_SignupInfoActivity.userInfo(session.uid);
        if (!TextUtils.isEmpty(nick)) {
            session.nick = nick;
            if (user != null) {
                user.nickname = nick;
            }
        }
        if (!TextUtils.isEmpty(avatar)) {
            session.logo = avatar;
            if (user != null) {
                user.avatar = avatar;
            }
        }
        if (!TextUtils.isEmpty(newGender)) {
            gender = newGender;
            showGender();
            if (user != null) {
                user.gender = "1".equals(newGender) ? 1 : 0;
            }
        }
        session.save(this);
        if (user != null) {
            user.save();
        }
    }

    @Override
    protected void onDestroy() {
        commonModel.removeResponseListener(this);
        super.onDestroy();
    }
}
