/*
 * Loads an existing buy listing by the intent's "id", fills the edit form with it, lets the user
 * change its images (up to 3), category, unit and location, and sends the edited listing back.
 * onCreate registers this activity as listener on three models and asks for the detail;
 * OnMessageResponse routes each reply by URL, so the detail reply calls updateData. The submit tap
 * splits imagePaths into remote "http" entries (netImages) and local files. Local files are
 * uploaded first, and the upload reply joins their path onto netImages in imgurl before calling
 * submit(). submit() validates the form and sends one edit request, guarded by lock until a
 * failure reply resets it.
 */
package com.lorbera.klnmy.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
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

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.external.androidquery.callback.AjaxStatus;
import com.hym.photolib.utils.PhotoUtil;
import com.jph.takephoto.model.TImage;
import com.lorbera.DataCleanManager;
import com.lorbera.klnmy.AppUtils;
import com.lorbera.klnmy.FarmingApp;
import com.lorbera.klnmy.R;
import com.lorbera.klnmy.adapter.AddPicturesAdapter3;
import com.lorbera.klnmy.adapter.DialogAdapter;
import com.lorbera.klnmy.api.data.BUYLIST;
import com.lorbera.klnmy.api.data.SESSION;
import com.lorbera.klnmy.api.editBuyRequest;
import com.lorbera.klnmy.api.model.BuyDetailModel;
import com.lorbera.klnmy.api.model.CommonModel;
import com.lorbera.klnmy.api.model.PublishModel;
import com.lorbera.klnmy.db.DBCityData;
import com.lorbera.klnmy.db.DBProvinceData;
import com.lorbera.klnmy.event.PublishMessageEvent;
import com.lorbera.klnmy.http.OnHttpResultListener;
import com.lorbera.klnmy.http.RetrofitClient;
import com.lorbera.klnmy.http.requestBean.DistrictRequestBean;
import com.lorbera.klnmy.http.resultBean.GetDistrictResultBean;
import com.lorbera.klnmy.http.resultBean.HttpResult;
import com.lorbera.klnmy.photopicker.intent.PhotoPreviewIntent;
import com.lorbera.klnmy.utils.FileUtils;
import com.lorbera.klnmy.view.addressselector.BottomDialog;
import com.lorbera.klnmy.view.addressselector.OnAddressSelectedListener;
import com.lorbera.klnmy.view.addressselector.model.City;
import com.lorbera.klnmy.view.addressselector.model.County;
import com.lorbera.klnmy.view.addressselector.model.Province;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.phychan.mylibrary.util.StringUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.melvetro.activity.BaseActivity;
import org.melvetro.model.BusinessResponse;
import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;
import org.litepal.crud.DataSupport;

import retrofit2.Call;

/**
 * 编辑求购信息
 */
public class E02_EditBuyActivity extends BaseActivity implements View.OnClickListener,BusinessResponse,OnAddressSelectedListener {


    /**
     * Built over the imagePaths list object itself, so every change must mutate that list in place
     * and then call notifyDataSetChanged.
     */
    AddPicturesAdapter3 adapter;//适配器

