/*
 * Runs a form that publishes a service request: a title, description, crop, type, price, unit,
 * count, service dates, range, contact, phone and location, plus up to three photos and optional
 * voice dictation into the description. The submit button goes through checkLoginUsed to
 * uploadFile, which posts the photos as multipart data. A reply with code "200" stores the
 * returned image reference in imgurl and calls submit(). submit() validates every field and sends
 * an AddNeedRequest through RetrofitClient3333, using lock to block a second send. Photo, crop,
 * type, unit and address pickers all report back through onActivityResult, which writes the shared
 * fields that submit() later reads.
 */
package com.lorbera.klnmy.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.design.widget.BottomSheetDialog;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.SparseArray;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.external.androidquery.callback.AjaxStatus;
import com.hym.photolib.utils.PhotoUtil;
import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechRecognizer;
import com.iflytek.cloud.SpeechUtility;
import com.iflytek.cloud.ui.RecognizerDialog;
import com.iflytek.cloud.ui.RecognizerDialogListener;
import com.iflytek.sunflower.FlowerCollector;
import com.jph.takephoto.model.TImage;
import com.lorbera.klnmy.AppConst;
import com.lorbera.klnmy.AppUtils;
import com.lorbera.klnmy.FarmingApp;
import com.lorbera.klnmy.R;
import com.lorbera.klnmy.adapter.AddPicturesAdapter3;
import com.lorbera.klnmy.adapter.DialogAdapter;
import com.lorbera.klnmy.api.data.SESSION;
import com.lorbera.klnmy.api.model.CommonModel;
import com.lorbera.klnmy.api.model.PublishModel;
import com.lorbera.klnmy.api.publishXuQiuRequest;
import com.lorbera.klnmy.db.DBCityData;
import com.lorbera.klnmy.db.DBProvinceData;
import com.lorbera.klnmy.event.PublishMessageEvent;
import com.lorbera.klnmy.http.HttpMultipartPost;
import com.lorbera.klnmy.http.OnHttpResultListener;
import com.lorbera.klnmy.http.ParameterModel;
import com.lorbera.klnmy.http.RetrofitClient;
import com.lorbera.klnmy.http.RetrofitClient3333;
import com.lorbera.klnmy.http.requestBean.AddNeedRequest;
import com.lorbera.klnmy.http.requestBean.DistrictRequestBean;
import com.lorbera.klnmy.http.resultBean.GetDistrictResultBean;
import com.lorbera.klnmy.http.resultBean.HttpResult;
import com.lorbera.klnmy.http.resultBean.HttpResultWjh;
import com.lorbera.klnmy.photopicker.intent.PhotoPreviewIntent;
import com.lorbera.klnmy.utils.AddMaiDianUtils;
import com.lorbera.klnmy.utils.FileUtils;
import com.lorbera.klnmy.view.JsonParser;
import com.lorbera.klnmy.view.addressselector.BottomDialog;
import com.lorbera.klnmy.view.addressselector.OnAddressSelectedListener;
import com.lorbera.klnmy.view.addressselector.model.City;
import com.lorbera.klnmy.view.addressselector.model.County;
import com.lorbera.klnmy.view.addressselector.model.Province;
import com.lorbera.klnmy.view.calendarlist.CalendarList;
import com.lorbera.klnmy.view.calendarlist.DateBean;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.phychan.mylibrary.util.StringUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

import org.melvetro.activity.BaseActivity;
import org.melvetro.model.BusinessResponse;
import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;
import org.litepal.crud.DataSupport;

import retrofit2.Call;

/**
 * Implements BusinessResponse so that PublishModel and CommonModel deliver their replies to
 * OnMessageResponse, and OnAddressSelectedListener so that an address BottomDialog can report its
 * choice.
 */
public class PublishXuQiuActivity extends BaseActivity implements View.OnClickListener, BusinessResponse, OnAddressSelectedListener {

    /**
     * Request codes must stay distinct. onActivityResult switches on them together with 15, 17, 18
     * and SelectAddressActivity.REQUEST_CODE.
     */
    private static final int REQUEST_BUY_TYPE = 3;
    /**
     * Passed to PhotoUtil.ShowDialog. When the result comes back under this code, the first entry
     * of "select_result" is sent to the system cropper.
     */
    private static final int REQUEST_CAMERA_CODE = 1;
    ImageView img_voice_recording_status;
    Button btn_submit;
    TextView text_subtitle;
    TextView text_describe;
    TextView text_crop;
    TextView text_type;
    TextView text_price;
    TextView text_unit;
    ImageView text_count_jian;
    ImageView text_count_add;
    TextView text_count;
    TextView text_time;
    TextView text_fanwei;
    TextView text_contacts;
    TextView text_phone;
    TextView text_position;
    GridView gridView;
    /**
     * This exact list instance is handed to AddPicturesAdapter3, so it is only ever changed in
     * place with add, clear and addAll. Reassigning it would leave the adapter showing an old
     * list. loadAdpater(String) caps it at three entries, and entries equal to "000000" are
     * skipped at submit time.
     */
    ArrayList<String> imagePaths = new ArrayList<>();
    private static final int REQUEST_PREVIEW_CODE = 2;
    private HttpMultipartPost post;
    publishXuQiuRequest request;
    PublishModel publishModel;
    CommonModel commonModel;
    GridAdapter gridAdapter;
    AddPicturesAdapter3 adapter;
    RecyclerView rv_add_pic;
    /**
     * Filled from the "data" field of the multipart upload reply, or from commonModel.fullPath.
     * submit() sends it unchanged as the request's image list.
     */
    String imgurl = "";
    /**
     * startDate1 and endDate1 are set only by the calendar sheet in selectDay. submit() requires
     * startDate1 and checks endDate1 against today's "yyyy-MM-dd" date.
     */
    String startDate1;
    String endDate1;
    /**
     * Id returned by the type picker. It is cleared whenever a different crop is chosen, because
     * the type list is opened for a specific crop.
     */
    String publish_code;
    /**
     * Set to true right after add_need is sent and set back to false by a failed reply or a
     * network failure. While it is true, submit() validates but sends nothing.
     */
    boolean lock = false;

