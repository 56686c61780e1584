/*
 * Loads an existing demand record by the "id" intent extra, fills the edit form from it, and sends
 * the edited record back to the server. onCreate wires the views, then requestData1 fetches the
 * record and updateData copies it into the form and into imagePaths, the list the picture adapter
 * shows. On submit, entries that start with "http" are kept as already-hosted URLs in netImages,
 * and local paths are uploaded through commonModel. OnMessageResponse then joins the hosted and
 * uploaded URLs into imgurl and calls submit again, which validates the form and sends the edit
 * through publishModel. The lock flag blocks a second edit request while one is pending. Voice
 * dictation appends recognized text to the description, and requestPermission maps generated
 * request codes to GrantedResult callbacks.
 */
package com.lorbera.klnmy.activity;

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
import com.iflytek.cloud.ui.RecognizerDialog;
import com.iflytek.cloud.ui.RecognizerDialogListener;
import com.iflytek.sunflower.FlowerCollector;
import com.jph.takephoto.model.TImage;
import com.lorbera.DataCleanManager;
import com.lorbera.klnmy.AppUtils;
import com.lorbera.klnmy.FarmingApp;
import com.lorbera.klnmy.R;
import com.lorbera.klnmy.adapter.AddPicturesAdapter3;
import com.lorbera.klnmy.adapter.DialogAdapter;
import com.lorbera.klnmy.api.data.SESSION;
import com.lorbera.klnmy.api.editXuQiuRequest;
import com.lorbera.klnmy.api.model.CommonModel;
import com.lorbera.klnmy.api.model.PublishModel;
import com.lorbera.klnmy.db.DBCityData;
import com.lorbera.klnmy.db.DBProvinceData;
import com.lorbera.klnmy.event.PublishMessageEvent;
import com.lorbera.klnmy.http.OnHttpResultListener;
import com.lorbera.klnmy.http.RetrofitClient;
import com.lorbera.klnmy.http.requestBean.DistrictRequestBean;
import com.lorbera.klnmy.http.requestBean.GetSheHuiXuQiuDetailRequest;
import com.lorbera.klnmy.http.resultBean.GetDistrictResultBean;
import com.lorbera.klnmy.http.resultBean.GetSheHuiXuqiuResult;
import com.lorbera.klnmy.http.resultBean.HttpResult;
import com.lorbera.klnmy.photopicker.intent.PhotoPreviewIntent;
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
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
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
 * 编辑需求
 */
public class E02_EditXuQiuActivity extends BaseActivity implements View.OnClickListener, BusinessResponse, OnAddressSelectedListener {
    /**
     * Set by showDialog so that the list's item-click handler can dismiss the same dialog it came
     * from.
     */
    AlertDialog dialog;

    /**
     * Every request code read in the onActivityResult switch must differ, because Java rejects
     * duplicate case labels. The switch also uses 3, 4, 15, 17, 18 and
     * SelectAddressActivity.REQUEST_CODE.
     */
    private static final int REQUEST_CAMERA_CODE = 1;
    private static final int REQUEST_PREVIEW_CODE = 2;

    /**
     * The same list instance is handed to AddPicturesAdapter3. Both loadAdpater overloads change
     * it in place and then notify the adapter, so assigning a new list here would leave the
     * adapter showing stale data. It can hold hosted image URLs from the server and local file
     * paths side by side.
     */
    ArrayList<String> imagePaths = new ArrayList<>();
    AddPicturesAdapter3 adapter;

    RecyclerView rv_add_pic;

    //省市区
    String provinceId;
    /**
     * initView seeds these names from the last known location and the address screen overwrites
     * them. submit fills any that are still null from the stored location, and these names, not
     * the province, city and county fields, are the ones sent in the edit request.
     */
    String provinceData;
    String cityId;
    String cityData;
    String districtId;
    String districtData;
    /**
     * The three pickers form a chain: choosing a province opens the city picker, and choosing a
     * city fetches districts and opens the district picker.
     */
    OptionsPickerView provincePicker;
    OptionsPickerView cityPicker;
    OptionsPickerView districtPicker;
    BottomDialog positionDialog;
    /**
     * Written only by onAddressSelected, which stores "" for any part that is null.
     */
    String province;
    String city;
    String county;
    /**
     * Dates in "yyyy-MM-dd" form. updateData fills them with today and three days later when they
     * are empty, and selectDay uses them to preselect the range in the calendar.
     */
    String startDate1;
    String endDate1;
    /**
     * Created on the first call to selectDay and reused on later calls, so its content view is set
     * only once.
     */
    BottomSheetDialog bsd;