    /**
     * Comma-joined image entries beginning with "http", rebuilt from empty on every submit tap and
     * put in front of any newly uploaded path.
     */
    private String netImages="";
    /**
     * Set to false when the loaded detail has status 0.
     */
    private boolean hasPrem = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.publish_buy);
        // The same id is copied into request.id at submit, so it names the listing that gets
        // edited.
        id = getIntent().getStringExtra("id");
        buyModel = new BuyDetailModel(this,id);
        buyModel.addResponseListener(this);
        request= new editBuyRequest();
        // Current location is the starting point; a location result or the loaded detail
        // overwrites these coordinates later.
        latitude=AppUtils.getCurrLatDouble(this);
        longitude=AppUtils.getCurrLonDouble(this);
        // initView runs before the models exist but only binds views, and it fills location and
        // phone defaults that updateData may replace.
        initView();//控件初始化
        initImageSelect();
        // Listeners are attached before any request is sent, so no reply can arrive before this
        // activity is registered.
        publishModel =new PublishModel(E02_EditBuyActivity.this);
        publishModel.addResponseListener(this);
        commonModel =new CommonModel(E02_EditBuyActivity.this);
        commonModel.addResponseListener(this);
        // With no id, no detail is fetched and the form keeps the defaults from initView.
        if(!TextUtils.isEmpty(id)) {
            buyModel.getBuyDetail(AppUtils.getCurrCity(this));
        }
    }

    /**
     * Uses a 3-column grid. A click on a position equal to imagePaths.size() is the cell after the
     * last image and opens the photo picker; any smaller position previews that image.
     */
    private void initImageSelect() {
        rv_add_pic = (RecyclerView) findViewById(R.id.rv_add_pic);
        rv_add_pic.setLayoutManager(new GridLayoutManager(this, 3));

        adapter = new AddPicturesAdapter3(this, imagePaths);
        adapter.setOnLeftClickListener(new AddPicturesAdapter3.OnLeftClickListener() {
            @Override
            public void leftListener(int position) {
                if (position == imagePaths.size()) {
                    //添加
                    PhotoUtil.ShowDialog(E02_EditBuyActivity.this, 1, true);
                } else {
                    //查看大图
                    PhotoPreviewIntent intent = new PhotoPreviewIntent(E02_EditBuyActivity.this);
                    // The preview allows deletion and returns the surviving list under
                    // REQUEST_PREVIEW_CODE, which replaces imagePaths.
                    intent.setNeedDelete();
                    intent.setLocalPreview();
                    intent.setCurrentItem(position);
                    intent.setPhotoPaths(imagePaths);
                    startActivityForResult(intent, REQUEST_PREVIEW_CODE);
                }
            }

            @Override
            public void deleteListener(int position) {
                // Works on a copy because loadAdpater clears imagePaths before refilling it;
                // passing imagePaths itself would leave it empty. Example: [a,b,c] with position 1
                // gives the copy [a,c], and imagePaths becomes [a,c].
                ArrayList<String> imgs = new ArrayList<>();
                imgs.addAll(imagePaths);
                imgs.remove(position);
                loadAdpater(imgs);
            }
        });

        rv_add_pic.setAdapter(adapter);

    }



    /**
     * Cache file written from a cropped bitmap; set to "" when writing fails, so it is not added.
     */
    String uploadFilePath;

    AlertDialog dialog;
    /**
     * These request codes must stay distinct from each other and from 17, 18 and LOCATION_TAG,
     * because onActivityResult tells results apart by code alone.
     */
    private static final int REQUEST_CAMERA_CODE = 1;
    private static final int REQUEST_PREVIEW_CODE = 2;
    private static final int REQUEST_BUY_TYPE = 3;
    private static final int REQUEST_UNIT = 4;
    static final int WAIT_IMAGE_CROP = 15; // 图片裁剪

    public void getCropImageIntent(Uri uri) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        // Resolves the uri to a filesystem path so it can be wrapped in a File for both newer
        // branches.
        String url = FileUtils.getUriPath(E02_EditBuyActivity.this, uri);
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {// 如果是7.0android以上
            Uri contentUri = FileProvider.getUriForFile(E02_EditBuyActivity.this, "com.lorbera.klnmy.provider",
                    new File(url));
            //设置人脸识别属性
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.putExtra("noFaceDetection", true);
            intent.setDataAndType(contentUri, "image/*");
        } else {
            if (android.os.Build.VERSION.SDK_INT >= 19
                    && android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                // 如果是4.4以上版本
                intent.setDataAndType(Uri.fromFile(new File(url)),
                        "image/*");
            } else {
                intent.setDataAndType(uri, "image/*");
            }
        }
        setIntentParams(intent);
        startActivityForResult(intent, WAIT_IMAGE_CROP); // 等待图片裁剪
    }

    /**
     * Asks for a square crop scaled to 320×320 px; "return-data" true makes the bitmap come back
     * in the result extras under "data", where the WAIT_IMAGE_CROP case reads it.
     */
    private void setIntentParams(Intent intent) {
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 320);
        intent.putExtra("outputY", 320);
        intent.putExtra("return-data", true);
    }

    /*
     * 添加一张图片，最多3张
     */
    private void loadAdpater(String path) {
        // Caps the list at 3 entries. A fourth path is dropped with a message, but the adapter is
        // still notified.
        if (imagePaths.size() < 3) {
            imagePaths.add(path);
        } else {
            errorMsg("最多上传3张图片");
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Replaces the contents in place instead of assigning a new list, because the adapter keeps a
     * reference to this exact list object.
     */
    private void loadAdpater(ArrayList<String> paths) {
        if (imagePaths != null && imagePaths.size() > 0) {
            imagePaths.clear();
        }
        imagePaths.addAll(paths);
        adapter.notifyDataSetChanged();
    }


    /**
     * Shared list behind the picture grid. It can mix local file paths with remote entries from
     * the loaded listing, and it is read at submit to decide what to upload.
     */
    ArrayList<String> imagePaths = new ArrayList<>();

    /**
     * Adapter over path strings: entries equal to "000000" show the add icon, and any other entry
     * is loaded from the local file with ImageLoader. The constructor removes the last entry from
     * the passed list itself when the list holds exactly 4, so [a,b,c,"000000"] becomes [a,b,c].
     */
    private class GridAdapter extends BaseAdapter{

        private LayoutInflater inflater;
        private ArrayList<String> listUrls;

        public GridAdapter(ArrayList<String> listUrls){
            this.listUrls = listUrls;
            if(listUrls.size() == 4){
                listUrls.remove(listUrls.size() - 1);
            }
            inflater = LayoutInflater.from(E02_EditBuyActivity.this);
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
            // Reuses recycled rows through the tag holder so findViewById runs only when a row is
            // first inflated.
            if(convertView == null){
                holder = new ViewHolder();
                convertView = inflater.inflate(R.layout.item_image, parent, false);
                holder.image = (ImageView)convertView.findViewById(R.id.imageView);
                convertView.setTag(holder);
            }else{
                holder = (ViewHolder)convertView.getTag();
            }
            String path = listUrls.get(position);
            if(path.equals("000000")){
                holder.image.setImageResource(R.drawable.q_icon_add);//点击添加
            }else{
                ImageLoader.getInstance().displayImage("file://"+path, holder.image,FarmingApp.options_image);
            }
            return convertView;
        }

        class ViewHolder{
            ImageView image;
        }
    }

    /**
     * Final comma-joined image list sent as img_url. It is set just before submit() runs, either
     * to netImages alone or to netImages plus the uploaded path.
     */
    String imgurl = "";
    CommonModel commonModel;
    GridView gridView;
    GridAdapter gridAdapter;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or empty results are ignored, so the form keeps its state.
        if (resultCode == RESULT_OK && data != null) {
            switch (requestCode) {
                case 17:
                case 18://从相机或相册中获取
                    // Only the first returned image is used, by its compressed path.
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
                case REQUEST_PREVIEW_CODE://删除了图片
                    // The preview returns the images still kept, and they replace the whole list.
                    ArrayList<String> ListExtra = data.getStringArrayListExtra("preview_result");
                    loadAdpater(ListExtra);
                    break;
                case REQUEST_BUY_TYPE:
                    String question = data.getStringExtra("publish_type");
                    // An empty type leaves the field alone; publish_code is read from the same
                    // result so the shown text and the submitted code stay paired.
                    if (!"".equals(question)) {
                        text_type.setText(question);
                        publish_code = data.getStringExtra("publish_code");
                    }
                    break;

                case REQUEST_UNIT:
                     // Reuses the variable declared in the previous case, since the switch cases
                     // share one scope.
                     question = data.getStringExtra("unit");
                    if (!"".equals(question)) {
                        text_unit.setText(question);
                    }
                    break;
                case REQUEST_CAMERA_CODE://照相结果
                    // Sends only the first selected file to cropping, and only if it exists on
                    // disk.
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
                case WAIT_IMAGE_CROP:// 裁剪后的图片结果
                    // The crop returns the bitmap inline because setIntentParams asked for
                    // return-data.
                    Bundle bundle = data.getExtras();
                    if (bundle != null) {
                        Bitmap bitmap = (Bitmap) bundle.get("data");
                        if (bitmap != null) {
                            // Rejects crops under 100 px on either side; a crop at the requested
                            // 320×320 passes this check.
                            if (bitmap.getWidth() >= 100 && bitmap.getHeight() >= 100) {// 尺寸太小也不行
                                // The millisecond timestamp keeps each crop in its own cache file
                                // instead of overwriting the last one.
                                uploadFilePath = DataCleanManager.getCacheDir(this) + "/image" + System.currentTimeMillis() + ".jpg";
                                FileOutputStream fos = null;
                                try {
                                    fos = new FileOutputStream(uploadFilePath);
                                    // A false return from compress means nothing usable was
                                    // written, so the path is cleared.
                                    if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos)) {
                                        uploadFilePath = "";
                                    }
                                } catch (FileNotFoundException e) {
                                    e.printStackTrace();
                                    uploadFilePath = "";
                                } finally {
                                    // The image is added only after the stream is flushed and
                                    // closed. The length check skips the "" set on failure, and
                                    // when the file could not be opened fos stays null and nothing
                                    // is added.
                                    if (fos != null) {
                                        try {
                                            fos.flush();
                                            fos.close();
                                            if (uploadFilePath != null && uploadFilePath.length() > 4) {
                                                loadAdpater(uploadFilePath);
                                            }
                                        } catch (IOException e1) {
                                            e1.printStackTrace();
                                        }
                                    }
                                }
                            } else {
                                errorMsg("图片太小，请重新选择");
                            }
                        }
                    }
                    break;
                case LOCATION_TAG:
                    // Takes the three location names, display text and coordinates from the
                    // result; missing coordinates fall back to the current location.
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


    TextView text_subtitle, text_describe, text_type, text_price, text_contacts, text_phone,text_unit,text_position;
    RecyclerView rv_add_pic;


    /**
     * Binds the form views and click targets and fills defaults: the phone field comes from the
     * session, and the address and province/city/district come from the stored location.
     * updateData overwrites all of these when a detail arrives.
     */
    void initView() {
        View img_back = findViewById(R.id.img_back);
        img_back.setOnClickListener(this);

        text_subtitle = (TextView) findViewById(R.id.text_subtitle);
        text_describe = (TextView) findViewById(R.id.text_describe);
        text_type = (TextView) findViewById(R.id.text_type);
        text_type.setOnClickListener(this);
        text_price = (TextView) findViewById(R.id.text_price);
        text_unit = (TextView) findViewById(R.id.text_unit);
        text_unit.setOnClickListener(this);
        text_contacts = (TextView) findViewById(R.id.text_contacts);
        text_phone = (TextView) findViewById(R.id.text_phone);
        text_phone.setText(SESSION.getInstance().sid);
        text_position = (TextView) findViewById(R.id.text_position);
        text_position.setText(AppUtils.getFullLocationAddr(this));
        provinceData = AppUtils.getLocationProvince(this);
        cityData = AppUtils.getLocationCity(this);
        districtData = AppUtils.getLocationDistrict(this);
        text_position.setOnClickListener(this);

        Button btn_submit = (Button) findViewById(R.id.btn_submit);
        btn_submit.setOnClickListener(this);
        btn_submit.setText("提交");
    }

    /**
     * Request code for the location result handled in onActivityResult.
     */
    private static final int LOCATION_TAG = 144;


    /**
     * The three pickers open in a chain: province, then city, then district. Each one dismisses
     * the picker before it.
     */
    OptionsPickerView provincePicker;
    OptionsPickerView cityPicker;
    OptionsPickerView districtPicker;

    String provinceData;
    String cityData;
    String districtData;


    /**
     * Ids of the chosen levels: provinceId filters the city query, and cityId is sent in the
     * district request.
     */
    String provinceId;
    String cityId;
    String districtId;


    /**
     * 选择地址
     */
    private void initProvincePickerView() {

        // Provinces come from the local LitePal database. Picking one clears city and district
        // names and ids, so a lower level from an earlier province can never be paired with the
        // new one, and then it opens the city picker.
        final List<DBProvinceData> dbProvinceDatas = DataSupport.findAll(DBProvinceData.class);

        provincePicker = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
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
        }).setTitleText("省").


                setOutSideCancelable(false).

                build();

        provincePicker.setPicker(dbProvinceDatas);
        provincePicker.show();
    }

    /**
     * 选择城市
     */
    private void initShowCityPicker() {
        if (provincePicker != null && provincePicker.isShowing()) {
            provincePicker.dismiss();
        }
        // Cities are filtered by provinceId. If none match, no picker appears and only the
        // province stays chosen.
        final List<DBCityData> cityDataList = DataSupport.where("provinceid = ?", provinceId).find(DBCityData.class);
        if (cityDataList != null && cityDataList.size() > 0) {
            cityPicker = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int i, int i1, int i2, View view) {
                    // The display text grows level by level, with no separator between names.
                    cityData = cityDataList.get(i).getName();
                    cityId = cityDataList.get(i).getCityid();
                    text_position.setText(provinceData + cityData);
                    initShowDirectPicker();
                }
            }).

                    setTitleText("市").

                    setOutSideCancelable(false).

                    build();

            cityPicker.setPicker(cityDataList);
            cityPicker.show();
        }
    }

    /***
     * 获取区
     */
    private void initShowDirectPicker() {
        // Districts come from the server by cityId, not from the local database, so they appear
        // only once the request returns; a network failure does nothing.
        if (!TextUtils.isEmpty(cityId)) {
            RetrofitClient.getInstance(). //请求查询列表
                    getDistrict(this, new DistrictRequestBean(cityId), new OnHttpResultListener<HttpResult<List<GetDistrictResultBean>>>() {
                        //获取地址数据成功
                        @Override
                        public void onResponse(Call<HttpResult<List<GetDistrictResultBean>>> call, HttpResult<List<GetDistrictResultBean>> data) {
                            // An unsuccessful reply shows the server's message and opens no
                            // district picker.
                            if (data.isSuccessful()) {
                                initDirectPicker(data.getData());
                            } else {
                                errorMsg(data.getMsg());
                            }
                        }

                        @Override
                        public void onFailure(Call<HttpResult<List<GetDistrictResultBean>>> call, Throwable t) {

                        }
                    });
        }
    }

    /**
     * 选区
     *
     * @param districtResultBeenLise
     */
    private void initDirectPicker(final List<GetDistrictResultBean> districtResultBeenLise) {
        if (cityPicker != null && cityPicker.isShowing()) {
            cityPicker.dismiss();
        }

        // An empty or null district list leaves province and city as the final choice.
        if (districtResultBeenLise != null && districtResultBeenLise.size() > 0) {
            districtPicker = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int i, int i1, int i2, View view) {
                    districtData = districtResultBeenLise.get(i).getName();
                    districtId = districtResultBeenLise.get(i).getId();

                    text_position.setText(provinceData + cityData + districtData);
                }
            }).setTitleText("区").setOutSideCancelable(false).build();
            districtPicker.setPicker(districtResultBeenLise);
            districtPicker.show();
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.btn_submit:
                // The upload-or-submit work runs inside the callback given to checkLoginUsed.
                checkLoginUsed(new AppUtils.UserDoListener() {
                    @Override
                    public void doListener() {
                        List<String> imgurl1 = new ArrayList<String>();
                        netImages = "";
                        // Sorts each image entry. Example: [httpA, /p/b.jpg, "000000"] gives
                        // netImages "httpA" and imgurl1 [/p/b.jpg]; the "000000" marker is
                        // skipped.
                        for(int i=0;i<imagePaths.size();i++){
                            String img = imagePaths.get(i);
                            // Compares the first four characters, so remote entries are recognised
                            // by their "http" prefix.
                            if("http".equals(img.substring(0,4))){
                                if(TextUtils.isEmpty(netImages)){
                                    netImages = img;
                                } else {
                                    netImages = netImages + "," + img;
                                }
                            } else if(!"000000".equals(img)){
                                imgurl1.add(img);
                            }
                        }
                        // With local files present, submit is deferred until the upload reply
                        // reaches OnMessageResponse; otherwise the remote entries are sent
                        // directly.
                        if (imgurl1.size() > 0) {
                            commonModel.uploadMultiFile(imgurl1);
                        } else {
                            imgurl = netImages;
                            submit();
                        }
                    }
                });
                break;
            case R.id.text_unit:
                Intent intent = new Intent(this, ChooseUnitActivity.class);
                startActivityForResult(intent, REQUEST_UNIT);
                break;
            case R.id.text_type:
                intent = new Intent(this, PublishTypeChooseActivity.class);
                // "BUY_TYPE" tells the chooser which category list to show; the chosen name and
                // code come back under REQUEST_BUY_TYPE.
                intent.putExtra("type_code","BUY_TYPE");
                startActivityForResult(intent, REQUEST_BUY_TYPE);
                break;
            case R.id.text_position:
                SelectAddressActivity.start(E02_EditBuyActivity.this);
                break;
        }
    }

    /**
     * Reads every field and fills null location names from the stored location. It then checks the
     * fields in a fixed order, messages only the first failure, and builds and sends the edit
     * request only when all checks pass.
     */
    private void submit() {
        String subtitle = text_subtitle.getText().toString();
        String describe = text_describe.getText().toString();
        String type = text_type.getText().toString();
        String price = text_price.getText().toString();
        String unit = text_unit.getText().toString();
        String contacts = text_contacts.getText().toString();
        String phone = text_phone.getText().toString();
        String address_details = text_position.getText().toString();
        // Only null is replaced; an empty string from a result or the loaded detail is kept as it
        // is.
        if (provinceData == null) {//定位的值
            provinceData = AppUtils.getLocationProvince(this);
        }
        if (cityData == null) {
            cityData = AppUtils.getLocationCity(this);
        }
        if (districtData == null) {
            districtData = AppUtils.getLocationDistrict(this);
        }
        // An empty price becomes "0", so the price check below only ever sees a non-empty value.
        if (TextUtils.isEmpty(price)) {
            price = "0";
        }
        // Checks in order: title of 1–15 characters, description of 1–300, a chosen type, price in
        // money format, contact name, then phone.
        if (TextUtils.isEmpty(subtitle)) {
            errorMsg("请输入标题");
        } else if(subtitle.length() > 15){
            errorMsg("输入标题过长，最多15个字");
        }else if (TextUtils.isEmpty(describe)) {
            errorMsg("请您输入详细描述");
        } else if(describe.length() > 300){
            errorMsg("输入描述信息过长，最多300个字");
        }else if (TextUtils.isEmpty(type)) {
            errorMsg("请您选择类别");
        }else if (TextUtils.isEmpty(price)) {
            // 价格为空时已置为"0"，此分支不做处理
        }else if (!StringUtils.isMoneyNumber(price)) {
            errorMsg("请输入正确的价格");
        }else if (TextUtils.isEmpty(contacts)) {
            errorMsg("请输入联系人");
        }else if (TextUtils.isEmpty(phone)) {
            errorMsg("请输入联系电话");
        } else if (!AppUtils.isMobileNum(phone) &&!AppUtils.checkTelephone(phone)) {
            errorMsg("请确认联系电话");
        } else {
            SimpleDateFormat formater = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            formater.format(new Date());
            request.id = id;
            request.info_from = "开鲁农牧业" ;
            request.title = subtitle;
            request.type_code = publish_code;
            request.provience = provinceData;
            request.city = cityData;
            request.district = districtData;
            request.content = describe;
            // Round-trips the price through Double, so "12" is sent as "12.0".
            request.price = Double.parseDouble(price) + "";
            request.unit = unit;
            request.link_name = contacts;
            request.link_phone = phone;
            request.lon = longitude;
            request.lat = latitude;
            request.address_details=address_details;
            // Comes either from the submit tap (remote entries only) or from the upload reply
            // (remote plus uploaded).
            request.img_url = imgurl;//子图
            request.phone = SESSION.getInstance().sid;
            request.source="1";
            // lock lets only one edit request go out. It is reset only by a failure reply; a
            // successful reply finishes the activity.
            if(!lock){
                publishModel.editBuy(request);
                lock =true;
            }


        }

    }

    String publish_code;

    String id;

    BuyDetailModel buyModel;

    /**
     * Copies the loaded listing into the form and into the location, coordinate and type-code
     * fields that submit sends, replacing the defaults from initView and onCreate.
     */
    public void updateData() {
        BUYLIST route = buyModel.data;
        text_subtitle.setText(route.title);
        text_describe.setText(route.content);
        text_type.setText(route.buy_type);
        text_price.setText(route.price);
        text_unit.setText(route.unit);
        text_contacts.setText(route.link_name);
        text_phone.setText(route.link_phone);
        text_position.setText(route.address_details);
        provinceData=route.provience;
        cityData=route.city;
        districtData=route.district;
        // Coordinates arrive as strings and are parsed to double.
        longitude = Double.parseDouble(route.lon);
        latitude = Double.parseDouble(route.lat);
        publish_code = route.type_code;

        // A comma-separated img_url such as "u1,u2" becomes [u1,u2]. At submit, entries that start
        // with "http" are kept as netImages rather than uploaded.
        if(!TextUtils.isEmpty(route.img_url)) {
            String[] imgs = route.img_url.split(",");
            // This local list shadows the field of the same name; loadAdpater copies its contents
            // into the field that the adapter shows.
            ArrayList<String> imagePaths = new ArrayList<>();
            imagePaths.addAll(Arrays.asList(imgs));
            loadAdpater(imagePaths);
        }

    }


    /**
     * Shows a titled list dialog whose chosen item is written into the type field. The width is
     * set after show() to 80% of the screen, so a 1080 px wide display gives 864 px.
     */
    private void showDialog(String title, final ArrayList<String> datalist) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this,3);
        View view = LayoutInflater.from(this).inflate(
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

        Display d = getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高度
        WindowManager.LayoutParams p = dialogWindow.getAttributes(); // 获取对话框当前的参数值
        p.gravity = Gravity.CENTER; // 居中显示
        p.width = (int) (d.getWidth() * 0.8); // 宽度
        dialogWindow.setAttributes(p);
    }

    /**
     * The three name fields are filled by onAddressSelected; positionDialog is dismissed there if
     * it has been created.
     */
    BottomDialog positionDialog;
    String province;
    String city;
    String county;

    @Override
    public void onAddressSelected(Province pro, City cit, County cou) {
        // 这里拿到地址选择器返回的三个地址对象，更新至 UI
        province = pro == null ? "" : pro.name;
        city = cit == null ? "" : cit.name;
        county = cou == null ? "" : cou.name;

        text_position.setText(province+city+county);
        if (positionDialog != null) {
            positionDialog.dismiss();
        }
    }

    /**
     * Guards against sending the edit request twice.
     */
    boolean lock = false;
    /**
     * Default coordinates, replaced in onCreate, by updateData and by the location result.
     */
    double latitude = AppUtils.getCurrLatDouble(this), longitude = AppUtils.getCurrLonDouble(this);

    /**
     * Routes replies by URL. The edit and upload branches form one if/else chain, while the detail
     * check is a separate if.
     */
    @Override
    public void OnMessageResponse(String url, JSONObject jo, AjaxStatus status) throws JSONException {
        if(url.contains("/PriceService/API_modifyBuyInfo")){
            // On success it posts PublishMessageEvent for subscribers, returns RESULT_OK and
            // closes. On failure it clears lock so the user can submit again.
            if (publishModel.lastStatus.error_code == 200) {
                EventBus.getDefault().post(new PublishMessageEvent());
                errorMsg("修改成功");
                setResult(RESULT_OK);
                finish();
            } else {
                lock = false;
                errorMsg(publishModel.lastStatus.error_desc);
            }
        }else if (url.endsWith("/ImageService/taxuploadimg")) {//上传图片
            if (commonModel.lastStatus.error_code == 200) {
                //再去上传其他内容
                if(TextUtils.isEmpty(netImages)){
                    // Joins the remote entries and the uploaded path, e.g. netImages "A" and
                    // fullPath "B" give "A,B", then continues with submit.
                    imgurl = commonModel.fullPath;
                } else {
                    imgurl = netImages+","+commonModel.fullPath;
                }
                submit();
            } else {
                // After a failed upload submit() is not called, so no edit request goes out.
                errorMsg(commonModel.lastStatus.error_desc);
            }
        }
        if (url.contains("/PriceService/API_getBuyDetails")) {
            if (buyModel.lastStatus.error_code == 200) {
                // A status of 0 only clears hasPrem; the form is still filled unless the listing
                // is marked deleted.
                if(buyModel.data.status==0){
                    // 标记无权限
                    hasPrem = false;
                }
                // A listing marked deleted leaves the form unfilled and shows a message.
                if(buyModel.data.deleted==1){
                    errorMsg("信息已被删除");
                }else{
                    updateData();
                }
            } else {
                errorMsg(buyModel.lastStatus.error_desc);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters from all three models so replies that arrive later do not reach this
        // finished activity.
        publishModel.removeResponseListener(this);
        commonModel.removeResponseListener(this);
        buyModel.removeResponseListener(this);
    }

    PublishModel publishModel;

    /**
     * One request object is reused by every submit; each field is overwritten before each send.
     */
    editBuyRequest request;

}
