/*
 * Collects a newly registered user's profile (avatar, nickname, gender) and a set of followed
 * topics, then sends them to the server before returning to the caller. onCreate reads the extras
 * passed by start, builds the two topic grids, fetches the shared topic list and fills the fields
 * from the locally stored USER row. Topics tapped in the top grid are mirrored into the bottom
 * grid, which holds up to six picks plus a trailing "+ 添加" placeholder that has no code; the
 * chooser screen can replace that list wholesale. On signup, perfectPersonData posts the profile
 * and then editUserAttention posts the comma-joined codes; the result is set and the screen closes
 * one second later only after that second call succeeds. Avatar images come through PhotoUtil, are
 * uploaded by commonModel, and OnMessageResponse records the uploaded path.
 */
package com.lorbera.klnmy.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.external.activeandroid.query.Select;
import com.external.androidquery.callback.AjaxStatus;
import com.hym.photolib.utils.PhotoUtil;
import com.jph.takephoto.model.TImage;
import com.lorbera.klnmy.AppUtils;
import com.lorbera.klnmy.FarmingApp;
import com.lorbera.klnmy.R;
import com.lorbera.klnmy.api.data.USER;
import com.lorbera.klnmy.api.model.CommonModel;
import com.lorbera.klnmy.api.model.LoginModel;
import com.lorbera.klnmy.api.userUpdateRequest;
import com.lorbera.klnmy.event.ThirdLoginEvent;
import com.lorbera.klnmy.event.UpdateDataEvent;
import com.lorbera.klnmy.http.OnHttpResultListener;
import com.lorbera.klnmy.http.RetrofitClient;
import com.lorbera.klnmy.http.requestBean.EditUserAttentionRequestBean;
import com.lorbera.klnmy.http.requestBean.ModifyUserInfoRequestBean;
import com.lorbera.klnmy.http.requestBean.SingleInfoFromRequestBean;
import com.lorbera.klnmy.http.resultBean.AttentionResultBean;
import com.lorbera.klnmy.http.resultBean.HttpResult;
import com.lorbera.klnmy.utils.FileUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.melvetro.activity.BaseActivity;
import org.melvetro.model.BusinessResponse;
import org.melvetro.view.MyDialog;
import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

import retrofit2.Call;

// 注册时完善个人资料

