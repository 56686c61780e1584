/*
 * Runs a form screen that publishes a new product or edits an existing one; edit mode is chosen
 * when a "shopId" extra is present. The form is filled from intent extras, the saved location, the
 * crop, spec, category and address pickers that reply through onActivityResult, and, in edit mode,
 * the detail response from getDetail. Images collect in imagePaths, which the grid adapter shares,
 * from the photo dialog, the crop flow or the preview screen. On send, new local images are first
 * posted as multipart; the server's reply is joined with the kept server images into imgurl, then
 * submit validates the fields and posts a ShopSendRequest or a ShopEditRequest. The send button is
 * disabled on tap, and every validation failure and request callback in submit turns it back on.
 */
package com.lorbera.klnmy.activity.suyuan;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.hym.photolib.utils.PhotoUtil;
import com.jph.takephoto.model.TImage;
import com.lorbera.DataCleanManager;
import com.lorbera.klnmy.AppConst;
import com.lorbera.klnmy.AppLocalCache;
import com.lorbera.klnmy.AppUtils;
import com.lorbera.klnmy.FarmingApp;
import com.lorbera.klnmy.R;
import com.lorbera.klnmy.activity.SelectAddressActivity;
import com.lorbera.klnmy.adapter.AddPicturesAdapter1;
import com.lorbera.klnmy.http.HttpMultipartPost;
import com.lorbera.klnmy.http.OnHttpResultListener;
import com.lorbera.klnmy.http.ParameterModel;
import com.lorbera.klnmy.http.RetrofitClient;
import com.lorbera.klnmy.http.RetrofitClientWjh;
import com.lorbera.klnmy.http.requestBean.ShopEditRequest;
import com.lorbera.klnmy.http.requestBean.ShopSendRequest;
import com.lorbera.klnmy.http.resultBean.HttpResult;
import com.lorbera.klnmy.http.resultBean.HttpResultWjh;
import com.lorbera.klnmy.photopicker.intent.PhotoPreviewIntent;
import com.lorbera.klnmy.utils.FileUtils;
import com.lorbera.klnmy.utils.MoneyTextWatcher;
import com.phychan.mylibrary.util.StringUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.melvetro.activity.BaseActivity;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;

/**
 * 发布/编辑商品
 */
public class ShopSendActivity extends BaseActivity implements View.OnClickListener {
    /**
     * onActivityResult also uses SelectAddressActivity.REQUEST_CODE and the literal codes 567,
     * 678, 789, 17 and 18; any new code must differ from all of these.
     */
    private static final int REQUEST_CAMERA_CODE = 10;
    /**
     * The preview screen answers under this code with its edited list in "preview_result", and
     * that list replaces imagePaths whole.
     */
    private static final int REQUEST_PREVIEW_CODE = 20;
    /**
     * The system crop activity answers under this code, with the cropped Bitmap in the "data"
     * extra, because setIntentParams asks for return-data.
     */
    static final int WAIT_IMAGE_CROP = 15;
    RecyclerView rv_add_pic;
    /**
     * The adapter gets this same list instance, so every change is made in place and then followed
     * by notifyDataSetChanged. It holds local file paths and entries beginning with "upload",
     * which onClick treats as images already on the server.
     */
    ArrayList<String> imagePaths = new ArrayList<>();
    AddPicturesAdapter1 adapter;
    private TextView shopSendTv;
    private EditText shopPriceEt;
    private EditText shopKuCun;
    private TextView shopGuiGeTv;
    private TextView shopFenLeiTv;
    private TextView shop_sendtime_tv;
    private TextView shopAddressTv;
    /**
     * These are set when the field is created, from AppUtils with this activity. The address
     * picker or getDetail can replace them, and submit sends them as strings.
     */
    double latitude = AppUtils.getCurrLatDouble(this);
    double longitude = AppUtils.getCurrLonDouble(this);
    /**
     * Read from AppUtils in onCreate and replaced by the address picker. The label shows only city
     * followed by district; the province is sent but never shown.
     */
    String provinceData;
    String cityData;
    String districtData;
    private EditText shopNameEt;
    private String shopName;
    private String shopId;
    private TextView crop_name_tv;
    private String cropId;
    private LinearLayout crop_name_ll;
    private Calendar cal;
    /**
     * Holds the last picked date, with a 0-based month as Calendar uses. The date dialog still
     * opens at cal, not at these values.
     */
    private int year1;
    private int month;
    private int day;
    /**
     * The lenient parse then format pads the picked text. For example, month index 2 and day 5
     * show as "3-5" and format as "03-05".
     */
    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
    private String formattedTime;
    /**
     * Path of the JPEG written from a cropped bitmap. It is set to "" when writing fails.
     */
    String uploadFilePath;
    /**
     * Comma-separated image list; set from the detail response, then rebuilt before submit from
     * the kept server images plus the upload response.
     */
    String imgurl = "";
    private RadioGroup radioGroup;