    /**
     * These initial values are replaced in onCreate and again by an address picked in
     * SelectAddressActivity. submit() refuses to send while longitude is 0.
     */
    double latitude = AppUtils.getCurrLatDouble(this);
    double longitude = AppUtils.getCurrLonDouble(this);
    /**
     * Held as a field so the list item click handler inside showDialog can dismiss the dialog it
     * belongs to.
     */
    AlertDialog dialog;

    private Toast mToast;
    private static final int REQUEST_UNIT = 4;
    private String mEngineType = "cloud";
    /**
     * Return code of startListening. Any value other than 0 means dictation did not start.
     */
    int ret = 0;

    /**
     * setParam forces this to false before every session, so results always go to printResult. The
     * 14002 error is suppressed only while this flag is true.
     */
    private boolean mTranslateEnable = false;
    private String str_lang = "mandarin";

    /**
     * Partial dictation results keyed by their "sn" field. The LinkedHashMap keeps arrival order,
     * so concatenating its values yields the text in the order it was spoken. btnVoice clears it
     * before each session.
     */
    private HashMap<String, String> mIatResults = new LinkedHashMap<String, String>();

    /**
     * Next permission request code. It starts at 0x0010 (16) and increases by one per request, so
     * the first request uses 16 and the second uses 17, and each pending callback keeps its own
     * code.
     */
    private int mPermissionIdx = 0x0010;
    /**
     * Maps each permission request code to the callback that onRequestPermissionsResult and the
     * rationale dialog must run.
     */
    private SparseArray<GrantedResult> mPermissions = new SparseArray<>();
    /**
     * The caller sets mGranted before posting this to the UI thread, and run() then hands that
     * flag to onResult.
     */
    public abstract static class GrantedResult implements Runnable {

        private boolean mGranted;

        public abstract void onResult(boolean granted);

        @Override
        public void run() {
            onResult(mGranted);
        }
    }
    private SpeechRecognizer mIat;
    /**
     * Any non-zero init code means the recognizer engine failed to start. Only a tip is shown, and
     * no retry is made.
     */
    private InitListener mInitListener = new InitListener() {
        @Override
        public void onInit(int code) {
            if (code != 0) {
                showTip("初始化失败");
            }
        }
    };
    private RecognizerListener mRecognizerListener = new RecognizerListener() {
        @Override
        public void onBeginOfSpeech() {
            showTip("请开始说话");
        }

        @Override
        public void onError(SpeechError error) {
            // Error 14002 is ignored only while translation is on. Error 20006 gets the specific
            // message asking the user to enable recording permission. Every other error shows the
            // SDK's own description.
            if (!mTranslateEnable || error.getErrorCode() != 14002) {
                if (error.getErrorCode() == 20006) {
                    errorMsg("请开启录音权限");
                } else {
                    errorMsg(error.getErrorDescription());
                }
            }
            // The recording indicator is hidden on every error, so it never stays visible after a
            // failed session.
            img_voice_recording_status.setVisibility(View.GONE);
        }

        @Override
        public void onEndOfSpeech() {
            img_voice_recording_status.setVisibility(View.GONE);
        }

        @Override
        public void onResult(RecognizerResult results, boolean isLast) {
            // Because setParam always turns translation off, results reach printResult in
            // practice.
            if (mTranslateEnable) {
                printTransResult(results);
            } else {
                printResult(results);
            }

        }

        @Override
        public void onVolumeChanged(int volume, byte[] data) {
        }

        @Override
        public void onEvent(int eventType, int arg1, int arg2, Bundle obj) {
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.publish_xuqiu);
        // Creates the speech utility before initView, which later builds the SpeechRecognizer on
        // top of it.
        SpeechUtility.createUtility(getApplication(), "appid=YOUR_IFLYTEK_APP_ID");
        request = new publishXuQiuRequest();
        mToast = Toast.makeText(this, "", Toast.LENGTH_SHORT);
        // Reads the current location again now that the activity is being created, so submit() has
        // coordinates even if no address is picked.
        latitude = AppUtils.getCurrLatDouble(this);
        longitude = AppUtils.getCurrLonDouble(this);
        initView();
        initImageSelect();
        publishModel = new PublishModel(this);
        // Registers this activity as a listener on both models. onDestroy removes both
        // registrations.
        publishModel.addResponseListener(this);
        commonModel = new CommonModel(this);
        commonModel.addResponseListener(this);
    }

    private void initImageSelect() {
        rv_add_pic = (RecyclerView) findViewById(R.id.rv_add_pic);
        // Three photo cells per row.
        rv_add_pic.setLayoutManager(new GridLayoutManager(this, 3));
        adapter = new AddPicturesAdapter3(this, imagePaths);
        adapter.setOnLeftClickListener(new AddPicturesAdapter3.OnLeftClickListener() {
            @Override
            public void leftListener(int position) {
                // A position equal to imagePaths.size() is the cell past the last photo, so it
                // opens the camera or gallery chooser. Lower positions open the preview screen for
                // that photo.
                if (position == imagePaths.size()) {
                    PhotoUtil.ShowDialog(PublishXuQiuActivity.this, REQUEST_CAMERA_CODE, true);
                } else {
                    // 预览
                    PhotoPreviewIntent intent = new PhotoPreviewIntent(PublishXuQiuActivity.this);
                    // The preview is opened with deletion enabled. Its "preview_result" list comes
                    // back under REQUEST_PREVIEW_CODE and replaces imagePaths.
                    intent.setNeedDelete();
                    intent.setLocalPreview();
                    intent.setCurrentItem(position);
                    intent.setPhotoPaths(imagePaths);
                    startActivityForResult(intent, REQUEST_PREVIEW_CODE);

                }
            }

            @Override
            public void deleteListener(int position) {
                // Works on a copy because loadAdpater(ArrayList) clears imagePaths before adding.
                // Passing imagePaths itself would empty the source before it is copied back.
                ArrayList<String> imgs = new ArrayList<>();
                imgs.addAll(imagePaths);
                imgs.remove(position);
                loadAdpater(imgs);
            }
        });
        rv_add_pic.setAdapter(adapter);
    }


    public static final int REQUEST_CROP = 5;