    TextView text_subtitle;//标题
    TextView text_describe; //详细描述
    TextView text_type;//类型
    TextView text_price;//价格
    TextView text_count;//数量
    TextView text_contacts;//联系人
    TextView text_phone;// 联系电话
    TextView text_position;//位置
    TextView text_time;//时间
    TextView text_unit;
    ImageView img_voice_recording_status;//录音提示
    ImageView text_count_add;
    ImageView text_count_jian;
    /**
     * Both models report back through OnMessageResponse, which tells their replies apart by URL.
     */
    PublishModel publishModel;
    CommonModel commonModel;
    /**
     * One request object is reused, and submit overwrites every field it sends on each call.
     */
    editXuQiuRequest request;
    GetSheHuiXuqiuResult route;
    /**
     * The comma-separated image URLs sent as img_url. It is set either to netImages alone or to
     * netImages plus the uploaded fullPath before submit runs.
     */
    String imgurl = "";
    /**
     * The file the cropped bitmap was written to. It is reset to "" when compressing or opening
     * the file fails, and that stops the path from being added to the list.
     */
    String uploadFilePath;
    GridAdapter gridAdapter;
    GridView gridView;
    /**
     * Set to true right after editXuQiu is called and cleared only by a failed edit reply, so
     * extra taps send nothing while a request is pending.
     */
    boolean lock = false;
    /**
     * onCreate reads both values again, and a result from the address screen replaces them. They
     * are sent as lat and lon.
     */
    double latitude = AppUtils.getCurrLatDouble(this);
    double longitude = AppUtils.getCurrLonDouble(this);
    /**
     * Sent as type_code. updateData starts it as the record's service name, and a result from the
     * type chooser replaces it with the chosen publish_code.
     */
    String publish_code;//类型code
    /**
     * Request code for the system crop screen. Its result carries the cropped bitmap in the "data"
     * extra.
     */
    static final int WAIT_IMAGE_CROP = 15;//照片裁剪
    private SpeechRecognizer mIat;// 语音听写对象
    private Toast mToast;
    private String mEngineType = "cloud";// 引擎类型
    int ret = 0;// 函数调用返回值
    /**
     * setParam sets this to false before each listening session, so recognizer results always go
     * to printResult.
     */
    private boolean mTranslateEnable = false;
    private String str_lang = "mandarin";
    /**
     * Partial results are keyed by their "sn" field. The linked map keeps arrival order, so
     * joining its values rebuilds the sentence in order, and btnVoice clears it at the start of
     * each session.
     */
    private HashMap<String, String> mIatResults = new LinkedHashMap<String, String>();
    /**
     * Built on each submit tap from the "http" entries of imagePaths, joined by commas, for
     * example "U1,U2" for two hosted images. It is read again when the upload reply arrives.
     */
    private String netImages = "";//本地上传的图片和网络上传的图片地址(即取消选择了的)
    /**
     * Each requestPermission call takes the next code, 16 for the first call and 17 for the next,
     * and stores its callback under that code in mPermissions.
     */
    private int mPermissionIdx = 0x10;
    private SparseArray<E02_EditXuQiuActivity.GrantedResult> mPermissions = new SparseArray<E02_EditXuQiuActivity.GrantedResult>();
    private boolean hasPrem = true;
    /**
     * Record id from the launching intent. It is used for both the detail request and the edit
     * request.
     */
    String id;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.publish_xuqiu);
        id = getIntent().getStringExtra("id");
        // One Toast is reused by showTip, so a new tip replaces the text of the one showing
        // instead of stacking up.
        mToast = Toast.makeText(this, "", Toast.LENGTH_SHORT);
        request = new editXuQiuRequest();
        latitude = AppUtils.getCurrLatDouble(this);
        longitude = AppUtils.getCurrLonDouble(this);
        // The views must be bound before requestData1, because its reply calls updateData, which
        // writes to them.
        initView();
        initImageSelect();
        publishModel = new PublishModel(this);
        publishModel.addResponseListener(this);
        commonModel = new CommonModel(this);
        commonModel.addResponseListener(this);

        // Called last, after the models exist and the views are bound, because the reply fills the
        // form.
        requestData1();
    }
    /**
     * Asynchronous detail fetch. On success, updateData runs from the callback. On any failure the
     * form keeps the defaults initView set.
     */
    public void requestData1() {//获取详情
        GetSheHuiXuQiuDetailRequest request = new GetSheHuiXuQiuDetailRequest();
        request.setInfo_from("开鲁农牧业");
        request.setId(id);
        // A visitor with no session uid is sent as "DemoUser", so the request always carries a
        // user id.
        request.setUserid(TextUtils.isEmpty(SESSION.getInstance().uid) ? "DemoUser" : SESSION.getInstance().uid);
        request.setCity(AppUtils.getCurrCity(this));
        RetrofitClient.getInstance().getSheHuiXuQiuDetail(this, request, new OnHttpResultListener<HttpResult<GetSheHuiXuqiuResult>>() {
            @Override
            public void onResponse(Call<HttpResult<GetSheHuiXuqiuResult>> call, HttpResult<GetSheHuiXuqiuResult> httpResult) {
                if (httpResult.isSuccessful()) {
                    // An is_del of "1" means the record is deleted. The message is shown and route
                    // stays unset, so updateData is not reached.
                    if(httpResult.getData().getIs_del().equals("1")){
                        errorMsg("信息已被删除");
                    }else{
                        // route must be assigned before updateData, which reads every field from
                        // it.
                        route= httpResult.getData();
                        updateData();
                    }
                }else{
                    errorMsg(httpResult.getMsg());
                }

            }

            @Override
            public void onFailure(Call<HttpResult<GetSheHuiXuqiuResult>> call, Throwable t) {
                errorMsg("获取详情失败，请检查网络");
            }
        });
    }

    /**
     * The picture grid has three columns and is backed directly by imagePaths. Click and delete
     * callbacks from the adapter come back here.
     */
    private void initImageSelect() {
        rv_add_pic = (RecyclerView) findViewById(R.id.rv_add_pic);
        rv_add_pic.setLayoutManager(new GridLayoutManager(this, 3));
        adapter = new AddPicturesAdapter3(this, imagePaths);
        adapter.setOnLeftClickListener(new AddPicturesAdapter3.OnLeftClickListener() {
            @Override
            public void leftListener(int position) {
                // A position equal to imagePaths.size() has no image behind it. With two images, a
                // click at position 2 opens the photo source dialog, while positions 0 and 1 open
                // the preview.
                if (position == imagePaths.size()) {
                    PhotoUtil.ShowDialog(E02_EditXuQiuActivity.this, 1, true);
                } else {
                    PhotoPreviewIntent intent = new PhotoPreviewIntent(E02_EditXuQiuActivity.this);
                    // The preview can delete images, and its result under REQUEST_PREVIEW_CODE
                    // replaces the whole list.
                    intent.setNeedDelete();
                    intent.setLocalPreview();
                    intent.setCurrentItem(position);
                    intent.setPhotoPaths(imagePaths);
                    startActivityForResult(intent, REQUEST_PREVIEW_CODE);
                }
            }
            @Override
            public void deleteListener(int position) {
                // The removal happens on a copy because loadAdpater clears imagePaths before
                // calling addAll. Passing imagePaths itself would empty the source before copying
                // from it.
                ArrayList<String> imgs = new ArrayList<>();
                imgs.addAll(imagePaths);
                imgs.remove(position);
                loadAdpater(imgs);
            }
        });
        rv_add_pic.setAdapter(adapter);
    }

    /**
     * Opens the system crop screen for a picked image. The result returns under WAIT_IMAGE_CROP.
     */
    public void getCropImageIntent(Uri uri) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        String url = FileUtils.getUriPath(this, uri);
        if (Build.VERSION.SDK_INT >= 24) {
            Uri imageUri = FileProvider.getUriForFile(this, "com.lorbera.klnmy.provider", new File(url));
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.putExtra("noFaceDetection", true);
            intent.setDataAndType(imageUri, "image/*");
        } else if (Build.VERSION.SDK_INT >= 19 && Build.VERSION.SDK_INT < 24) {
            intent.setDataAndType(Uri.fromFile(new File(url)), "image/*");
        } else {
            intent.setDataAndType(uri, "image/*");
        }
        // Asks for a 1:1 crop scaled to 320 by 320 and returned inline as a bitmap. The
        // WAIT_IMAGE_CROP branch reads it from the "data" extra.
        setIntentParams(intent);
        startActivityForResult(intent, WAIT_IMAGE_CROP);
    }

    private void setIntentParams(Intent intent) {
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 320);
        intent.putExtra("outputY", 320);
        intent.putExtra("return-data", true);
    }

    /**
     * Adds one path while fewer than three images are held. With three already present, a fourth
     * is refused with a message. The adapter is notified in both cases.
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
     * Replaces the contents without replacing the list object, so the adapter, which holds the
     * same instance, sees the change.
     */
    private void loadAdpater(ArrayList<String> paths) {
        if (imagePaths != null && imagePaths.size() > 0) imagePaths.clear();
        imagePaths.addAll(paths);
        adapter.notifyDataSetChanged();
    }

    /**
     * Binds the views and click handlers and starts the form from session and location defaults.
     * Submitting without choosing a place sends the current location, and the phone field starts
     * as the session sid.
     */
    void initView() {
        View img_back = findViewById(R.id.img_back);
        img_back.setOnClickListener(this);
        ((TextView) findViewById(R.id.text_title)).setText("编辑需求");
        //语音
        img_voice_recording_status = (ImageView) findViewById(R.id.img_voice_recording_status);
        findViewById(R.id.img_voice_to_text).setOnClickListener(this);
        img_voice_recording_status.setVisibility(View.GONE);
        text_subtitle = (TextView) findViewById(R.id.text_subtitle);
        text_describe = (TextView) findViewById(R.id.text_describe);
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
        text_contacts = (TextView) findViewById(R.id.text_contacts);
        text_phone = (TextView) findViewById(R.id.text_phone);
        text_phone.setText(SESSION.getInstance().sid);
        text_position = (TextView) findViewById(R.id.text_position);
        // The text shows the full stored address, and the three names below are what submit sends
        // until another place is chosen.
        text_position.setText(AppUtils.getFullLocationAddr(this));
        provinceData = AppUtils.getLocationProvince(this);
        cityData = AppUtils.getLocationCity(this);
        districtData = AppUtils.getLocationDistrict(this);
        text_position.setOnClickListener(this);
        text_time = (TextView) findViewById(R.id.text_time);
        text_time.setOnClickListener(this);
        Button btn_submit = (Button) findViewById(R.id.btn_submit);//提交
        btn_submit.setOnClickListener(this);
        btn_submit.setText("提交");
        // mInitListener is a field initializer and already exists when onCreate runs, so the
        // recognizer receives a non-null init listener here.
        mIat = SpeechRecognizer.createRecognizer(E02_EditXuQiuActivity.this, mInitListener);
        // Keeps the quantity a positive number with no leading zero, so the plus and minus buttons
        // and submit can parse it. Each setText runs this watcher again on the new text until
        // nothing changes. For example, "05" becomes "5", while "00" becomes "0" and then "1".
        text_count.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // A lone "0" becomes "1". Longer text loses one leading zero per pass.
                if (text_count.getText().toString().startsWith("0")) {
                    if (text_count.getText().toString().length() > 1) {
                        String text = text_count.getText().toString().substring(1);
                        text_count.setText(text);
                    } else {
                        text_count.setText("1");
                    }
                }
                // Clearing the field puts back "1".
                if (TextUtils.isEmpty(s.toString())) {
                    text_count.setText("1");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }

    //初始化省列表
    private void initProvincePickerView() {
        //条件选择器
        final List<DBProvinceData> dbProvinceDatas = DataSupport.findAll(DBProvinceData.class);
        // Province choices come from the local DBProvinceData table. Choosing one clears the city
        // and district so that lower levels from an earlier choice are not sent, and then moves on
        // to the city picker.
        provincePicker = new OptionsPickerBuilder(E02_EditXuQiuActivity.this, new OnOptionsSelectListener() {

            @Override
            public void onOptionsSelect(int i, int i1, int i2, View view) {
                provinceData = dbProvinceDatas.get(i).getProvincialname();
                provinceId = dbProvinceDatas.get(i).getProvincialid();
                cityData = null;
                cityId = null;
                districtData = null;
                districtId = null;
                text_position.setText(provinceData);
                initShowCityPicker();
            }
        }).setTitleText("省")
                .setOutSideCancelable(false)
                .build();
        provincePicker.setPicker(dbProvinceDatas);
        provincePicker.show();
    }
    //初始化市列表
    private void initShowCityPicker() {
        if (provincePicker != null && provincePicker.isShowing()) {
            provincePicker.dismiss();
        }
        // Cities are looked up locally by provinceId. When none match, no picker opens and the
        // position text shows only the province.
        final List<DBCityData> dbCityDatas = DataSupport.where("provinceid = ?", provinceId).find(DBCityData.class);
        if (dbCityDatas != null && dbCityDatas.size() > 0) {
            cityPicker = new OptionsPickerBuilder(E02_EditXuQiuActivity.this, new OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int i, int i1, int i2, View view) {
                    cityData = dbCityDatas.get(i).getName();
                    cityId = dbCityDatas.get(i).getCityid();
                    text_position.setText(provinceData + cityData);
                    initShowDirectPicker();
                }
            }).setTitleText("市")
                    .setOutSideCancelable(false)
                    .build();
            cityPicker.setPicker(dbCityDatas);
            cityPicker.show();
        }
    }
    //初始化区列表
    private void initShowDirectPicker() {
        // Districts come from the server by cityId. A network failure does nothing, so the text
        // keeps province plus city.
        if (!TextUtils.isEmpty(cityId)) {
            RetrofitClient.getInstance().getDistrict(E02_EditXuQiuActivity.this, new DistrictRequestBean(cityId), new OnHttpResultListener<HttpResult<List<GetDistrictResultBean>>>() {
                @Override
                public void onResponse(Call<HttpResult<List<GetDistrictResultBean>>> call, HttpResult<List<GetDistrictResultBean>> httpResult) {
                    if (httpResult.isSuccessful()) {
                        initDirectPicker(httpResult.getData());
                    } else {
                        errorMsg(httpResult.getMsg());
                    }
                }

                @Override
                public void onFailure(Call<HttpResult<List<GetDistrictResultBean>>> call, Throwable t) {


                }
            });
        }
    }
    //初始化区
    private void initDirectPicker(final List<GetDistrictResultBean> districtResultBeenLise) {
        // The city picker is closed only once the district reply arrives, after which the district
        // picker opens if the list has entries.
        if (cityPicker != null && cityPicker.isShowing()) {
            cityPicker.dismiss();
        }
        if (districtResultBeenLise != null && districtResultBeenLise.size() > 0) {
            districtPicker = new OptionsPickerBuilder(E02_EditXuQiuActivity.this, new OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int i, int i1, int i2, View view) {
                    districtData = districtResultBeenLise.get(i).getName();
                    districtId = districtResultBeenLise.get(i).getId();
                    text_position.setText(provinceData + cityData + districtData);
                }
            }).setTitleText("区")
                    .setOutSideCancelable(false)
                    .build();
            districtPicker.setPicker(districtResultBeenLise);
            districtPicker.show();
        }
    }


    /**
     * Opens the range calendar in a bottom sheet. A range chosen earlier is parsed back into
     * DateBean values and matched to calendar entries by millisecond time. The start match is
     * replayed with calendarList.onClick first and the end match second, so the calendar opens
     * with the previous range selected.
     */
    public void selectDay() {
        SimpleDateFormat formatYYYYMM = new SimpleDateFormat("yyyy年MM月");
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        DateBean dateBean = new DateBean();
        DateBean dateBean1 = new DateBean();
        if (!TextUtils.isEmpty(startDate1)) {
            try {
                Date d = sdf.parse(startDate1);
                dateBean.setDate(sdf.parse(startDate1));
                dateBean.setDay(d.getDate() + "");
                dateBean.setMonthStr(formatYYYYMM.format(d));
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        if (!TextUtils.isEmpty(endDate1)) {
            try {
                Date d = sdf.parse(endDate1);
                dateBean1.setDate(sdf.parse(endDate1));
                dateBean1.setDay(d.getDate() + "");
                dateBean1.setMonthStr(formatYYYYMM.format(d));
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        View mRootView1 = LayoutInflater.from(this).inflate(R.layout.a01_select_day_menus, null, false);
        CalendarList calendarList = (CalendarList) mRootView1.findViewById(R.id.calendarList);
        ImageView close_iv = (ImageView) mRootView1.findViewById(R.id.close_iv);
        close_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bsd.dismiss();
            }
        });
        // Stores the chosen range for the next opening and shows it in the time field.
        calendarList.setOnDateSelected(new CalendarList.OnDateSelected() {
            @Override
            public void selected(String startDate, String endDate) {
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                Date nowDay = new Date();
                AppUtils.dateDiff(sdf.format(nowDay), endDate, "yyyy-MM-dd");
                // substring(5) drops the four-digit year and its dash, leaving "MM-dd" for each
                // end of the range.
                text_time.setText(startDate.substring(5) + " 至 " + endDate.substring(5));
                startDate1 = startDate;
                endDate1 = endDate;
                if (bsd != null) {
                    bsd.dismiss();
                }
            }
        });
        if (!TextUtils.isEmpty(startDate1)) {
            for (int i = 0; i < calendarList.adapter.data.size(); i++) {
                DateBean dateBean2 = calendarList.adapter.data.get(i);
                if (dateBean2.getDate() != null) {
                    if (dateBean2.getDate().getTime() == dateBean.getDate().getTime()) {
                        calendarList.onClick(dateBean2);
                    }
                }
            }
        }
        if (!TextUtils.isEmpty(endDate1)) {
            for (int i = 0; i < calendarList.adapter.data.size(); i++) {
                DateBean dateBean2 = calendarList.adapter.data.get(i);
                if (dateBean2.getDate() != null) {
                    if (dateBean2.getDate().getTime() == dateBean1.getDate().getTime()) {
                        calendarList.onClick(dateBean2);
                    }
                }
            }
        }
        if (bsd == null) {
            bsd = new BottomSheetDialog(this);
            bsd.setContentView(mRootView1);
        }
        bsd.show();
    }

    /**
     * Central click dispatch for every view that initView registered with this activity.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_submit://提交
                // The upload and submit steps run inside the callback handed to checkLoginUsed.
                checkLoginUsed(new AppUtils.UserDoListener() {
                    @Override
                    public void doListener() {
                        //本地上传的图片地址
                        List<String> imgurl = new ArrayList<>();
                        netImages = "";
                        for (int i = 0; i < imagePaths.size(); i++) {
                            String img = imagePaths.get(i);
                            // Each image entry is sorted three ways. "http" entries are kept as
                            // hosted URLs, the "000000" marker is skipped, and anything else is
                            // treated as a local file to upload. Entries "U1", "U2" and a local
                            // path P give netImages "U1,U2" and the upload list [P].
                            if ("http".equals(img.substring(0, 4))) {
                                if (TextUtils.isEmpty(netImages)) {
                                    netImages = img;
                                } else {
                                    netImages = netImages + "," + img;
                                }
                            } else if ("000000".equals(img)) {
                                //不需要上传
                            } else {
                                imgurl.add(img);
                            }
                        }
                        // The upload is asynchronous. submit runs later from the upload branch of
                        // OnMessageResponse, which adds the uploaded path to netImages.
                        if (imgurl.size() > 0) {
                            commonModel.uploadMultiFile(imgurl);
                        } else {
                            // The qualified name is needed because the local list called imgurl
                            // hides the field here. With no local files, the hosted URLs alone are
                            // sent.
                            E02_EditXuQiuActivity.this.imgurl = netImages;
                            submit();
                        }
                    }
                });
                break;
            case R.id.img_back://返回
                finish();
                break;
            case R.id.img_voice_to_text://语音
                // Dictation needs both permissions. The callback starts listening only when
                // requestPermission reports them granted.
                requestPermission(new String[]{"android.permission.RECORD_AUDIO", "android.permission.ACCESS_COARSE_LOCATION"}, "请求麦克风相关权限", new GrantedResult() {
                    @Override
                    public void onResult(boolean granted) {
                        if (granted) {
                            btnVoice();
                        } else {
                            Toast.makeText(E02_EditXuQiuActivity.this, "请在设置->应用中，允许录音和麦克风权限", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
                break;
            case R.id.text_count_add://增加数量
                  // Adds one to the current quantity. The text watcher keeps this field numeric.
                  int count  =  Integer.parseInt(text_count.getText().toString());
                  count++;
                  text_count.setText(count+"");
                break;
            case R.id.text_count_jian://减少数量
                int count1  =  Integer.parseInt(text_count.getText().toString());
                count1--;
                // The quantity never goes below 1. With "1" showing, the decrement gives 0, which
                // is not written back.
                if(count1>0){
                    text_count.setText(count1+"");
                }
                break;
            case R.id.text_position://所在位置
                // The chosen place comes back in the SelectAddressActivity.REQUEST_CODE case of
                // onActivityResult.
                SelectAddressActivity.start(this);
                break;
            case R.id.text_time://时间
                selectDay();
                break;
            case R.id.text_type://需求类型
                // The chooser is opened for "BUY_TYPE" and returns both the display name and the
                // code, in the publish_type and publish_code extras.
                Intent intent = new Intent(this, PublishTypeChooseActivity.class);
                intent.putExtra("type_code", "BUY_TYPE");
                startActivityForResult(intent, REQUEST_BUY_TYPE);
                break;
            case R.id.text_unit://单位
                Intent intent1 = new Intent(this, ChooseUnitActivity.class);
                startActivityForResult(intent1, REQUEST_UNIT);
                break;
        }
    }
    /**
     * These codes share the onActivityResult switch with 1, 2, 15, 17 and 18, so they must stay
     * distinct from all of them.
     */
    private static final int REQUEST_BUY_TYPE = 3;
    private static final int REQUEST_UNIT = 4;
    /**
     * 编辑需求，提交请求
     */
    private void submit() {
        // Reads every field, checks them in a fixed order, shows the first failure and stops
        // there. Only input that passes every check builds and sends the request.
        String subtitle = text_subtitle.getText().toString();
        String describe = text_describe.getText().toString();
        String type = text_type.getText().toString();
        String price = text_price.getText().toString();
        String priceunit = text_unit.getText().toString();
        String contacts = text_contacts.getText().toString();
        String phone = text_phone.getText().toString();
        String address_details = text_position.getText().toString();
        // The quantity is parsed before validation. The text watcher keeps it at 1 or more.
        int countXuqiu = Integer.parseInt(text_count.getText().toString());
        // Location names still null fall back to the stored location, so the request always
        // carries a province, city and district.
        if(provinceData==null){
            provinceData  =AppUtils.getLocationProvince(this);
        }
        if(cityData==null){
            cityData  =AppUtils.getLocationCity(this);
        }
        if(districtData==null){
            districtData  =AppUtils.getLocationDistrict(this);
        }
        // An empty price becomes "0", so the price branch below is the one that runs, and "0"
        // passes the money check.
        if(TextUtils.isEmpty(price)){
            price="0";
        }
        // The title is limited to 15 characters and the description to 300.
        if (TextUtils.isEmpty(subtitle)) {
            errorMsg("请输入标题");
        } else if (subtitle.length() > 15) {
            errorMsg("输入标题过长，最多15个字");
        } else if (TextUtils.isEmpty(describe)) {
            errorMsg("请您输入详细描述");
        }else if(describe.length() > 300){
            errorMsg("输入描述信息过长，最多300个字");
        } else if (TextUtils.isEmpty(type)) {
            errorMsg("请您选择类别");
        } else if(!TextUtils.isEmpty(price)){
            // The phone number passes if either the mobile check or the landline check accepts it.
            if (!StringUtils.isMoneyNumber(price)) {
                errorMsg("请输入正确的价格");
            } else if(countXuqiu<=0){
                errorMsg("服务数量必须大于0");
            }else  if(TextUtils.isEmpty(contacts)){
                errorMsg("请输入联系人");
            }  else if (TextUtils.isEmpty(phone)) {
                errorMsg("请输入联系电话");
            } else if (!AppUtils.isMobileNum(phone) && !AppUtils.checkTelephone(phone)) {
                errorMsg("请确认联系电话");
            } else {
                SimpleDateFormat formater = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                formater.format(new Date());
                // The record id ties the request to the same entry that was loaded. Every other
                // field is copied from the form.
                request.id =id;
                request.info_from = "开鲁农牧业";
                request.title = subtitle;
                request.type_code = publish_code;
                request.provience = provinceData;
                request.city = cityData;
                request.district = districtData;
                request.content = describe;
                // The price is sent after a round trip through a double, so "12" goes out as
                // "12.0".
                request.price = Double.parseDouble(price)+"";
                request.unit = priceunit;
                request.link_name = contacts;
                request.link_phone = phone;
                request.lon = longitude;
                request.lat = latitude;
                request.address_details = address_details;
                request.img_url = imgurl;
                // phone is the session sid, separate from the editable contact number sent as
                // link_phone.
                request.phone=SESSION.getInstance().sid;
                request.source = "1";
                // 防止重复提交
                if (!lock) {
                    // The reply arrives in OnMessageResponse, which clears lock only when the edit
                    // fails.
                    publishModel.editXuQiu(request);
                    lock = true;
                }
            }
        }
    }

    /**
     * Copies the fetched record into the form. route must already be set by requestData1.
     */
    public void updateData(){
        text_subtitle.setText(route.getName());
        text_describe.setText(route.getContent());
        text_type.setText(route.getService_name());
        text_price.setText(route.getSell_price());
        text_unit.setText(route.getUnit());
        text_contacts.setText(route.getUser_name());
        text_phone.setText(route.getTel());
        // The service name stands in as the type code until the type chooser returns a real code.
        publish_code = route.getService_name();
        if(!TextUtils.isEmpty(route.getImg())){
            // The server's comma-separated image string becomes the list, so "U1,U2" gives two
            // hosted entries. Through loadAdpater they replace anything already in imagePaths.
            String[]  imgs =  route.getImg().split(",");
            ArrayList<String> imagePaths= new ArrayList<String>();
            imagePaths.addAll(Arrays.asList(imgs));
            loadAdpater(imagePaths);
        }
        SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd");
        // With no range yet, the default runs from today to three days later, in "yyyy-MM-dd"
        // form.
        if (TextUtils.isEmpty(startDate1)) {
            startDate1 = sdf1.format(new Date());
        }
        if (TextUtils.isEmpty(endDate1)) {
            Calendar c = Calendar.getInstance();
            c.setTime(new Date());
            c.add(Calendar.DAY_OF_MONTH, 3);
            Date tomorrow = c.getTime();
            endDate1 = sdf1.format(tomorrow);
        }
        text_time.setText(startDate1.substring(5) + "至" + endDate1.substring(5));
    }


    /**
     * A Runnable so the result can be delivered through runOnUiThread. mGranted is set before each
     * run and onResult receives it.
     */
    public static abstract class GrantedResult implements Runnable {
        private boolean mGranted;

        @Override
        public void run() {
            onResult(mGranted);
        }

        public abstract void onResult(boolean granted);
    }

    @Override
    @SuppressLint("Override")
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // The callback is found by the request code that requestPermission stored. A code with no
        // entry is ignored.
        final E02_EditXuQiuActivity.GrantedResult runnable = mPermissions.get(requestCode);

        if (runnable != null) {
            // Only grantResults[0] is read. An empty array, which a cancelled request gives,
            // leaves mGranted false.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                runnable.mGranted = true;
            }
            runOnUiThread(runnable);
        }
    }

    /**
     * Resolves a permission set to one granted or denied callback. It answers right away below API
     * 23, for an empty set, or when every permission is already held. Otherwise it asks the system
     * directly, or first shows the reason dialog when the platform advises a rationale for any
     * permission in the set.
     */
    public void requestPermission(final String[] permissions, String reason, final E02_EditXuQiuActivity.GrantedResult runnable) {
        if (runnable == null) return;
        // The callback object may be reused, so it is reset before each decision.
        runnable.mGranted = false;

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M
                || permissions == null || permissions.length == 0) {
            runnable.mGranted = true;
            runOnUiThread(runnable);
            return;
        }

        // The code is reserved and the callback registered before any check, so later replies,
        // whether from the system or the dialog's cancel button, can find it.
        final int requestCode = mPermissionIdx++;

        mPermissions.put(requestCode, runnable);


        // All permissions must be held for the request to count as granted. With RECORD_AUDIO held
        // and coarse location missing, both are requested.
        boolean granted = true;

        for (String permission : permissions) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                granted = granted && checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
            }
        }

        if (granted) {
            runnable.mGranted = true;
            runOnUiThread(runnable);
            return;
        }

        // A rationale advised for any single permission is enough to route the request through the
        // reason dialog.
        boolean request = true;

        for (String permission : permissions) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                request = (request && !shouldShowRequestPermissionRationale(permission));
            }
        }

        if (request) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                requestPermissions(permissions, requestCode);
            }
        } else {
            // Confirming the dialog makes the same system request with the same code. Cancelling
            // reports denied through the registered callback.
            final String[] permissionTemp = permissions;
            AlertDialog dialog = new AlertDialog.Builder(this)
                    .setMessage(reason)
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
                            final E02_EditXuQiuActivity.GrantedResult runnable = E02_EditXuQiuActivity.this.mPermissions.get(requestCode);

                            if (runnable != null) {
                                runnable.mGranted = false;
                                E02_EditXuQiuActivity.this.runOnUiThread(runnable);
                            }
                        }
                    }).create();
            dialog.show();
        }
    }


    /**
     * Grid adapter over a list of local file paths, where the "000000" marker draws the add icon
     * instead of a picture.
     */
    private class GridAdapter extends BaseAdapter {
        private ArrayList<String> listUrls;
        private LayoutInflater inflater;

        public GridAdapter(ArrayList<String> listUrls) {
            this.listUrls = listUrls;
            // A list of exactly four entries loses its last one, so four becomes three. Other
            // sizes are kept as given.
            if (listUrls.size() == 4) {
                listUrls.remove(listUrls.size() - 1);
            }
            inflater = LayoutInflater.from(E02_EditXuQiuActivity.this);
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
            E02_EditXuQiuActivity.GridAdapter.ViewHolder holder;
            // Rows are reused through the ViewHolder stored as the view's tag, so findViewById
            // runs only when a view is inflated.
            if (convertView == null) {
                holder = new E02_EditXuQiuActivity.GridAdapter.ViewHolder();
                convertView = inflater.inflate(R.layout.item_image, parent, false);
                holder.image = (ImageView) convertView.findViewById(R.id.imageView);
                convertView.setTag(holder);
            } else {
                holder = (E02_EditXuQiuActivity.GridAdapter.ViewHolder) convertView.getTag();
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

    /**
     * Shows a single-choice list whose choice goes into text_type. The dialog is kept in the field
     * so the item click can close it.
     */
    private void showDialog(String title, final ArrayList<String> datalist) {
        AlertDialog.Builder builder = new AlertDialog.Builder(E02_EditXuQiuActivity.this, 3);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog, null);
        builder.setView(view);
        //设置title
        TextView text_title = (TextView) view.findViewById(R.id.text_title);
        text_title.setText(title);

        ListView listview = (ListView) view.findViewById(R.id.listview);
        DialogAdapter adapter = new DialogAdapter(this, datalist);
        listview.setAdapter(adapter);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                text_type.setText(datalist.get(position));
                dialog.dismiss();
            }
        });
        // The width is changed after show() so that the final width applies to the window being
        // displayed. On a 1080 pixel wide screen, 0.8 gives 864.
        dialog = builder.create();
        Window dialogWindow = dialog.getWindow();

        dialog.show();
        Display d = getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高度
        WindowManager.LayoutParams p = dialogWindow.getAttributes(); // 获取对话框当前的参数值
        p.gravity = Gravity.CENTER;
        p.width = (int) (d.getWidth() * 0.8);    // 宽度设置为屏幕的0.8
        dialogWindow.setAttributes(p);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every branch needs a successful result with data. A cancelled screen leaves the form
        // unchanged.
        if (resultCode == RESULT_OK && null != data) {
            switch (requestCode) {
                case REQUEST_CAMERA_CODE://拍照
                    // Only the first selected path is used. It goes to the crop screen after a 10
                    // ms pause, provided the file exists.
                    ArrayList list = data.getStringArrayListExtra("select_result");
                    if (list.size() > 0) {
                        File file = new File((String) list.get(0));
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
                case REQUEST_PREVIEW_CODE://照片预览
                    // The preview result replaces the whole image list, which is how deletions
                    // made in the preview take effect.
                    ArrayList ListExtra = data.getStringArrayListExtra("preview_result");
                    loadAdpater(ListExtra);
                    break;
                case REQUEST_BUY_TYPE://编辑需求类型
                    // An empty name leaves both the type text and publish_code as they were.
                    String question = data.getStringExtra("publish_type");
                    if (!"".equals(question)) {
                        text_type.setText(question);
                        publish_code = data.getStringExtra("publish_code");
                    }
                    break;
                case REQUEST_UNIT://编辑需求单位类型
                    String unit = data.getStringExtra("unit");
                    if (!"".equals(unit)) {
                        text_unit.setText(unit);
                    }
                    break;
                case WAIT_IMAGE_CROP:
                    Bundle bundle = data.getExtras();
                    if (bundle != null) {
                        // The cropped bitmap arrives in the "data" extra, as setIntentParams
                        // asked. A missing bitmap ends this branch with no message.
                        Bitmap bitmap = (Bitmap) bundle.get("data");
                        if (bitmap == null) {
                            break;
                        }
                        // Images under 100 pixels on either side are refused. A 320 by 320 crop
                        // passes.
                        if (bitmap.getWidth() < 100 || bitmap.getHeight() < 100) {
                            errorMsg("图片太小，请重新选择");
                            return;
                        }
                        // Each crop is written to the cache folder under a millisecond timestamp
                        // name, so crops made one after another do not overwrite each other.
                        uploadFilePath = DataCleanManager.getCacheDir(this) + "/image" + System.currentTimeMillis() + ".jpg";
                        FileOutputStream out = null;
                        try {
                            out = new FileOutputStream(uploadFilePath);
                            // JPEG at quality 100. A failed compress clears the path, and the
                            // length check below then skips it.
                            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out)) {
                                uploadFilePath = "";
                            }

                        } catch (FileNotFoundException e) {
                            e.printStackTrace();
                            uploadFilePath = "";
                        } finally {
                            if (out != null) {
                                try {
                                    out.flush();
                                    out.close();
                                    // The path is added only after the stream has been flushed and
                                    // closed, and only when it is longer than four characters,
                                    // which excludes "".
                                    if (uploadFilePath != null && uploadFilePath.length() > 4) {
                                        loadAdpater(uploadFilePath);
                                    }
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }

                        }
                    }
                    break;
                case 17:
                case 18:
                    // Codes 17 and 18 come from PhotoUtil. The first returned image's compressed
                    // path is added through the three-image cap.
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

                case SelectAddressActivity.REQUEST_CODE://选择位置
                    // The address screen's names replace the ones submit sends. A missing
                    // coordinate falls back to the current location.
                    provinceData = data.getStringExtra("province");
                    cityData = data.getStringExtra("city");
                    districtData = data.getStringExtra("district");
                    text_position.setText(data.getStringExtra("address"));
                    latitude = data.getDoubleExtra("latitude", AppUtils.getCurrLatDouble(E02_EditXuQiuActivity.this));
                    longitude = data.getDoubleExtra("longitude", AppUtils.getCurrLonDouble(E02_EditXuQiuActivity.this));
                    break;
            }
        }
    }

    /**
     * 选择省市区
     */
    @Override
    public void onAddressSelected(Province province, City city, County county) {
        // Null parts become "", so the joined text never contains the word "null".
        this.province = province == null ? "" : province.name;
        this.city = city == null ? "" : city.name;
        this.county = county == null ? "" : county.name;
        text_position.setText(this.province + this.city + this.county);
        if (positionDialog != null) {
            positionDialog.dismiss();
        }
    }

    /**
     * Handles replies from both models, told apart by URL: the edit reply and the image upload
     * reply.
     */
    @Override
    public void OnMessageResponse(String url, JSONObject jo, AjaxStatus status) throws JSONException {
        // On success, PublishMessageEvent is posted on the default EventBus and the screen
        // finishes with RESULT_OK.
        if (url.contains("/PriceService/API_modifyBuyInfo")) {//编辑需求
            if (publishModel.lastStatus.error_code == 200) {
                EventBus.getDefault().post(new PublishMessageEvent());
                errorMsg("修改成功");
                setResult(RESULT_OK);
                finish();
            } else {
                // Clearing lock lets the user correct the form and submit again.
                lock = false;
                errorMsg(publishModel.lastStatus.error_desc);
            }
        }  else if (url.endsWith("/ImageService/taxuploadimg")) {//上传照片成功
            if (commonModel.lastStatus.error_code == 200) {
                // The uploaded path follows the hosted URLs. netImages "U1" and fullPath F give
                // "U1,F". submit then runs its checks again before sending.
                if (TextUtils.isEmpty(netImages)) {
                    imgurl = commonModel.fullPath;
                } else {
                    imgurl = netImages + "," + commonModel.fullPath;
                }
                submit();
            } else {
                errorMsg(commonModel.lastStatus.error_desc);
            }
        }
    }

    /**
     * Removing the listeners means replies that arrive after this point do not reach the finished
     * activity.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        publishModel.removeResponseListener(this);
        commonModel.removeResponseListener(this);
        // Listening is cancelled before the recognizer is destroyed.
        if (mIat != null) {
            mIat.cancel();
            mIat.destroy();
        }
    }

    /**
     * isShowDialog is fixed to false, so listening always goes through mIat without the SDK
     * dialog. A non-zero ret means listening did not start, and the recording indicator is not
     * shown.
     */
    private void btnVoice() {
        // 移动数据分析，收集开始听写事件
        FlowerCollector.onEvent(E02_EditXuQiuActivity.this, "iat_recognize");
        // Clearing the parts and the counter keeps text from an earlier dictation out of this one.
        mIatResults.clear();
        count = 0;
        // 设置参数
        setParam();
        // 不显示听写对话框
        boolean isShowDialog = false;
        if (isShowDialog) {
            // 显示听写对话框
            RecognizerDialog iatDialog = new RecognizerDialog(E02_EditXuQiuActivity.this, null);
            iatDialog.setParameter("language", "zh_cn");
            iatDialog.setParameter("accent", "mandarin");
            iatDialog.setListener(new RecognizerDialogListener() {
                @Override
                public void onResult(RecognizerResult recognizerResult, boolean b) {
                    printResult(recognizerResult);
                }

                @Override
                public void onError(SpeechError speechError) {

                }
            });
            iatDialog.show();
            showTip("请开始说话");
        } else {
            // 不显示听写对话框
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
     * 初始化监听器。
     */
    private InitListener mInitListener = new InitListener() {

        @Override
        public void onInit(int code) {
            // A non-zero init code only shows a tip. Listening is still attempted later.
            if (code != 0) {
                showTip("初始化失败");
            }
        }
    };

    /**
     * 听写监听器。
     */
    private RecognizerListener mRecognizerListener = new RecognizerListener() {

        @Override
        public void onBeginOfSpeech() {
            // 此回调表示：sdk内部录音机已经准备好了，用户可以开始语音输入
            showTip("请开始说话");
        }

        @Override
        public void onError(SpeechError error) {
            // When translation is on, code 14002 shows no message. Code 20006 gets the
            // recording-permission prompt, and all other errors show the recognizer's description.
            if (!mTranslateEnable || error.getErrorCode() != 14002) {
                if (error.getErrorCode() == 20006) {
                    errorMsg("请开启录音权限");
                } else {
                    errorMsg(error.getErrorDescription());
                }
            }
            // The recording indicator is hidden after every error, including a suppressed one.
            img_voice_recording_status.setVisibility(View.GONE);
        }

        @Override
        public void onEndOfSpeech() {
            // 此回调表示：检测到了语音的尾端点，已经进入识别过程，不再接受语音输入
            img_voice_recording_status.setVisibility(View.GONE);
        }

        @Override
        public void onResult(RecognizerResult results, boolean isLast) {
            // mTranslateEnable is false after setParam, so results always go through printResult.
            if (mTranslateEnable) {
                printTransResult(results);
            } else {
                printResult(results);
            }

        }

        @Override
        public void onVolumeChanged(int i, byte[] bytes) {

        }

        @Override
        public void onEvent(int i, int i1, int i2, Bundle bundle) {
        }
    };

    /**
     * Reuses the single Toast created in onCreate.
     */
    private void showTip(final String str) {
        mToast.setText(str);
        mToast.show();
    }

    private void printTransResult(RecognizerResult results) {
        String trans = JsonParser.parseTransResult(results.getResultString(), "dst");
        String oris = JsonParser.parseTransResult(results.getResultString(), "src");

        if (!TextUtils.isEmpty(trans) && TextUtils.isEmpty(oris)) {
        }
    }

    /**
     * Counts the non-empty results in a session, so printResult can act on the first and skip the
     * second.
     */
    private int count = 0;

    /**
     * Stores the part under its sn, then checks the joined text. The first non-empty result
     * appends its own text, cut at the first '。' or '.', to the description. The next one resets
     * the counter, so results take turns being appended.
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
        // If the JSON cannot be parsed, sn stays null and the part is stored under a null key,
        // which a LinkedHashMap allows.
        mIatResults.put(sn, text);

        StringBuffer resultBuffer = new StringBuffer();
        for (String key : mIatResults.keySet()) {
            resultBuffer.append(mIatResults.get(key));
        }
        if (resultBuffer.toString().length() > 0) {
            // The counter goes 1 for an appended result and then 2, which is immediately reset to
            // 0. The third result therefore appends again.
            count++;
            if (!(count > 1)) {
                img_voice_recording_status.setVisibility(View.GONE);
                String str_result = "";
                // Copies characters up to the first '。' or '.'. "abc.def" appends "abc", and text
                // that starts with a stop appends nothing.
                for (int i = 0; i < text.length(); i++) {
                    if (!(text.charAt(i) == '。' || text.charAt(i) == '.')) {
                        str_result += text.charAt(i) + "";
                    } else {
                        break;
                    }
                }
                text_describe.append(str_result);
            } else {
                count = 0;
            }
        } else {
            // Shown when no part in the session has produced text yet.
            errorMsg("不好意思，我没听清！");
        }
    }

    /**
     * Must run before startListening. Setting "params" to null clears earlier values, and every
     * value needed for this session is then set again.
     */
    public void setParam() {
        // 清空参数
        mIat.setParameter("params", null);
        // 设置听写引擎
        mIat.setParameter("engine_type", mEngineType);
        // 设置返回结果格式
        mIat.setParameter("result_type", "json");

        // Because translation is turned off here, none of the translate parameters below are ever
        // set.
        this.mTranslateEnable = false;
        if (mTranslateEnable) {
            mIat.setParameter("asr_sch", "1");
            mIat.setParameter("addcap", "translate");
            mIat.setParameter("trssrc", "its");
        }

        // str_lang is "mandarin", so the Chinese branch runs with "mandarin" as the accent.
        String lag = this.str_lang;
        if (lag.equals("en_us")) {
            // 设置语言
            mIat.setParameter("language", "en_us");
            mIat.setParameter("accent", null);

            if (mTranslateEnable) {
                mIat.setParameter("orilang", "en");
                mIat.setParameter("translang", "cn");
            }
        } else {
            // 设置语言
            mIat.setParameter("language", "zh_cn");
            // 设置语言区域
            mIat.setParameter("accent", lag);

            if (mTranslateEnable) {
                mIat.setParameter("orilang", "cn");
                mIat.setParameter("translang", "en");
            }
        }

        // 设置标点符号,设置为"0"返回结果无标点,设置为"1"返回结果有标点
        mIat.setParameter("asr_ptt", "1");

        // 设置音频保存格式和路径
        mIat.setParameter("audio_format", "wav");
        // Each session's audio is saved as WAV under msc/iat.wav in external storage, replacing
        // the previous recording.
        mIat.setParameter("asr_audio_path", Environment.getExternalStorageDirectory() + "/msc/iat.wav");
    }
}