    private RadioButton radioButton1, radioButton2;

    /**
     * Sent as the yunfei value. It is 1 when radioButton1 is checked and 0 when radioButton2 is
     * checked.
     */
    int wuliu = 0;
    private LinearLayout shopGuiGeLl;
    private LinearLayout shopFenLeiLl;
    /**
     * True when a non-empty shopId arrives. It chooses the edit request in submit and makes
     * onCreate call getDetail.
     */
    private boolean isBianJi;

    /**
     * Set by the spec picker under code 789 or by getDetail. submit refuses an empty guigeId.
     */
    String guigeId = "";
    String shopGuiGeName = "";
    String guigeType = "";
    String guigeValue = "";
    String guigeTip = "";
    /**
     * Set by the category picker under code 678 or by getDetail. submit refuses it while empty.
     */
    String fenleiId = "";
    /**
     * Replaced on each uploadFile call.
     */
    private HttpMultipartPost post;
    /**
     * Comes from the crop picker under code 567. Only the new-product request sends it.
     */
    String area_name = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_send_shop_dingdan);
        cal = Calendar.getInstance();
        provinceData = AppUtils.getLocationProvince(this);
        cityData = AppUtils.getLocationCity(this);
        districtData = AppUtils.getLocationDistrict(this);
        // A passed shopName fills both the name field and the crop label, so the crop check in
        // submit can pass without opening the picker.
        shopName = getIntent().getStringExtra("shopName");
        shopId = getIntent().getStringExtra("shopId");
        cropId = getIntent().getStringExtra("cropId");
        shopNameEt = findViewById(R.id.shop_name_et);
        crop_name_tv = findViewById(R.id.crop_name_tv);
        crop_name_ll = findViewById(R.id.crop_name_ll);
        if (!TextUtils.isEmpty(shopName)) {
            shopNameEt.setText(shopName);
            crop_name_tv.setText(shopName);
        }
        TextView titleTv = findViewById(R.id.title_tv);
        if (TextUtils.isEmpty(shopId)) {
            titleTv.setText("发布商品");
            isBianJi=false;
        } else {
            isBianJi=true;
            titleTv.setText("编辑商品");
        }
        shopPriceEt = findViewById(R.id.shop_price_et);
        // Each watcher stays attached and runs on every edit of the price field, in the order it
        // was added.
        shopPriceEt.addTextChangedListener(new MoneyTextWatcher(shopPriceEt));
        shopPriceEt.addTextChangedListener(new MoneyTextWatcher(shopPriceEt).setDigits(3));
        crop_name_ll.setOnClickListener(this);
        shopKuCun = findViewById(R.id.shop_kucun_et);
        shopAddressTv = findViewById(R.id.shop_address_tv);
        // City and district are shown with no separator between them; submit only checks that this
        // text is non-empty.
        shopAddressTv.setText(cityData + districtData);
        shopGuiGeTv = findViewById(R.id.shop_guige_tv);
        shopFenLeiTv = findViewById(R.id.shop_fenlei_tv);
        shopSendTv = findViewById(R.id.shop_send_tv);

        shopGuiGeLl = findViewById(R.id.guige_ll);
        shopFenLeiLl = findViewById(R.id.fenlei_ll);
        shop_sendtime_tv = findViewById(R.id.shop_sendtime_tv);

        year1 = cal.get(Calendar.YEAR);
        month = cal.get(Calendar.MONTH);
        day = cal.get(Calendar.DAY_OF_MONTH);
        // An empty or unparsable label throws here, and the exception is swallowed, so
        // formattedTime keeps its old value.
        try {
            Date d = sdf.parse(shop_sendtime_tv.getText().toString());
            formattedTime = sdf.format(d);
        } catch (Exception e) {
        }

        shopAddressTv.setOnClickListener(this);
        shopSendTv.setOnClickListener(this);
        shopGuiGeLl.setOnClickListener(this);
        shopFenLeiLl.setOnClickListener(this);
        findViewById(R.id.img_back).setOnClickListener(this);


        rv_add_pic = findViewById(R.id.rv_add_pic);
        // The image grid has four columns.
        rv_add_pic.setLayoutManager(new GridLayoutManager(this, 4));
        adapter = new AddPicturesAdapter1(this, imagePaths);
        adapter.setOnLeftClickListener(new AddPicturesAdapter1.OnLeftClickListener() {
            @Override
            public void leftListener(int position) {
                // The position one past the last image is the add slot, which opens the photo
                // dialog; its results come back under codes 17 and 18. Any other position opens
                // the preview screen with delete enabled, starting at that image.
                if (position == imagePaths.size()) {
                    PhotoUtil.ShowDialog(ShopSendActivity.this, 1, true);
                } else {
                    PhotoPreviewIntent intent = new PhotoPreviewIntent(ShopSendActivity.this);
                    intent.setLocalPreview();
                    intent.setNeedDelete();
                    intent.setCurrentItem(position);
                    intent.setPhotoPaths(imagePaths);
                    startActivityForResult(intent, REQUEST_PREVIEW_CODE);
                }
            }

            @Override
            public void deleteListener(int position) {
                // A copy is needed because the list overload of loadAdpater clears imagePaths
                // before addAll. Passing imagePaths itself would empty the source first and lose
                // every image.
                ArrayList<String> imgs = new ArrayList<>();
                imgs.addAll(imagePaths);
                imgs.remove(position);
                loadAdpater(imgs);
            }
        });
        rv_add_pic.setAdapter(adapter);
        radioGroup = (RadioGroup) findViewById(R.id.radio_group);
        radioButton1 = (RadioButton) findViewById(R.id.radio_button1);
        radioButton2 = (RadioButton) findViewById(R.id.radio_button2);
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {

                // The value follows which button is checked, not checkedId. If neither button is
                // checked, wuliu keeps its value.
                if (radioButton1.isChecked()) {
                    wuliu = 1;
                }
                if (radioButton2.isChecked()) {
                    wuliu = 0;
                }
            }
        });

        /**
         * 编辑商品 初始化详情
         */
        if(isBianJi){
            // The detail arrives later and overwrites the form fields, including any the user has
            // changed in the meantime.
            getDetail();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.crop_name_ll:
                // Opens the crop picker with the current cropId; its reply is handled under code
                // 567.
                Intent intent0 = new Intent(this, ShopSuYuanActivity.class);
                intent0.putExtra("id", cropId);
                startActivityForResult(intent0, 567);
                break;
            case R.id.shop_address_tv:
                // The reply comes back under SelectAddressActivity.REQUEST_CODE.
                SelectAddressActivity.start(this);
                break;
            case R.id.shop_send_tv://发送
                // Disabling the button blocks a second send while the upload or request is in
                // progress.
                shopSendTv.setClickable(false);
                // This local list shadows the imgurl field, which is why the field is written
                // through this.imgurl below.
                List<String> imgurl = new ArrayList<>();
                List<String> serverImgs = new ArrayList<>();
                for (String img : imagePaths) {
                    // Entries that are neither "000000" nor begin with "upload" are uploaded;
                    // entries beginning with "upload" are kept. If neither remain, sending stops
                    // with the upload prompt and submit is not reached.
                    if (!"000000".equals(img)) {
                        if (!"upload".equals(img.substring(0, 6))) {
                            imgurl.add(img);
                        } else {
                            serverImgs.add(img);
                        }
                    }
                }
                // The field holds only the kept server images here. For example, entries "uploadA"
                // and "uploadB" give "uploadA,uploadB", and no kept entries give "".
                this.imgurl = TextUtils.join(",", serverImgs);
                if (imgurl.size() > 0) {
                    // With new images, submit runs only from the upload callback, after the
                    // server answers with code "200".
                    uploadFile(imgurl);
                } else if (serverImgs.size() > 0) {
                    submit();
                } else {
                    shopSendTv.setClickable(true);
                    errorMsg("请上传图片");
                }
                break;
            case R.id.guige_ll:
                // The spec picker replies under code 789, and the category picker below under code
                // 678.
                Intent intent1 = new Intent(this, ShopGuiGeActivity.class);
                startActivityForResult(intent1, 789);
                break;
            case R.id.fenlei_ll:
                Intent in = new Intent(this, ShopLeixingActivity.class);
                startActivityForResult(in, 678);
                break;
            case R.id.shop_sendtime_tv:
                // The dialog opens at the date held by cal, which is read in onCreate, not at the
                // last picked date.
                DatePickerDialog dataPick = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        // monthOfYear is 0-based, so 1 is added. Day and month are not zero-padded
                        // here.
                        shop_sendtime_tv.setText(year + "-" + (monthOfYear + 1) + "-" + dayOfMonth);
                        year1 = year;
                        month = monthOfYear;
                        day = dayOfMonth;
                        try {
                            Date d = sdf.parse(shop_sendtime_tv.getText().toString());
                            formattedTime = sdf.format(d);
                        } catch (Exception e) {
                        }
                    }
                }, cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH));
                dataPick.show();
                break;
        }
    }

    /**
     * Sends one multipart request to SERVER_WJH_BASE plus "upload". The first part is
     * FarmingApp.key under the name "key"; each image follows as a file part named by its index,
     * so two paths become file0 and file1.
     */
    public void uploadFile(List<String> imgs) {
        post = new HttpMultipartPost(ShopSendActivity.this, AppConst.SERVER_WJH_BASE + "upload") {
            @Override
            public void upFinish(String result) {
                try {
                    JSONObject jsonObj = new JSONObject(result);
                    // A missing "code" or "data" key throws JSONException. The catch below shows
                    // the message and turns the button back on.
                    if (jsonObj.getString("code").equals("200")) {
                        // The upload response's data is appended to the kept server images.
                        String data = jsonObj.getString("data");
                        // The returned data is appended as it stands. For example, kept "uploadA"
                        // and data D give "uploadA,D", and with no kept images imgurl is just D.
                        ShopSendActivity.this.imgurl = TextUtils.isEmpty(ShopSendActivity.this.imgurl) ? data : ShopSendActivity.this.imgurl + "," + data;
                        submit();
                    } else {
                        errorMsg("图片上传失败");
                        shopSendTv.setClickable(true);
                        return;
                    }
                } catch (JSONException e) {
                    errorMsg(e.getMessage());
                    shopSendTv.setClickable(true);
                    return;
                }
                // This is reached only on the code "200" branch, after submit has been called,
                // because both failure branches return first.
                setResult(RESULT_OK);
            }
        };
        // The variable name aside, this part carries FarmingApp.key under the name "key".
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


    /**
     * Checks crop label, name, imgurl, address, price, stock, spec and category, in that order.
     * The first failure shows its message, turns the button back on and stops; otherwise it builds
     * the request that matches isBianJi.
     */
    public void submit() {
        String content = crop_name_tv.getText().toString().trim();
        // This branch does not return; the else block around the rest of the method is what stops
        // it.
        if (TextUtils.isEmpty(content)) {
            errorMsg("请选择作物");
            shopSendTv.setClickable(true);
        } else {
            String shopName = shopNameEt.getText().toString().trim();
            if (TextUtils.isEmpty(shopName)) {
                errorMsg("请输入商品名称！");
                shopSendTv.setClickable(true);
                shopNameEt.requestFocus();
                return;
            }

            // Checks the joined imgurl field, not imagePaths, so an image dropped in a failed
            // upload counts as missing here.
            if (TextUtils.isEmpty(imgurl)) {
                errorMsg("请上传图片");
                shopSendTv.setClickable(true);
                return;
            }
            String address = shopAddressTv.getText().toString().trim();
            if (TextUtils.isEmpty(address)) {
                errorMsg("请选择地区！");
                shopSendTv.setClickable(true);
                return;
            }
            String price = shopPriceEt.getText().toString().trim();
            // The literal zeros "0", "0.0" and "0.00" are refused outright. Any other text must
            // pass StringUtils.isMoneyNumber.
            if (TextUtils.isEmpty(price) || "0".equals(price) || "0.00".equals(price) || "0.0".equals(price)) {
                errorMsg("请输入价格！");
                shopSendTv.setClickable(true);
                shopPriceEt.findFocus();
                return;
            } else if (!StringUtils.isMoneyNumber(price)) {
                errorMsg("请输入正确的价格");
                shopSendTv.setClickable(true);
                shopPriceEt.findFocus();
                return;
            } else {
                String[] p = price.split(".");
                if (p.length > 7) {
                    errorMsg("请输入正确的价格");
                    shopSendTv.setClickable(true);
                    shopPriceEt.findFocus();
                    return;
                }
            }
            // Stock is checked only for being non-empty; its format is not tested.
            String kucun = shopKuCun.getText().toString().trim();
            if (TextUtils.isEmpty(kucun)) {
                errorMsg("请输入库存！");
                shopSendTv.setClickable(true);
                shopKuCun.findFocus();
                return;
            }
            if (TextUtils.isEmpty(guigeId)) {
                errorMsg("请选择规格！");
                shopSendTv.setClickable(true);
                return;
            }
            if (TextUtils.isEmpty(fenleiId)) {
                errorMsg("请选择分类！");
                shopSendTv.setClickable(true);
                return;
            }

            // A new product sends the seller id from AppLocalCache and area_name. An edit sends
            // shopId instead; every other field is sent the same way in both branches.
            if(!isBianJi){
                ShopSendRequest request = new ShopSendRequest();
                request.setShopName(shopName);
                request.setCropId(cropId);
                request.setJidi_name(area_name);
                request.setTime(shop_sendtime_tv.getText().toString());
                request.setCropName(crop_name_tv.getText().toString().trim());
                request.setImgUrl(imgurl);
                request.setAddress(address);
                request.setPrice(price);
                request.setKucun(kucun);
                request.setSeller_id(AppLocalCache.getShangHuId());
                request.setGuigeId(guigeId);
                request.setGuigeTip(guigeTip);
                request.setGuigeType(guigeType);
                request.setGuigeValue(guigeValue);
                request.setGuigeName(shopGuiGeName);
                request.setProvince(provinceData);
                request.setCity(cityData);
                request.setDistrict(districtData);
                // The coordinates are sent as strings by concatenation, so 30.5 becomes "30.5".
                request.setLat(latitude + "");
                request.setLon(longitude + "");
                request.setFenleiId(fenleiId);
                request.setFenleiName(shopFenLeiTv.getText().toString().trim());
                // Yunfei is sent as "0" or "1" from wuliu.
                request.setYunfei(wuliu + "");
                RetrofitClientWjh.getInstance().sendShop(this,
                                request, new OnHttpResultListener<HttpResultWjh>() {
                                    @Override
                                    public void onResponse(Call<HttpResultWjh> call, HttpResultWjh httpResult) {
                                        // On success the activity sets RESULT_OK, shows a message
                                        // and closes. Otherwise it shows the server's message and
                                        // stays open.
                                        if(httpResult.isSuccessful()){
                                            shopSendTv.setClickable(true);
                                            setResult(RESULT_OK);
                                            errorMsg("发布成功！");
                                            finish();
                                        }else{
                                            errorMsg(httpResult.getMessage());
                                            shopSendTv.setClickable(true);
                                        }
                                    }

                                    @Override
                                    public void onFailure(Call<HttpResultWjh> call, Throwable t) {
                                        // A transport failure only turns the button back on; no
                                        // message is shown.
                                        shopSendTv.setClickable(true);
                                    }
                                });
            }else{
                ShopEditRequest request = new ShopEditRequest();
                request.setShopId(shopId);
                request.setTime(shop_sendtime_tv.getText().toString());
                request.setShopName(shopName);
                request.setCropId(cropId);
                request.setCropName(crop_name_tv.getText().toString().trim());
                request.setImgUrl(imgurl);
                request.setAddress(address);
                request.setProvince(provinceData);
                request.setCity(cityData);
                request.setDistrict(districtData);
                request.setLat(latitude + "");
                request.setLon(longitude + "");
                request.setPrice(price);
                request.setKucun(kucun);
                request.setGuigeId(guigeId);
                request.setGuigeTip(guigeTip);
                request.setGuigeType(guigeType);
                request.setGuigeValue(guigeValue);
                request.setGuigeName(shopGuiGeName);
                request.setFenleiId(fenleiId);
                request.setFenleiName(shopFenLeiTv.getText().toString().trim());
                request.setYunfei(wuliu + "");

                RetrofitClientWjh.getInstance().eidtShop(this,
                        request, new OnHttpResultListener<HttpResultWjh>() {
                            @Override
                            public void onResponse(Call<HttpResultWjh> call, HttpResultWjh httpResult) {
                                // A successful edit closes the screen without a result code or
                                // message from this branch.
                                if(httpResult.isSuccessful()){
                                    shopSendTv.setClickable(true);
                                    finish();
                                }else{
                                    shopSendTv.setClickable(true);
                                    errorMsg(httpResult.getMessage());
                                }
                            }

                            @Override
                            public void onFailure(Call<HttpResultWjh> call, Throwable t) {
                                shopSendTv.setClickable(true);
                            }
                        });
            }
        }

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled pickers, or replies with no data, change nothing.
        if (resultCode == RESULT_OK && data != null) {
            switch (requestCode) {
                // Only the first returned path is used, and only if the file exists. After a 10 ms
                // pause the image goes to the crop flow.
                case REQUEST_CAMERA_CODE:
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
                // Replaces the region and coordinates. When the reply has no coordinates, the
                // current location from AppUtils is used.
                case SelectAddressActivity.REQUEST_CODE://地址
                    provinceData = data.getStringExtra("province");
                    cityData = data.getStringExtra("city");
                    districtData = data.getStringExtra("district");
                    shopAddressTv.setText(cityData + districtData);
                    latitude = data.getDoubleExtra("latitude", AppUtils.getCurrLatDouble(this));
                    longitude = data.getDoubleExtra("longitude", AppUtils.getCurrLonDouble(this));
                    break;
                // The label and product name become "name", or "name | variety" when a variety is
                // returned. The time label is overwritten with the returned time.
                case 567:
                    cropId = data.getStringExtra("id");
                    String cropName = data.getStringExtra("name");
                    String vaname = data.getStringExtra("variety_name");
                    String time = data.getStringExtra("time");
                    area_name = data.getStringExtra("area_name");
                    if(TextUtils.isEmpty(vaname)){
                        crop_name_tv.setText(cropName);
                        shopNameEt.setText(cropName);
                    }else{
                        crop_name_tv.setText(cropName + " | " + vaname);
                        shopNameEt.setText(cropName + " | " + vaname);
                    }

                    shop_sendtime_tv.setText(time);
                    break;
                // Bitmaps under 100 pixels on either side are refused; the requested 320 by 320
                // output passes. Accepted ones are written as JPEG at quality 100 to a cache file
                // named with the current millis, so each crop gets its own file.
                case WAIT_IMAGE_CROP:
                    if (data != null) {
                        Bundle bundle = data.getExtras();
                        if (bundle != null) {
                            Bitmap bitmap = (Bitmap) bundle.get("data");
                            if (bitmap != null) {
                                if (bitmap.getWidth() < 100 || bitmap.getHeight() < 100) {
                                    errorMsg("图片太小，请重新选择");
                                    return;
                                }
                                uploadFilePath = DataCleanManager.getCacheDir(ShopSendActivity.this) + "/head" + System.currentTimeMillis() + ".jpg";
                                FileOutputStream fos = null;
                                try {
                                    fos = new FileOutputStream(uploadFilePath);
                                    if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos)) {
                                        uploadFilePath = "";
                                    }
                                } catch (FileNotFoundException e) {
                                    e.printStackTrace();
                                    uploadFilePath = "";
                                } finally {
                                    try {
                                        if (fos != null) {
                                            fos.flush();
                                            fos.close();
                                            // A length over 9 skips the "" left by a failed write,
                                            // so only a written file reaches the grid through the
                                            // 8-image cap.
                                            if (uploadFilePath != null && uploadFilePath.length() > 9) {
                                                loadAdpater(uploadFilePath);
                                            }
                                        }
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        }
                    }
                    break;
                case REQUEST_PREVIEW_CODE:
                    ArrayList<String> ListExtra = data.getStringArrayListExtra("preview_result");
                    loadAdpater(ListExtra);
                    break;
                // Codes 17 and 18 are passed to PhotoUtil, and only the compressed path of its
                // first image is added.
                case 17:
                case 18:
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
                case 678:
                    fenleiId = data.getStringExtra("fenleiId");
                    shopFenLeiTv.setText(data.getStringExtra("fenleiName"));
                    break;
                // The spec label shows the returned "value", not the spec name.
                case 789:
                    guigeId = data.getStringExtra("guigeId");
                    shopGuiGeTv.setText(data.getStringExtra("value"));
                    shopGuiGeName = data.getStringExtra("guigeName");
                    guigeTip = data.getStringExtra("tip");
                    guigeValue = data.getStringExtra("value");
                    guigeType = data.getStringExtra("type");
                    break;
            }
        }
    }

    /**
     * 裁剪
     */
    public void getCropImageIntent(Uri uri) {
        // Asks a crop activity for the image using the system crop action.
        Intent intent = new Intent("com.android.camera.action.CROP");
        String url = FileUtils.getUriPath(ShopSendActivity.this, uri);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Uri imageUri = FileProvider.getUriForFile(ShopSendActivity.this, "com.lorbera.klnmy.provider", new File(url));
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


    /**
     * 设置裁切参数
     */
    private void setIntentParams(Intent intent) {
        intent.putExtra("crop", "true");//发送裁切信号
        intent.putExtra("aspectX", 1);//X方向上的比例
        intent.putExtra("aspectY", 1);//Y方向上的比例
        intent.putExtra("outputX", 320);//裁切区的宽
        intent.putExtra("outputY", 320);//裁切区的高
        // Because of return-data, the crop reply carries the Bitmap itself, which the
        // WAIT_IMAGE_CROP branch reads from the extras.
        intent.putExtra("return-data", true);
    }

    private void loadAdpater(String path) {
        // Adding one image stops at 8: with 8 present the new path is dropped with a message. The
        // list overload and getDetail do not apply this cap.
        if (imagePaths.size() < 8) {
            imagePaths.add(path);
        } else {
            errorMsg("最多上传8张图片");
        }

        adapter.notifyDataSetChanged();
    }

    /**
     * 多图
     */
    private void loadAdpater(ArrayList<String> paths) {
        // Clears and refills in place so the adapter keeps the same list instance.
        if (imagePaths != null && imagePaths.size() > 0) {
            imagePaths.clear();
        }
        imagePaths.addAll(paths);
        adapter.notifyDataSetChanged();
    }


    public void getDetail() {
        // Loads the existing product through RetrofitClient, not the Wjh client used to save it,
        // and fills every form field from the response.
        RetrofitClient.getInstance().getShopDetail(this, shopId, true, new OnHttpResultListener<HttpResult<ShopEditRequest>>() {
            @Override
            public void onResponse(Call<HttpResult<ShopEditRequest>> call, HttpResult<ShopEditRequest> httpResult) {
                if (httpResult.isSuccessful()) {
                    ShopEditRequest shopEditRequest = httpResult.getData();
                    cropId = shopEditRequest.getCropId();
                    crop_name_tv.setText(shopEditRequest.getCropName());
                    shopNameEt.setText(shopEditRequest.getShopName());
                    // imgurl becomes the server's comma list. Its parts are appended to
                    // imagePaths, so "uploadA,uploadB" adds two entries, and onClick keeps them as
                    // server images.
                    imgurl = shopEditRequest.getImgUrl();
                    String[] imgs = imgurl.split(",");
                    if (imgs != null && imgs.length > 0) {
                        imagePaths.addAll(Arrays.asList(imgs));
                        adapter.notifyDataSetChanged();
                    }
                    shopAddressTv.setText(shopEditRequest.getAddress());
                    longitude=Double.parseDouble(shopEditRequest.getLon());
                    latitude=Double.parseDouble(shopEditRequest.getLat());
                    shopPriceEt.setText(shopEditRequest.getPrice());
                    shopKuCun.setText(shopEditRequest.getKucun());
                    shopGuiGeTv.setText(shopEditRequest.getGuigeName());
                    guigeId = shopEditRequest.getGuigeId();
                    fenleiId = shopEditRequest.getFenleiId();
                    shopFenLeiTv.setText(shopEditRequest.getFenleiName());
                    // Yunfei 0 checks radioButton2 and 1 checks radioButton1. The change listener
                    // then sets wuliu to the same value again.
                    wuliu = Integer.parseInt(shopEditRequest.getYunfei());
                    if (wuliu == 0) {
                        radioButton2.setChecked(true);
                    } else if (wuliu == 1) {
                        radioButton1.setChecked(true);
                    }
                } else {
                    errorMsg(httpResult.getMsg());
                }
            }

            // A failed load is ignored, and the form keeps what onCreate filled in.
            @Override
            public void onFailure(Call<HttpResult<ShopEditRequest>> call, Throwable t) {

            }
        });
    }

}