public class A03_SignupInfoActivity extends BaseActivity implements BusinessResponse,
        View.OnClickListener {
    /**
     * Filled from start's extras in onCreate; userId keys the local USER lookup and both server
     * requests, while phone and password are only forwarded inside the UpdateDataEvent and
     * ThirdLoginEvent posts.
     */
    String userId;
    String phone;
    String password;
    String defaultName; // 默认的昵称
    /**
     * Loaded by updateData only when AppUtils reports a login; while it stays null the
     * stored-profile block in updateData is skipped.
     */
    USER userInfo;
    /**
     * Holds gender, nickname and avatar edits as strings; its gender is passed to the gender
     * editor, but perfectPersonData builds its request from the labels and commonModel.fullPath
     * instead.
     */
    userUpdateRequest request;
    String phonenum = "";
    CommonModel commonModel;
    LoginModel loginModel;

    ImageView img_head;
    TextView text_value_1;
    TextView text_value_2;
    /**
     * Request code for ChooseCropActivity; a RESULT_OK reply carries a "cropdata" map that
     * replaces the bottom grid's contents.
     */
    public static final int REQUESTCODE = 16;
    protected ImageLoader imageLoader = ImageLoader.getInstance();

    /**
     * Compressed local path of the last image picked through PhotoUtil; uploadImage sends it only
     * when it is non-empty.
     */
    String m_fileName = "";
    Uri photoUri;
    File file;
    File cameraFile;// 用于保存拍照图片的文件
    /**
     * Fallback path used to rebuild cameraFile when it is null on return from the camera; while
     * empty, no rebuild happens and the crop step is skipped.
     */
    String beforePath = "";
    RecyclerView rvAllAttention;
    RecyclerView rvMyAttention;
    /**
     * adapterTop shows every topic returned by the server, with a selection flag; adapterBottom
     * shows the user's picks followed by the placeholder.
     */
    BaseQuickAdapter<AttentionResultBean, BaseViewHolder> adapterTop;
    BaseQuickAdapter<AttentionResultBean, BaseViewHolder> adapterBottom;

    /**
     * Request codes for the built-in camera, the crop screen and the gallery picker used by
     * openCamera, getCropImageIntent and selectPhotoes.
     */
    static final int REQUEST_CODE_CAMERA = 8;
    static final int WAIT_IMAGE_CROP = 9;
    static final int WAIT_GET_CROP = 10;

    /**
     * Request codes for the field editors, also sent as the "type" extra; of these,
     * onActivityResult only acts on WAIT_EDIT_NICK and WAIT_EDIT_GENDER.
     */
    public static final int WAIT_EDIT_NICK = 1;
    public static final int WAIT_EDIT_REALNAME = 2;
    public static final int WAIT_EDIT_IDCARD = 3;
    public static final int WAIT_EDIT_GENDER = 4;
    public static final int WAIT_EDIT_ALIPAY = 5;
    public static final int WAIT_EDIT_TAG = 6;
    public static final int WAIT_EDIT_JOB = 7;
    public static final int WAIT_EDIT_GROUP_DESC = 11;
    MyDialog mDialog;
    Button button_jump;
    Button button_signup;

    /**
     * Launches this screen with request code 10010; the caller gets RESULT_OK when the user skips
     * or completes signup, and the default result when the back button just finishes.
     */
    public static void start(Activity activity, String name, String userId, String phone, String password) {
        Intent starter = new Intent(activity, A03_SignupInfoActivity.class);
        starter.putExtra("namedefault", name);
        starter.putExtra("user_id", userId);
        starter.putExtra("phone", phone);
        starter.putExtra("password", password);
        activity.startActivityForResult(starter, 10010);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a03_signupinfo);

        // The extras must be read before initView, which puts defaultName into the nickname label.
        defaultName = getIntent().getStringExtra("namedefault");
        userId = getIntent().getStringExtra("user_id");
        phone = getIntent().getStringExtra("phone");
        password = getIntent().getStringExtra("password");
        // initView must run before updateData, which writes into the image and text views that
        // initView looks up.
        initView();

        commonModel = new CommonModel(this);
        // Registration lets OnMessageResponse receive the avatar upload result; onDestroy removes
        // it again.
        commonModel.addResponseListener(this);

        loginModel = new LoginModel(this);

        // Created before updateData because updateData stores the saved gender into it.
        request = new userUpdateRequest();
        updateData();
    }

    void initView() {
        View img_back = findViewById(R.id.img_back);
        img_back.setOnClickListener(this);

        button_signup = (Button) findViewById(R.id.button_signup);
        button_signup.setOnClickListener(this);

        button_jump = (Button) findViewById(R.id.button_jump);
        button_jump.setOnClickListener(this);

        rvAllAttention = (RecyclerView) findViewById(R.id.rv_all_attention);
        // Both grids use three columns.
        rvAllAttention.setLayoutManager(new GridLayoutManager(this, 3));
        rvMyAttention = (RecyclerView) findViewById(R.id.rv_my_attention);
        rvMyAttention.setLayoutManager(new GridLayoutManager(this, 3));
        // The adapters must exist before getAttention (called at the end of this method), whose
        // response callback fills adapterTop.
        initAdapter();

        View layout_menu_0 = findViewById(R.id.layout_menu_0);
        layout_menu_0.setOnClickListener(this);

        View layout_menu_1 = findViewById(R.id.layout_menu_1);
        layout_menu_1.setOnClickListener(this);

        View layout_menu_2 = findViewById(R.id.layout_menu_2);
        layout_menu_2.setOnClickListener(this);

        img_head = (ImageView) findViewById(R.id.img_head);
        text_value_1 = (TextView) findViewById(R.id.text_value_1);
        text_value_2 = (TextView) findViewById(R.id.text_value_2);
        // Shows the default name first; updateData may then overwrite it with a stored nickname.
        text_value_1.setText(defaultName);
        getAttention();
    }

    void updateData() {
        if (AppUtils.isLogin(this))
            userInfo = userInfo(userId);
        if (userInfo != null) {
            imageLoader.displayImage(userInfo.avatar, img_head, FarmingApp.options_head);
            if (!"".equals(userInfo.nickname)) {
                text_value_1.setText(userInfo.nickname);
            }
            if (!"".equals(userInfo.username)) {
                phonenum = userInfo.username;
            }
            // Gender is kept as a string; 0 shows 男 and 1 shows 女, while any other value leaves
            // the label unchanged but is still recorded in request.
            request.gender = "" + userInfo.gender;
            if (userInfo.gender == 0) {
                text_value_2.setText("男");
            } else if (userInfo.gender == 1) {
                text_value_2.setText("女");
            }
        }

    }

    /**
     * Runs after a successful upload: shows the server copy of the avatar and records its path;
     * perfectPersonData later reads commonModel.fullPath directly.
     */
    void updateImage() {
        imageLoader.displayImage(commonModel.fullPath, img_head, FarmingApp.options);
        request.avatar = commonModel.fullPath;
    }

    private void initAdapter() {
        // Top cells reflect the selection flag on both background and text, and never show the
        // close icon.
        adapterTop = new BaseQuickAdapter<AttentionResultBean, BaseViewHolder>(R.layout.item_attention) {
            @Override
            protected void convert(BaseViewHolder helper, AttentionResultBean item) {
                View view = helper.getView(R.id.fl_layout);
                TextView textView = helper.getView(R.id.tv_message);
                textView.setText(item.getDic_name());
                view.setSelected(item.isSelect());
                textView.setSelected(item.isSelect());
                helper.setVisible(R.id.iv_close, false); // 顶部没有删除按钮
            }
        };

        // A bottom cell with an empty code is the placeholder: it is drawn green without a close
        // icon, while real picks get the close icon and the normal text colour.
        adapterBottom = new BaseQuickAdapter<AttentionResultBean, BaseViewHolder>(R.layout.item_attention) {
            @Override
            protected void convert(BaseViewHolder helper, AttentionResultBean item) {
                TextView textView = helper.getView(R.id.tv_message);
                textView.setText(item.getDic_name());
                helper.setVisible(R.id.iv_close, !TextUtils.isEmpty(item.getCode()))// code为空就隐藏
                        .addOnClickListener(R.id.iv_close)
                        .addOnClickListener(R.id.fl_layout); // 底部有删除按钮
                if (TextUtils.isEmpty(item.getCode())) {
                    textView.setTextColor(ContextCompat.getColor(A03_SignupInfoActivity.this, R.color.green));
                } else {
                    textView.setTextColor(ContextCompat.getColor(A03_SignupInfoActivity.this, R.color.color_text_attention));
                }
            }
        };

        // Tapping a top topic flips its flag, then either removes it from the bottom grid
        // (clearing the flag again) if its code is already there, or adds the same bean object to
        // the bottom. Example: topic A unselected, tap: flag becomes true and A is inserted at the
        // front of the bottom list; tap again: the flag goes false, A is found, removed and
        // unselected.
        adapterTop.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {// 顶部的item
                AttentionResultBean bean = adapterTop.getItem(position);
                bean.setSelect(!bean.isSelect());
                adapterTop.notifyDataSetChanged();
                if (hasAdapterData(bean.getCode())) {// 判断是否有这个对象
                    removeBottomAdapterData(bean.getCode(), true);// 底部去掉这个对象
                    unSelectAdapterData(bean.getCode(), true);
                } else {
                    addBottomAdapterData(bean);// 底部添加这个对象
                }
            }
        });

        // Only the placeholder reacts to a cell tap, opening the chooser with the current picks as
        // parallel name and code lists; the close icon removes that pick and clears it in the top
        // grid.
        adapterBottom.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The bean is fetched before the switch so it still refers to the tapped item
                // after remove shifts later positions.
                AttentionResultBean bean = adapterBottom.getItem(position);
                switch (view.getId()) {
                    case R.id.fl_layout: // 下半部分的 “+”
                        if (TextUtils.isEmpty(bean.getCode())) {
                            Intent intent = new Intent(A03_SignupInfoActivity.this, ChooseCropActivity.class);
                            intent.putStringArrayListExtra("attentname", attentionNameToArray());
                            intent.putStringArrayListExtra("attentcode", attentionCodeToArray());
                            intent.putExtra("isLocalDeal", 1);
                            startActivityForResult(intent, REQUESTCODE);
                        }
                        break;
                    case R.id.iv_close: // 下半部分的 “X”
                        adapterBottom.remove(position);
                        unSelectAdapterData(bean.getCode(), true);
                        break;
                }
            }
        });

        // The bottom grid starts with only the placeholder, so a new user sees just "+ 添加".
        AttentionResultBean attentionResultBean = new AttentionResultBean();
        attentionResultBean.setDic_name(" + 添加");
        adapterBottom.addData(attentionResultBean);

        rvAllAttention.setAdapter(adapterTop);
        rvMyAttention.setAdapter(adapterBottom);
    }

    /**
     * Linear scan over the whole bottom list; a null or empty code is compared as "", which lets
     * hasAdapterData("") detect whether the placeholder is present.
     */
    private boolean hasAdapterData(String code) {
        boolean hasData = false;
        for (AttentionResultBean b : adapterBottom.getData()) {
            if (code.equals(TextUtils.isEmpty(b.getCode()) ? "" : b.getCode())) {
                hasData = true;
            }
        }
        return hasData;
    }

    /**
     * Removes bottom items whose code matches, by index, only when isDelete is true; the call here
     * passes true.
     */
    private void removeBottomAdapterData(String code, boolean isDelete) {// 底部减少一个
        for (int i = 0; i < adapterBottom.getItemCount(); i++) {
            if (code.equals(adapterBottom.getData().get(i).getCode())
                    && isDelete) {
                adapterBottom.remove(i);
            }

        }
    }

    /**
     * 解除选中状态
     */
    private void unSelectAdapterData(String code, boolean isDelete) {
        // Clears the flag on every top item with this code, then puts the placeholder back if the
        // bottom list lacks one. Example: six picks and no placeholder, one deleted: five picks
        // remain and "+ 添加" is appended.
        for (int i = 0; i < adapterTop.getItemCount(); i++) {
            if (code.equals(adapterTop.getData().get(i).getCode())
                    && isDelete) {
                adapterTop.getItem(i).setSelect(false);
                adapterTop.notifyDataSetChanged();
            }

        }
        if (!hasAdapterData("")) { // 遇到删除时，如没有“+”要添加
            AttentionResultBean attentionResultBean = new AttentionResultBean();
            attentionResultBean.setDic_name(" + 添加");
            adapterBottom.addData(attentionResultBean);
        }
    }

    /**
     * 底部添加item数据
     *
     * @param ar 新的数据
     */
    private void addBottomAdapterData(AttentionResultBean ar) { // 下半部分添加一个
        // Insertions go to the front, so the placeholder stays last. Example: five picks plus "+"
        // (6 items): the new pick makes 7, and removing the last item drops the "+", leaving six
        // picks.
        if (adapterBottom.getItemCount() < 7) { // 多定义一个“+”所以是7
            adapterBottom.addData(0, ar);
        }
        if (adapterBottom.getItemCount() == 7) { // 最后一个要删除”+“
            adapterBottom.remove(adapterBottom.getItemCount() - 1);
        }

        // Refreshes every cell after the insert and optional removal.
        adapterBottom.notifyDataSetChanged();
    }

    /**
     * Rebuilds the bottom list from the chooser's name-to-code map, marking every entry selected,
     * then re-syncs the top grid's selection to match by code. Entries follow HashMap iteration
     * order, which is unspecified.
     */
    private void dealIntentAdapterData(HashMap<String, String>// 解析上个页面添加的数据到adapterBottom
                                               dataList) {
        List<AttentionResultBean> been = new ArrayList<>();
        for (Map.Entry<String, String> entry : dataList.entrySet()) {
            AttentionResultBean ab = new AttentionResultBean();
            ab.setDic_name(entry.getKey());
            ab.setCode(entry.getValue());
            ab.setSelect(true);
            been.add(ab); // 底部内容组合
        }
        // Five or fewer picks get the placeholder appended; six or more get none, and this method
        // does not trim a longer list.
        if (been.size() < 6) { // 多定义一个“+”所以是6
            AttentionResultBean attentionResultBean = new AttentionResultBean();
            attentionResultBean.setDic_name(" + 添加");
            been.add(attentionResultBean); // “+”
        }

        adapterBottom.replaceData(been);

        // All top flags are cleared first so topics dropped in the chooser are unselected; the
        // loop below re-marks only codes still present.
        for (AttentionResultBean bean : adapterTop.getData()) {// 顶部的选中效果都取消
            bean.setSelect(false);
        }
        for (AttentionResultBean bean : been) { // 底部被选中的着色
            for (AttentionResultBean b2 : adapterTop.getData()) {
                if (bean.getCode().equals(b2.getCode())) {
                    b2.setSelect(true);
                }
            }
        }
        adapterTop.notifyDataSetChanged();
    }

    /**
     * Names and codes are collected with the same filter in the same order, so index i of both
     * lists describes the same pick; the placeholder is excluded.
     */
    private ArrayList<String> attentionNameToArray() {// 转化为名称数组
        ArrayList<String> data = new ArrayList<>();
        for (AttentionResultBean bean : adapterBottom.getData()) {
            if (!TextUtils.isEmpty(bean.getCode())) {
                data.add(bean.getDic_name());
            }
        }
        return data;
    }

    private ArrayList<String> attentionCodeToArray() { // 转化为代码数组
        ArrayList<String> data = new ArrayList<>();
        for (AttentionResultBean bean : adapterBottom.getData()) {
            if (!TextUtils.isEmpty(bean.getCode())) {
                data.add(bean.getCode());
            }
        }
        return data;
    }

    /**
     * ActiveAndroid query returning the single USER row whose USER_id column equals uid;
     * updateData handles a null result by skipping the profile fill.
     */
    public static USER userInfo(String uid) {
        return (USER) new Select().from(USER.class).where("USER_id = ?", uid)
                .executeSingle();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.button_jump: {

                // Skipping posts both events with the credentials and returns RESULT_OK without
                // sending any profile data, then finishes after 1000 ms using BaseActivity's
                // mHandler.
                EventBus.getDefault().post(new UpdateDataEvent(phone, password));
                EventBus.getDefault().post(new ThirdLoginEvent(phone, password));
                setResult(RESULT_OK);
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        finish();
                    }
                }, 1000);
            }
            break;
            case R.id.button_signup: {
                perfectPersonData();
            }
            break;
            case R.id.img_back: {
                finish();
            }
            break;
            case R.id.layout_menu_0: {
                // PhotoUtil's picker returns through request codes 17 and 18, handled in
                // onActivityResult.
                PhotoUtil.ShowDialog(this, 1, true);
            }
            break;
            case R.id.layout_menu_1: {
                // The nickname editor receives the current label text; its reply comes back under
                // WAIT_EDIT_NICK.
                Intent intent = new Intent(this, E02_EditFieldActivity.class);
                intent.putExtra("type", WAIT_EDIT_NICK);
                intent.putExtra("value", text_value_1.getText().toString());
                startActivityForResult(intent, WAIT_EDIT_NICK);
            }
            break;
            case R.id.layout_menu_2: {
                Intent intent = new Intent(this, E02_EditGenderActivity.class);
                intent.putExtra("gender", request.gender);
                startActivityForResult(intent, WAIT_EDIT_GENDER);
            }
            break;

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //如果有返回的数据
        if (requestCode == REQUESTCODE && resultCode == RESULT_OK) {
            //取出数据，并显示在相应的view中
            HashMap<String, String> intentData = (HashMap) data.getSerializableExtra("cropdata");
            dealIntentAdapterData(intentData);
        } else if (requestCode == REQUEST_CODE_CAMERA) { // 拍照后裁剪
            if (resultCode == Activity.RESULT_OK) {
                // cameraFile can be null here, for example if the activity was recreated while the
                // camera was open; beforePath then supplies the path.
                if (cameraFile == null && !TextUtils.isEmpty(beforePath)) {
                    cameraFile = new File(beforePath);
                }
                if (cameraFile != null && cameraFile.exists()) {
                    try {
                        Thread.sleep(10);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    // A captured image goes on to the crop screen, whose reply arrives under
                    // WAIT_IMAGE_CROP.
                    getCropImageIntent(Uri.fromFile(cameraFile));
                }
            }
        } else if (data != null) {
            if (requestCode == WAIT_EDIT_NICK) { // 昵称
                // The edited nickname goes into both request and the label; perfectPersonData
                // reads the label.
                request.nickname = data.getStringExtra("value");
                text_value_1.setText(request.nickname);
            } else if (requestCode == WAIT_EDIT_GENDER) {
                // The gender editor replies with "0" or "1", shown as 男 or 女; other values leave
                // the label unchanged.
                request.gender = data.getStringExtra("value");
                if ("0".equals(request.gender)) {
                    text_value_2.setText("男");
                } else if ("1".equals(request.gender)) {
                    text_value_2.setText("女");
                }
            } else if (requestCode == 18
                    || requestCode == 17) { // 拍照或相册选图
                if (resultCode == RESULT_OK) {
                    // Both callbacks take the first image's compressed path, show it locally as a
                    // file URI, and start the upload; the server path arrives later in
                    // OnMessageResponse.
                    PhotoUtil.getImageList(requestCode, data,
                            new PhotoUtil.OnImageResult() {
                                @Override
                                public void onResultCamara(ArrayList<TImage> resultCamara) {
                                    m_fileName = resultCamara.get(0).getCompressPath();
                                    // fileName has been
                                    // compressed
                                    if (!TextUtils.isEmpty(m_fileName)) {
                                        imageLoader.displayImage("file://" + m_fileName, img_head, FarmingApp.options_head);
                                    }
                                    uploadImage();
                                }

                                @Override
                                public void onResultGalary(ArrayList<TImage> resultGalayr) {
                                    m_fileName = resultGalayr.get(0).getCompressPath();
                                    if (!TextUtils.isEmpty(m_fileName)) {
                                        imageLoader.displayImage("file://" + m_fileName, img_head, FarmingApp.options_head);
                                    }
                                    uploadImage();
                                }
                            });
                }
            }
        }
    }

    /**
     * Starts an asynchronous upload through commonModel; its outcome is delivered to
     * OnMessageResponse.
     */
    void uploadImage() {
        if (!TextUtils.isEmpty(m_fileName)) {
            commonModel.uploadFile(m_fileName);
        }
    }

    /**
     * First of the two signup requests: builds the profile from the current labels and the
     * uploaded avatar path, and only on success continues to editUserAttention.
     */
    private void perfectPersonData() { // 完善个人信息
        final ModifyUserInfoRequestBean requestBean = new ModifyUserInfoRequestBean();
        requestBean.setInfo_from("开鲁农牧业");
        // Only the label text 女 sends "1"; anything else, including an unset label, sends "0".
        if ("女".equals(text_value_2.getText().toString())) {
            requestBean.setGender("1");
        } else {
            requestBean.setGender("0");
        }
        requestBean.setId(userId);
        requestBean.setNick_name(text_value_1.getText().toString());
        // Sends an empty string when no avatar has been uploaded.
        requestBean.setImg_url(TextUtils.isEmpty(commonModel.fullPath) ? "" : commonModel.fullPath);
        requestBean.setPhone(phone);
        RetrofitClient.getInstance().modifyUserInfo(this, requestBean, new OnHttpResultListener<HttpResult>() {
            @Override
            public void onResponse(Call<HttpResult> call, HttpResult httpResult) {
                // UpdateDataEvent is posted on every response, before the success check.
                EventBus.getDefault().post(new UpdateDataEvent(phone, password));
                if (httpResult.isSuccessful()) {
                    editUserAttention();
                } else {
                    errorMsg(httpResult.getMsg());
                }
            }

            @Override
            public void onFailure(Call<HttpResult> call, Throwable t) {
                errorMsg("更新数据失败");
            }
        });
    }

    /**
     * Fetches the shared topic list; on success the top grid's data is replaced by the fresh list,
     * and on failure the grid simply stays empty.
     */
    private void getAttention() {
        RetrofitClient.getInstance().getEveryOneAttention(this, new SingleInfoFromRequestBean("开鲁农牧业"),
                new OnHttpResultListener<HttpResult<List<AttentionResultBean>>>() {
                    @Override
                    public void onResponse(Call<HttpResult<List<AttentionResultBean>>> call, HttpResult<List<AttentionResultBean>> httpResult) {
                        if (httpResult.isSuccessful()) {
                            // The list is cleared before adding so a repeated call does not
                            // duplicate topics.
                            adapterTop.setNewData(new ArrayList<AttentionResultBean>());
                            adapterTop.addData(httpResult.getData());// 展示顶部内容
                        }

                    }

                    @Override
                    public void onFailure(Call<HttpResult<List<AttentionResultBean>>> call, Throwable t) {
                    }
                });
    }

    /**
     * Second signup step, run only after the profile update succeeds; on success it posts
     * ThirdLoginEvent, sets RESULT_OK and closes the screen after one second, otherwise shows an
     * error and stays open.
     */
    private void editUserAttention() {
        EditUserAttentionRequestBean requestBean = new EditUserAttentionRequestBean();
        requestBean.setUser_id(userId);
        requestBean.setAbout_code(getAboutCode());

        RetrofitClient.getInstance().editUserAttention(this, requestBean, new OnHttpResultListener<HttpResult>() {
            @Override
            public void onResponse(Call<HttpResult> call, HttpResult httpResult) {
                if (httpResult.isSuccessful()) {
                    errorMsg("注册成功");
                    EventBus.getDefault().post(new ThirdLoginEvent(phone, password));
                    setResult(RESULT_OK);
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            finish();
                        }
                    }, 1000);
                } else {
                    errorMsg("更新数据失败");
                }
            }

            @Override
            public void onFailure(Call<HttpResult> call, Throwable t) {
                errorMsg("更新数据失败");
            }
        });
    }

    /**
     * Joins the codes of selected bottom picks, each followed by a comma. Example: picks with
     * codes a and b give "a,b,", no picks give "". Picks added from the top grid are the top beans
     * themselves, so their flag mirrors the top selection.
     */
    private String getAboutCode() { // 字符串
        String aboutCode = "";
        for (AttentionResultBean ab : adapterBottom.getData()) {
            if (ab.isSelect() && !TextUtils.isEmpty(ab.getCode())) {
                aboutCode += ab.getCode() + ",";
            }
        }
        return aboutCode;
    }

    Dialog mMenuDialog;

    /**
     * Bottom-sheet menu built lazily and placed at the screen height; each option dismisses it and
     * nulls the field, so the next call inflates a fresh dialog.
     */
    private void showSelectDialog() {
        if (mMenuDialog == null) {
            View view = LayoutInflater.from(this).inflate(R.layout.a00_select_menus, null);
            mMenuDialog = new Dialog(this, R.style.transparentFrameWindowStyle);
            mMenuDialog.setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            Window window = mMenuDialog.getWindow();
            window.setWindowAnimations(R.style.main_menu_animstyle);
            WindowManager.LayoutParams wl = window.getAttributes();
            wl.x = 0;
            wl.y = AppUtils.getScHeight(A03_SignupInfoActivity.this);
            wl.width = android.view.ViewGroup.LayoutParams.MATCH_PARENT;
            wl.height = android.view.ViewGroup.LayoutParams.WRAP_CONTENT;
            mMenuDialog.onWindowAttributesChanged(wl);
            mMenuDialog.setCanceledOnTouchOutside(true);

            View layout_cancel = view.findViewById(R.id.layout_cancel);
            layout_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mMenuDialog.dismiss();
                    mMenuDialog = null;
                }
            });

            View layout_camera = view.findViewById(R.id.layout_camera);
            layout_camera.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mMenuDialog.dismiss();
                    mMenuDialog = null;

                    // On API 23 and above the camera permission is checked at runtime; a request
                    // under code 222 resumes in onRequestPermissionsResult.
                    if (Build.VERSION.SDK_INT >= 23) {
                        int checkCallPhonePermission = ContextCompat.checkSelfPermission(A03_SignupInfoActivity.this, Manifest.permission.CAMERA);
                        if (checkCallPhonePermission != PackageManager.PERMISSION_GRANTED) {
                            ActivityCompat.requestPermissions(A03_SignupInfoActivity.this, new String[]{Manifest.permission.CAMERA}, 222);
                        } else {
                            openCamera();
                        }
                    } else {
                        openCamera();
                    }
                }
            });

            View layout_local = view.findViewById(R.id.layout_local);
            layout_local.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mMenuDialog.dismiss();
                    mMenuDialog = null;
                    selectPhotoes();
                }
            });

        }
        mMenuDialog.show();
    }

    /**
     * Before KitKat uses GET_CONTENT for openable images, otherwise the MediaStore picker; the
     * reply comes back under WAIT_GET_CROP.
     */
    private void selectPhotoes() {
        Intent intent;
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.KITKAT) {
            intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
            intent.addCategory(Intent.CATEGORY_OPENABLE);
        } else {
            intent = new Intent(Intent.ACTION_PICK,
                    android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        }

        startActivityForResult(intent, WAIT_GET_CROP);

    }

    /**
     * Asks the crop screen for a square 1:1 crop scaled to 320 by 320, returned as data in the
     * result.
     */
    private void setIntentParams(Intent intent) {
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        // 输出图片大小
        intent.putExtra("outputX", 320);
        intent.putExtra("outputY", 320);
        intent.putExtra("return-data", true);
    }

    /**
     * The camera writes to one fixed file, upload.jpeg under an upload folder in external storage,
     * reused on every capture; its reply under REQUEST_CODE_CAMERA leads to cropping.
     */
    private void openCamera() {
        /*** 通过照相机获得图片 ***/
        File pictureFileDir = new File(Environment.getExternalStorageDirectory(), "/upload");
        if (!pictureFileDir.exists()) {
            pictureFileDir.mkdirs();
        }

        cameraFile = new File(pictureFileDir, "upload.jpeg");
        if (!cameraFile.exists()) {
            try {
                cameraFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        photoUri = Uri.fromFile(cameraFile);
        Intent intentFromCapture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intentFromCapture.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
        startActivityForResult(intentFromCapture, REQUEST_CODE_CAMERA);
    }

    /**
     * 裁剪图片方法实现
     */
    public void getCropImageIntent(Uri uri) {
        // Builds a crop request whose output overwrites the source URI.
        Intent intent = new Intent("com.android.camera.action.CROP"); // 裁剪
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        // Resolves the URI to a filesystem path, used to rebuild a URI on API 19 and above.
        String url = FileUtils.getUriPath(A03_SignupInfoActivity.this, uri); // realPath

        // API 24 and above wrap the file through the app's FileProvider authority and grant read
        // access; 19 to 23 use a plain file URI of the resolved path; older versions pass the
        // given URI unchanged.
        if (Build.VERSION.SDK_INT >= 24) {
            Uri imageUri = FileProvider.getUriForFile(A03_SignupInfoActivity.this, "com.lorbera.klnmy.provider", new File(url));

            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.putExtra("noFaceDetection", true);
            intent.setDataAndType(imageUri, "image/*");
        } else if (Build.VERSION.SDK_INT >= 19 && Build.VERSION.SDK_INT < 24) {
            intent.setDataAndType(Uri.fromFile(new File(url)), "image/*");
        } else {
            intent.setDataAndType(uri, "image/*");
        }

        setIntentParams(intent);
        startActivityForResult(intent, WAIT_IMAGE_CROP);
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        // Keeps the camera file path under the "cameraFile" key across recreation.
        if (cameraFile != null) {
            savedInstanceState.putString("cameraFile", cameraFile.getAbsolutePath());
        }
        super.onSaveInstanceState(savedInstanceState);
    }

    @Override
    public void OnMessageResponse(String url, JSONObject jo, AjaxStatus status) {
        // Only the image upload endpoint is handled; an error_code of 200 means success, anything
        // else shows the server's description.
        if (url.endsWith("/ImageService/taxuploadimg")) {
            if (commonModel.lastStatus.error_code == 200) {
                updateImage();
            } else {
                errorMsg(commonModel.lastStatus.error_desc);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 222:
                // An empty grantResults array, as when the request is interrupted, is treated like
                // a denial.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    openCamera();
                } else {
                    errorMsg("请开启相机权限");
                    return;
                }
                break;
            default: {
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            }
            break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes the listener registration made in onCreate.
        commonModel.removeResponseListener(this);
        if (loginModel != null) {
            loginModel = null;
        }
    }
}