    public void getCropImageIntent(Uri uri) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        String url = FileUtils.getUriPath(PublishXuQiuActivity.this, uri);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Uri imageUri = FileProvider.getUriForFile(PublishXuQiuActivity.this, "com.lorbera.klnmy.provider", new File(url));
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.putExtra("noFaceDetection", true);
            intent.setDataAndType(imageUri, "image/*");
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            intent.setDataAndType(Uri.fromFile(new File(url)), "image/*");
        } else {
            intent.setDataAndType(uri, "image/*");
        }
        setIntentParams(intent);
        startActivityForResult(intent, WAIT_IMAGE_CROP);
    }

    /**
     * Requests a square 1:1 crop at 320 by 320 pixels. "return-data" set to true makes the cropper
     * return the bitmap in the "data" extra that the WAIT_IMAGE_CROP branch reads.
     */
    private void setIntentParams(Intent intent) {
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);// 裁剪框比例
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 320);// 输出图片大小
        intent.putExtra("outputY", 320);
        intent.putExtra("return-data", true);
    }

    /**
     * Appends a photo only while fewer than three are held. A fourth photo is refused with an
     * error, and the list is left unchanged.
     */
    private void loadAdpater(String path) {
        if (imagePaths.size() < 3) {
            imagePaths.add(path);
        } else {
            errorMsg("最多上传3张图片");
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Replaces the contents of imagePaths in place so the adapter keeps the same list instance. An
     * empty input leaves no photos.
     */
    private void loadAdpater(ArrayList<String> paths) {
        if (imagePaths != null && imagePaths.size() > 0) {
            imagePaths.clear();
        }
        imagePaths.addAll(paths);
        adapter.notifyDataSetChanged();
    }


    void initView() {
        View img_back = findViewById(R.id.img_back);
        img_back.setOnClickListener(this);

        View img_voice_to_text = findViewById(R.id.img_voice_to_text);
        img_voice_to_text.setOnClickListener(this);
        img_voice_recording_status = (ImageView) findViewById(R.id.img_voice_recording_status);
        img_voice_recording_status.setVisibility(View.GONE);

        text_subtitle = (TextView) findViewById(R.id.text_subtitle);
        text_describe = (TextView) findViewById(R.id.text_describe);
        text_crop = (TextView) findViewById(R.id.text_crop);
        text_crop.setOnClickListener(this);
        text_type = (TextView) findViewById(R.id.text_type);
        text_type.setOnClickListener(this);
        text_price = (TextView) findViewById(R.id.text_price);
        text_unit = (TextView) findViewById(R.id.text_unit);
        text_unit.setOnClickListener(this);
        text_count_jian = (ImageView) findViewById(R.id.text_count_jian);
        text_count_jian.setOnClickListener(this);
        text_count_add = (ImageView) findViewById(R.id.text_count_add);
        text_count_add.setOnClickListener(this);
        text_count = (TextView) findViewById(R.id.text_count);
        text_time = (TextView) findViewById(R.id.text_time);
        text_time.setOnClickListener(this);
        text_fanwei = (TextView) findViewById(R.id.text_fanwei);
        text_contacts = (TextView) findViewById(R.id.text_contacts);
        text_phone = (TextView) findViewById(R.id.text_phone);
        // The phone field is prefilled with the session's sid value. submit() also sends that
        // value as the mobile number.
        text_phone.setText(SESSION.getInstance().sid);
        text_position = (TextView) findViewById(R.id.text_position);
        text_position.setText(AppUtils.getFullAddrs(this));
        // Seeds province, city and district from the current location, so a form submitted without
        // using the pickers still carries a location.
        provinceData = AppUtils.getLocationProvince(this);
        cityData = AppUtils.getLocationCity(this);
        districtData = AppUtils.getLocationDistrict(this);
        text_position.setOnClickListener(this);

        btn_submit = (Button) findViewById(R.id.btn_submit);
        btn_submit.setOnClickListener(this);

        // The recognizer used by btnVoice and setParam is created here and destroyed in onDestroy.
        mIat = SpeechRecognizer.createRecognizer(this, mInitListener);
        text_count.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Keeps the count a positive number. Each setText call fires this watcher again,
                // so leading zeros are stripped one per pass: "007" becomes "07" and then "7". A
                // lone "0" or empty text becomes "1".
                if (text_count.getText().toString().startsWith("0")) {
                    if (text_count.getText().toString().length() > 1) {
                        text_count.setText(text_count.getText().toString().substring(1));
                    } else {
                        text_count.setText("1");
                    }
                }
                if (TextUtils.isEmpty(s.toString()))
                    text_count.setText("1");
            }
        });
    }


    //city
    OptionsPickerView cityPicker;
    OptionsPickerView districtPicker;
    OptionsPickerView provincePicker;
    /**
     * Ids of the province and city chosen in the pickers. provinceId filters the city query, and
     * cityId is sent to the district lookup.
     */
    String cityId, districtId, provinceId;
    String cityData, districtData, provinceData;

    /**
     * init SelectProvince
     */
    private void initProvincePickerView() {
        // Loads every province stored locally through LitePal. Picking one clears the city and
        // district, so a city from a different province cannot remain selected, and then chains
        // straight to the city picker.
        final List<DBProvinceData> dbProvinceDatas = DataSupport.findAll(DBProvinceData.class);
        provincePicker = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                provinceData = dbProvinceDatas.get(options1).getProvincialname();
                provinceId = dbProvinceDatas.get(options1).getProvincialid();
                cityData = null;
                cityId = null;
                districtData = null;
                districtId = null;
                text_position.setText(provinceData);
                initShowCityPicker();
            }
        }).setTitleText("省").setOutSideCancelable(false).build();
        provincePicker.setPicker(dbProvinceDatas);//添加数据
        provincePicker.show();
    }

    /**
     * init ShowCityPicker
     */
    private void initShowCityPicker() {
        if (provincePicker != null && provincePicker.isShowing()) {
            provincePicker.dismiss();
        }
        // Cities are filtered by the chosen provinceId. If none match, no picker appears, and the
        // position text shows only the province.
        final List<DBCityData> cityDataList = DataSupport.where("provinceid = ?", provinceId).find(DBCityData.class);
        if (cityDataList != null && cityDataList.size() > 0) {
            cityPicker = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int option2, int options3, View v) {
                    cityData = cityDataList.get(options1).getName();
                    cityId = cityDataList.get(options1).getCityid();
                    text_position.setText(provinceData + cityData);
                    initShowDirectPicker();
                }
            })
                    .setTitleText("市")
                    .setOutSideCancelable(false)
                    .build();
            cityPicker.setPicker(cityDataList);//添加数据
            cityPicker.show();
        }
    }

    //init ShowDirect
    private void initShowDirectPicker() {
        // Districts come from the server rather than the local database. With no cityId no request
        // is made, and a failed request shows no picker.
        if (TextUtils.isEmpty(cityId)) {
        } else {
            RetrofitClient.getInstance().getDistrict(PublishXuQiuActivity.this, new DistrictRequestBean(cityId), new OnHttpResultListener<HttpResult<List<GetDistrictResultBean>>>() {
                @Override
                public void onResponse(Call<HttpResult<List<GetDistrictResultBean>>> call, HttpResult<List<GetDistrictResultBean>> response) {
                    if (!response.isSuccessful()) {
                        errorMsg(response.getMsg());
                        return;
                    }
                    initDirectPicker(response.getData());
                }

                @Override
                public void onFailure(Call<HttpResult<List<GetDistrictResultBean>>> call, Throwable t) {

                }
            });
        }
    }

    /**
     * init DirectPicker
     */
    private void initDirectPicker(final List<GetDistrictResultBean> districtResultBeenLise) {
        // An empty district list returns without a picker, leaving districtData null. submit()
        // then falls back to the current location's district.
        if (cityPicker != null && cityPicker.isShowing())
            cityPicker.dismiss();
        if (districtResultBeenLise == null || districtResultBeenLise.size() <= 0) {
            return;
        } else
            districtPicker = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int option2, int options3, View v) {
                    districtData = districtResultBeenLise.get(options1).getName();
                    districtId = districtResultBeenLise.get(options1).getId();
                    text_position.setText(provinceData + cityData + districtData);
                }
            })
                    .setTitleText("区")
                    .setOutSideCancelable(false)
                    .build();
        districtPicker.setPicker(districtResultBeenLise);//添加数据
        districtPicker.show();
    }


    /**
     * Posts the photos to the upload endpoint as fields "file0", "file1" and so on, together with
     * the app key. A code "200" reply stores its "data" in imgurl and starts submit(). Any other
     * code, or an unparsable reply, re-enables the submit button and stops there.
     */
    public void uploadFile(List<String> imgs) {
        post = new HttpMultipartPost(this, AppConst.SERVER_3333_BASE + "index.php?controller=yinong&action=upload") {
            @Override
            public void upFinish(String result) {
                try {
                    JSONObject jsonObj = new JSONObject(result);
                    if (jsonObj.getString("code").equals("200")) {
                        imgurl = jsonObj.getString("data");
                        submit();
                    } else {
                        btn_submit.setClickable(true);
                        return;
                    }
                } catch (JSONException e) {
                    errorMsg(e.getMessage());
                    btn_submit.setClickable(true);
                    return;
                }
                // Reached only through the "200" branch, after submit() has run.
                setResult(RESULT_OK);
            }
        };
        ParameterModel user_id = new ParameterModel();
        user_id.setKey("key");
        user_id.setValue(FarmingApp.key);
        ParameterModel sginimgs = new ParameterModel();
        for (int i = 0; i < imgs.size(); i++) {
            ParameterModel item = new ParameterModel();
            item.setType("file");
            item.setKey("file" + i);
            item.setValue(imgs.get(i));
            sginimgs.items.add(item);
        }
        post.execute(user_id, sginimgs);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.img_voice_to_text:
                // Asks for microphone and coarse location permissions together. Dictation starts
                // only if the callback reports them granted.
                requestPermission(new String[]{Manifest.permission.RECORD_AUDIO, Manifest.permission.ACCESS_COARSE_LOCATION}, "请求麦克风相关权限", new GrantedResult() {
                    @Override
                    public void onResult(boolean granted) {
                        if (granted) {
                            btnVoice();
                        } else {
                            Toast.makeText(PublishXuQiuActivity.this, "请在设置->应用中，允许录音和麦克风权限", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
                break;
            case R.id.btn_submit:
                // The upload, and therefore the submission, starts only from the callback handed
                // to checkLoginUsed.
                checkLoginUsed(new AppUtils.UserDoListener() {
                    @Override
                    public void doListener() {
                        List<String> imgurl = new ArrayList<String>();
                        for (String img : imagePaths) {
                            // Entries equal to "000000" are skipped. GridAdapter draws that same
                            // value as the add icon rather than as a photo.
                            if (!"000000".equals(img))
                                imgurl.add(img);
                        }
                        // At least one photo is required. With none, nothing is uploaded and
                        // nothing is submitted.
                        if (imgurl.size() > 0) {
                            uploadFile(imgurl);
                        } else {
                            errorMsg("请上传图片！");
                        }
                    }
                });
                break;
            case R.id.text_time:
                selectDay();
                break;
            case R.id.text_type:
                // The type picker needs a crop chosen first. The check uses crop_code, but the
                // picker is given crop_code0.
                if (TextUtils.isEmpty(crop_code)) {
                    errorMsg("请先选择品种");
                } else {
                    Intent intent0 = new Intent(this, SelectFuWuLeixingActivity.class);
                    intent0.putExtra("crop_code", crop_code0);
                    startActivityForResult(intent0, REQUEST_BUY_TYPE);
                }
                break;
            case R.id.text_crop:
                Intent intent = new Intent(this, C04_ChooseCropActivity.class);
                startActivityForResult(intent, REQUEST_CROP);
                break;
            case R.id.text_unit:
                Intent unitIntent = new Intent(this, ChooseUnitActivity.class);
                startActivityForResult(unitIntent, REQUEST_UNIT);
                break;
            case R.id.text_position:
                SelectAddressActivity.start(this);
                break;
            case R.id.text_count_jian:
                // The decrement is applied only if the result stays above 0, so the count never
                // drops below 1. For example, 1 stays 1, while 3 becomes 2.
                int count1 = Integer.parseInt(text_count.getText().toString());
                count1--;
                if (count1 > 0)
                    text_count.setText(count1 + "");

                break;
            case R.id.text_count_add:
                int count = Integer.parseInt(text_count.getText().toString());
                count++;
                text_count.setText(count + "");
                break;
        }
    }

    BottomSheetDialog bsd;

    /**
     * Shows a bottom sheet calendar for a date range. The sheet is created once and reused. A
     * selection stores both dates in full and displays them without their first five characters,
     * which drops the "yyyy-" part and leaves month and day.
     */
    public void selectDay() {

        SimpleDateFormat simpleDateFormatyyyyMMdd = new SimpleDateFormat("yyyy年MM月");
        SimpleDateFormat sdf = new SimpleDateFormat();
        DateBean today = new DateBean();
        DateBean selectDay = new DateBean();
        View mRootView1 = LayoutInflater.from(this).
                inflate(R.layout.a01_select_day_menus, null, false);
        CalendarList calendarList = (CalendarList) mRootView1.findViewById(R.id.calendarList);
        ImageView close_iv = (ImageView) mRootView1.findViewById(R.id.close_iv);
        close_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bsd.dismiss();
            }
        });
        calendarList.setOnDateSelected(new CalendarList.OnDateSelected() {
            @Override
            public void selected(String startDate, String endDate) {
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                Date nowDay = new Date();
                AppUtils.dateDiff(sdf.format(nowDay), endDate, "yyyy-MM-dd");
                text_time.setText(startDate.substring(5) + " 至 " + endDate.substring(5));
                startDate1 = startDate;
                endDate1 = endDate;
                bsd.dismiss();
            }
        });
        if (bsd == null) {
            bsd = new BottomSheetDialog(this);
            bsd.setContentView(mRootView1);
        }
        bsd.show();
    }

    @SuppressLint("Override")
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only the first grant result is checked. If it is not granted, mGranted stays false,
        // because requestPermission reset it before asking.
        GrantedResult runnable = mPermissions.get(requestCode);
        if (runnable != null) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                runnable.mGranted = true;
            }
            runOnUiThread(runnable);
        }
    }

    /**
     * Runs the callback at once with true below Android M or when no permissions are given.
     * Otherwise it reserves a new request code and stores the callback. If every permission is
     * already granted, it runs the callback with true. If any permission should show a rationale,
     * a dialog with the given reason comes first: OK requests the permissions, and Cancel reports
     * false. In all other cases the permissions are requested directly.
     */
    public void requestPermission(String[] permissions, String reason, GrantedResult runnable) {
        if (runnable == null) {
            return;
        }
        // Clears any grant left from an earlier use of the same callback object.
        runnable.mGranted = false;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || permissions == null || permissions.length == 0) {
            runnable.mGranted = true;
            runOnUiThread(runnable);
            return;
        }
        final int requestCode = mPermissionIdx++;
        mPermissions.put(requestCode, runnable);
        boolean granted = true;
        // The result stays true only if every listed permission is already granted. One missing
        // permission makes it false for the rest of the loop.
        for (String permission : permissions) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (granted && checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED) {
                    granted = true;
                } else {
                    granted = false;
                }
            }
        }
        if (granted) {
            runnable.mGranted = true;
            runOnUiThread(runnable);
            return;
        }
        boolean request = true;
        // The result stays true only if no permission asks for a rationale. A single rationale is
        // enough to show the explanation dialog first.
        for (String permission : permissions) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (request && !shouldShowRequestPermissionRationale(permission)) {
                    request = true;
                } else {
                    request = false;
                }
            }
        }
        if (!request) {
            final String[] permissionTemp = permissions;
            final AlertDialog dialog = new AlertDialog.Builder(this).setMessage(reason)
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                requestPermissions(permissionTemp, requestCode);
                            }
                        }
                    })
                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            GrantedResult runnable = mPermissions.get(requestCode);
                            if (runnable != null) {
                                runnable.mGranted = false;
                                runOnUiThread(runnable);
                            }
                        }
                    }).create();
            dialog.show();
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            requestPermissions(permissions, requestCode);
        }
    }


    /**
     * Reads all form fields, fills any missing province, city or district from the current
     * location, and treats an empty price as "0". It then runs the checks in a fixed order, and
     * the first failing check shows its message and re-enables the button. Only when every check
     * passes, and lock is false, is the request sent.
     */
    private void submit() {
        String subtitle = text_subtitle.getText().toString();
        String describe = text_describe.getText().toString();
        String s_type = text_type.getText().toString();
        String s_price = text_price.getText().toString();
        String s_priceunit = text_unit.getText().toString();
        String contacts = text_contacts.getText().toString();
        String phone = text_phone.getText().toString();
        String address_details = text_position.getText().toString();

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Date nowDay = new Date();
        String today = sdf.format(nowDay);
        // Compares today's date with endDate1. The checks below reject results 1 and 0 with the
        // message that the end date must come after the current date.
        int dis = AppUtils.compare_date(today, endDate1);

        int countXuqiu = Integer.parseInt(text_count.getText().toString());
        if (provinceData == null) {
            provinceData = AppUtils.getLocationProvince(this);
        }
        if (cityData == null) {
            cityData = AppUtils.getLocationCity(this);
        }
        if (districtData == null) {
            districtData = AppUtils.getLocationDistrict(this);
        }
        // Because an empty price has already become "0", the later empty-price branch cannot be
        // taken, and "0" goes on to the isMoneyNumber check.
        if (TextUtils.isEmpty(s_price))
            s_price = "0";
        if (TextUtils.isEmpty(subtitle)) {
            btn_submit.setClickable(true);
            errorMsg("请输入标题");
        } else if (subtitle.length() > 15) {
            btn_submit.setClickable(true);
            errorMsg("输入标题过长，最多15个字");
        } else if (TextUtils.isEmpty(describe)) {
            btn_submit.setClickable(true);
            errorMsg("请您输入详细描述");
        } else if (describe.length() > 300) {
            btn_submit.setClickable(true);
            errorMsg("输入描述信息过长，最多" + 300 + "个字");
        } else if (TextUtils.isEmpty(startDate1)) {
            btn_submit.setClickable(true);
            errorMsg("请选择服务时间");
        } else if (dis == 1 || dis == 0) {
            btn_submit.setClickable(true);
            errorMsg("结束日期必须是当前日期之后的日期！");
        } else if (TextUtils.isEmpty(text_crop.getText().toString())) {
            btn_submit.setClickable(true);
            errorMsg("请选择品种");
        } else if (TextUtils.isEmpty(s_type)) {
            btn_submit.setClickable(true);
            errorMsg("请您选择类别");
        } else if (TextUtils.isEmpty(s_price)) {

        } else if (TextUtils.isEmpty(text_fanwei.getText().toString())) {
            btn_submit.setClickable(true);
            errorMsg("请输入服务范围");
        } else if (!StringUtils.isMoneyNumber(s_price)) {
            btn_submit.setClickable(true);
            errorMsg("请输入正确的价格");
        } else if (countXuqiu <= 0) {
            btn_submit.setClickable(true);
            errorMsg("服务数量必须大于0");
        } else if (TextUtils.isEmpty(contacts)) {
            btn_submit.setClickable(true);
            errorMsg("请输入联系人");
        } else if (TextUtils.isEmpty(phone)) {
            btn_submit.setClickable(true);
            errorMsg("请输入联系电话");
        } else if (!AppUtils.isMobileNum(phone) && !AppUtils.checkTelephone(phone)) {
            btn_submit.setClickable(true);
            errorMsg("请确认联系电话");
        } else if (TextUtils.isEmpty(provinceData) || TextUtils.isEmpty(cityData) || TextUtils.isEmpty(districtData) || longitude == 0) {
            btn_submit.setClickable(true);
            errorMsg("请选择位置");
        } else if (!lock) {
            AddNeedRequest request = new AddNeedRequest();
            request.setKey(FarmingApp.key);
            request.setName(subtitle);
            request.setSell_price(s_price);
            request.setStore_num(countXuqiu + "");
            request.setUnit(s_priceunit);
            request.setLon(longitude + "");
            request.setLat(latitude + "");
            request.setProvince(provinceData);
            request.setCity(cityData);
            request.setDistrict(districtData);
            // County, street and village come from the logged-in user's profile, not from the
            // location chosen on this form.
            request.setCounty(FarmingApp.userInfo.getDistrict());
            request.setStreet(FarmingApp.userInfo.getTown());
            request.setVillage(FarmingApp.userInfo.getVillage());
            request.setCropid(crop_code);
            request.setCropnanme(text_crop.getText().toString());
            request.setCrop_name0(crop_name0);
            request.setCrop_code0(crop_code0);
            request.setImgList(imgurl);
            request.setIs_delivery_fee("1");
            request.setContent(describe);
            request.setTel(phone);
            request.setUser_name(contacts);
            request.setService_time1(startDate1);
            request.setService_time2(endDate1);
            request.setDistance(text_fanwei.getText().toString());

            request.setAppid("开鲁农牧业");
            request.setCommitment("");
            request.setService_type(publish_code);
            request.setAddress(address_details);
            request.setMobile(SESSION.getInstance().sid);
            // The call is asynchronous. Success shows a message, sets RESULT_OK and closes the
            // screen. A failed reply or a network failure releases lock and re-enables the button.
            RetrofitClient3333.getInstance().add_need(this, request, new OnHttpResultListener<HttpResultWjh>() {
                @Override
                public void onResponse(Call<HttpResultWjh> call, HttpResultWjh httpResult) {
                    if (httpResult.isSuccessful()) {
                        errorMsg("发布成功");
                        setResult(RESULT_OK);
                        finish();
                    } else {
                        lock = false;
                        btn_submit.setClickable(true);
                        errorMsg(httpResult.getMessage());
                    }
                }

                @Override
                public void onFailure(Call<HttpResultWjh> call, Throwable t) {
                    lock = false;
                    btn_submit.setClickable(true);
                }
            });
            AddMaiDianUtils.addMaiDian(this, "FABU_MAIDIAN", "FABU_XUQIU_MAIDIAN", "");
            // lock is set after the call is queued, so a second tap before the reply arrives
            // passes validation but sends nothing.
            lock = true;
        }
    }

    /**
     * Crop values returned by the crop chooser. Each one is reset to an empty string when the
     * chooser returns no value for it.
     */
    String crop_code = "";
    String crop_code0 = "";
    String crop_name0 = "";

    /**
     * Shows a titled list dialog. Tapping an item writes that text into the type field and closes
     * the dialog. The width is set after show() to 80% of the screen width, so a 1080-pixel-wide
     * display gives a dialog 864 pixels wide.
     */
    private void showDialog(String title, ArrayList<String> datalist) {
        AlertDialog.Builder builder = new AlertDialog.Builder(PublishXuQiuActivity.this, 3);
        View view = LayoutInflater.from(PublishXuQiuActivity.this).inflate(
                R.layout.dialog, null);
        builder.setView(view);
        TextView text_title = (TextView) view.findViewById(R.id.text_title);
        text_title.setText(title);
        ListView listview = (ListView) view.findViewById(R.id.listview);
        DialogAdapter adapter = new DialogAdapter(this, datalist);
        listview.setAdapter(adapter);

        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                text_type.setText(datalist.get(position));
                dialog.dismiss();
            }
        });
        dialog = builder.create();
        Window dialogWindow = dialog.getWindow();
        dialog.show();
        Display d = this.getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高度
        WindowManager.LayoutParams p = dialogWindow.getAttributes(); // 获取对话框当前的参数值
        p.gravity = Gravity.CENTER;
        p.width = (int) (d.getWidth() * 0.8); // 宽度设置为屏幕的0.8
        dialogWindow.setAttributes(p);
    }

    /**
     * Request code for the system crop activity started in getCropImageIntent.
     */
    static final int WAIT_IMAGE_CROP = 15;
    String uploadFilePath;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results and results without data are ignored for every request code.
        if (resultCode == RESULT_OK && null != data) {
            switch (requestCode) {
                case REQUEST_CAMERA_CODE:
                    // Only the first selected file is used, and only if it exists on disk. It goes
                    // to the cropper rather than straight into the photo list.
                    ArrayList<String> list = data.getStringArrayListExtra("select_result");
                    if (list.size() > 0) {
                        File file = new File(list.get(0));
                        if (file.exists()) {
                            try {
                                Thread.sleep(10);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                            getCropImageIntent(Uri.fromFile(file));
                        }
                    }
                    break;
                case REQUEST_PREVIEW_CODE:
                    // 预览页面返回
                    ArrayList<String> ListExtra = data.getStringArrayListExtra("preview_result");
                    loadAdpater(ListExtra);
                    break;
                case REQUEST_BUY_TYPE:
                    String question = data.getStringExtra("name");
                    // An empty name leaves both the type text and publish_code unchanged.
                    if (!"".equals(question)) {
                        text_type.setText(question);
                        publish_code = data.getStringExtra("id");
                    }
                    break;
                case REQUEST_UNIT:
                    String unit = data.getStringExtra("unit");
                    if (!"".equals(unit))
                        text_unit.setText(unit);
                    break;
                case REQUEST_CROP:
                    if (data != null) {
                        String crop = data.getStringExtra("crop");
                        if (!TextUtils.isEmpty(crop)) {
                            // Choosing a different crop clears the type text and publish_code,
                            // because the type was picked for the previous crop.
                            if (!crop.equals(text_crop.getText().toString())) {
                                text_type.setText("");
                                publish_code = "";
                            }
                            text_crop.setText(crop);
                        } else {
                            text_crop.setText("");
                        }
                        if (!TextUtils.isEmpty(data.getStringExtra("crop_code"))) {
                            crop_code = data.getStringExtra("crop_code");
                        } else {
                            crop_code = "";
                        }
                        if (!TextUtils.isEmpty(data.getStringExtra("crop_code0"))) {
                            crop_code0 = data.getStringExtra("crop_code0");
                        } else {
                            crop_code0 = "";
                        }
                        if (!TextUtils.isEmpty(data.getStringExtra("crop_name0"))) {
                            crop_name0 = data.getStringExtra("crop_name0");
                        } else {
                            crop_name0 = "";
                        }
                    }
                    break;

                case WAIT_IMAGE_CROP:
                    Bundle bundle = data.getExtras();
                    if (bundle == null)
                        return;
                    // The cropper returns the bitmap itself. Either side below 100 pixels is
                    // rejected. The 320 by 320 crop requested in setIntentParams normally passes
                    // this check.
                    Bitmap bitmap = (Bitmap) bundle.get("data");
                    if (bitmap == null)
                        return;
                    int width = bitmap.getWidth();
                    int height = bitmap.getHeight();
                    if (width < 100 || height < 100) {
                        errorMsg("图片太小，请重新选择");
                        return;
                    }
                    // Saves the bitmap as a JPEG at quality 100 under a timestamped name in the
                    // app's DCIM directory. A failed write clears uploadFilePath, and the photo is
                    // added to the list only when the path is longer than four characters, which
                    // means it is not empty.
                    File headFile2 = getExternalFilesDir(Environment.DIRECTORY_DCIM);
                    File dir = new File(headFile2.getPath());
                    if (!dir.exists())
                        dir.mkdir();
                    String fileName = "/" + "head" + System.currentTimeMillis() + ".png";
                    File file = new File(dir, fileName);
                    uploadFilePath = file.getPath();
                    FileOutputStream out = null;
                    try {
                        out = new FileOutputStream(uploadFilePath);
                        if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out))
                            uploadFilePath = "";
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                        uploadFilePath = "";
                    } finally {
                        if (out != null) {
                            try {
                                out.flush();
                                out.close();
                                if (uploadFilePath != null && uploadFilePath.length() > 4) {
                                    loadAdpater(uploadFilePath);
                                }
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    break;
                // camera / gallery results delivered through PhotoUtil
                case 17:
                case 18:
                    // Results for codes 17 and 18 are resolved by PhotoUtil. From the camera or
                    // the gallery, only the first image's compressed path is added, and it is
                    // still subject to the three-photo cap.
                    PhotoUtil.getImageList(requestCode, data, new PhotoUtil.OnImageResult() {
                        @Override
                        public void onResultCamara(ArrayList<TImage> resultCamara) {
                            loadAdpater(resultCamara.get(0).getCompressPath());
                        }

                        @Override
                        public void onResultGalary(ArrayList<TImage> resultGalayr) {
                            loadAdpater(resultGalayr.get(0).getCompressPath());
                        }
                    });
                    break;
                // address picked in SelectAddressActivity
                case SelectAddressActivity.REQUEST_CODE:
                    // An address chosen in SelectAddressActivity replaces province, city,
                    // district, the display text and the coordinates. Missing coordinate extras
                    // fall back to the current location.
                    provinceData = data.getStringExtra("province");
                    cityData = data.getStringExtra("city");
                    districtData = data.getStringExtra("district");
                    text_position.setText(data.getStringExtra("address"));
                    latitude = data.getDoubleExtra("latitude", AppUtils.getCurrLatDouble(this));
                    longitude = data.getDoubleExtra("longitude", AppUtils.getCurrLonDouble(this));

                    break;
            }
        }
    }

    String province;
    String city;
    String county;
    BottomDialog positionDialog;

    /**
     * Missing parts become empty strings. Only the display text changes here. submit() reads
     * provinceData, cityData and districtData, not these fields.
     */
    @Override
    public void onAddressSelected(Province province, City city, County county) {
        this.province = province == null ? "" : province.name;
        this.city = city == null ? "" : city.name;
        this.county = county == null ? "" : county.name;
        text_position.setText(this.province + this.city + this.county);
        if (positionDialog != null) {
            positionDialog.dismiss();
        }
    }

    /**
     * Handles replies from the two models. A 200 reply to the publish call posts a
     * PublishMessageEvent and closes the screen, while an error releases lock. A 200 reply to the
     * image upload stores fullPath in imgurl and runs submit().
     */
    @Override
    public void OnMessageResponse(String url, JSONObject jo,
                                  AjaxStatus status) throws JSONException {
        if (url.contains("/PriceService/API_publishBuyInfoNew")) {
            if (publishModel.lastStatus.error_code == 200) {
                EventBus.getDefault().post(new PublishMessageEvent());

                errorMsg("发布成功," + publishModel.lastStatus.datalist);
                setResult(RESULT_OK);
                finish();
            } else {
                lock = false;
                errorMsg(publishModel.lastStatus.error_desc);
            }


        } else if (url.endsWith("/ImageService/taxuploadimg")) {
            if (commonModel.lastStatus.error_code == 200) {
                imgurl = commonModel.fullPath;
                submit();
            } else {
                errorMsg(commonModel.lastStatus.error_desc);
            }

        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters from both models and cancels and destroys the recognizer, so no reply or
        // speech callback reaches a destroyed activity.
        publishModel.removeResponseListener(this);
        commonModel.removeResponseListener(this);
        if (mIat != null) {
            mIat.cancel();
            mIat.destroy();
        }
    }


    /**
     * 语音录入触发
     */
    private void btnVoice() {
        // Resets the collected results and the result counter, applies fresh parameters, and then
        // starts listening. If startListening returns anything other than 0, a failure tip is
        // shown and the method returns before the recording indicator appears.
        FlowerCollector.onEvent(PublishXuQiuActivity.this, "iat_recognize");
        mIatResults.clear();
        count = 0;
        // Parameters are reset before every session. The recording icon is not shown if
        // startListening fails.
        setParam();
        boolean isShowDialog = false;
        if (isShowDialog) {
            RecognizerDialog dialog = new RecognizerDialog(this, null);
            dialog.setParameter("language", "zh_cn");
            dialog.setParameter("accent", "mandarin");
            dialog.setListener(new RecognizerDialogListener() {
                @Override
                public void onResult(RecognizerResult recognizerResult, boolean b) {
                    printResult(recognizerResult);
                }

                @Override
                public void onError(SpeechError speechError) {

                }
            });
            dialog.show();
            showTip("请开始说话");
        } else {
            ret = mIat.startListening(mRecognizerListener);
            if (ret != 0) {
                showTip("听写失败");
                return;
            } else {
                showTip("请开始说话");
            }
        }
        img_voice_recording_status.setVisibility(View.VISIBLE);
    }

    /**
     * Reuses a single Toast, so a new tip replaces the text of the one already on screen instead
     * of queueing behind it.
     */
    private void showTip(final String str) {
        mToast.setText(str);
        mToast.show();
    }

    private void printTransResult(RecognizerResult results) {
        String trans  = JsonParser.parseTransResult(results.getResultString(),"dst");
        String oris = JsonParser.parseTransResult(results.getResultString(),"src");
        if(TextUtils.isEmpty(trans)||TextUtils.isEmpty(oris)){
        }else{
        }
    }

    private int count = 0;

    /**
     * Stores the current segment under its "sn" key and concatenates all segments so far. Only the
     * current segment is appended to the description, cut at its first '。' or '.'; for example,
     * "abc. def" appends "abc". The counter lets through one non-empty result and drops the next:
     * the first result is appended, the second resets the counter and is dropped, and the third is
     * appended again. An empty total shows a "could not hear" message.
     */
    private void printResult(RecognizerResult results) {
        String text = JsonParser.parseIatResult(results.getResultString());

        String sn = null;
        // 读取json结果中的sn字段
        try {
            JSONObject resultJson = new JSONObject(results.getResultString());
            sn = resultJson.optString("sn");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // If the JSON could not be parsed, sn is null, and the segment is stored under a null key,
        // which HashMap accepts.
        mIatResults.put(sn, text);

        StringBuffer resultBuffer = new StringBuffer();
        for (String key : mIatResults.keySet()) {
            resultBuffer.append(mIatResults.get(key));
        }
        if (resultBuffer.toString().length() > 0) {
            count++;
            if (count > 1) {
                count = 0;
                return;
            }
            img_voice_recording_status.setVisibility(View.GONE);
            String str_result="";
            // 除却句号之后的字符串
            for (int i = 0;i< text.length();i++){
                if (!(text.charAt(i)=='。'||text.charAt(i)=='.')){
                    str_result=str_result+text.charAt(i);
                }else{
                    break;
                }
            }
            text_describe.append(str_result);
        } else
            errorMsg("不好意思，我没听清！");
    }

    /**
     * 参数设置
     */
    public void setParam() {
        // 清空参数
        mIat.setParameter("params", null);

        // 设置听写引擎
        mIat.setParameter("engine_type", mEngineType);
        // 设置返回结果格式
        mIat.setParameter("result_type", "json");

        // Translation is switched off here for every session, so the translation parameters below
        // are never set.
        mTranslateEnable = false;
        if (mTranslateEnable) {
            mIat.setParameter("asr_sch", "1");
            mIat.setParameter("addcap", "translate");
            mIat.setParameter("trssrc", "its");
        }

        // str_lang is "mandarin", so the else branch applies: Chinese language with the mandarin
        // accent.
        if (str_lang.equals("en_us")) {
            // 设置语言
            mIat.setParameter("language", "en_us");
            // 设置语言区域
            mIat.setParameter("accent", null);

            if (mTranslateEnable) {
                mIat.setParameter("orilang", "en");
                mIat.setParameter("translang", "cn");
            }
        } else {
            // 设置语言
            mIat.setParameter("language", "zh_cn");
            // 设置语言区域
            mIat.setParameter("accent", str_lang);

            if (mTranslateEnable) {
                mIat.setParameter("orilang", "cn");
                mIat.setParameter("translang", "en");
            }
        }

        // 设置标点符号,设置为"0"返回结果无标点,设置为"1"返回结果有标点
        mIat.setParameter("asr_ptt", "1");

        // 设置音频保存路径，保存音频格式支持pcm、wav，设置路径为sd卡请注意WRITE_EXTERNAL_STORAGE权限
        mIat.setParameter("audio_format","wav");
        // Recorded audio is saved as a WAV file under the external storage root. Punctuation is
        // enabled just above, which is why printResult cuts the text at the first period.
        mIat.setParameter("asr_audio_path", Environment.getExternalStorageDirectory()+"/msc/iat.wav");
    }

    private class GridAdapter extends BaseAdapter {
        private ArrayList<String> listUrls;
        private LayoutInflater inflater;

        public GridAdapter(ArrayList<String> listUrls) {
            this.listUrls = listUrls;
            // A list of exactly four entries loses its last one, so three remain. The list passed
            // in is itself shortened.
            if (listUrls.size() == 4) {
                listUrls.remove(listUrls.size() - 1);
            }
            inflater = LayoutInflater.from(PublishXuQiuActivity.this);
        }

        @Override
        public int getCount() {
            return listUrls.size();
        }

        @Override
        public String getItem(int position) {
            return listUrls.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Reuses the row's ViewHolder when a recycled view is passed in, so findViewById runs
            // only when the view is first inflated.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = inflater.inflate(R.layout.item_image,
                        parent, false);
                holder.image = (ImageView) convertView.findViewById(R.id.imageView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            String path = listUrls.get(position);
            if (path.equals("000000")) {
                holder.image.setImageResource(R.drawable.q_icon_add);
            } else {
                ImageLoader.getInstance().displayImage("file://" + path, holder.image, FarmingApp.options_image);
            }
            return convertView;
        }

        class ViewHolder {
            ImageView image;
        }
    }

}
