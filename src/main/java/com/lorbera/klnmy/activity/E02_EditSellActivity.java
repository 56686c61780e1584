/*
 * Edits an existing sale listing: it loads the record named by the "id" extra, fills the form, and
 * sends the edited fields back as a modify request. onCreate registers this activity as the
 * response listener of three models and requests the record's details; OnMessageResponse routes
 * each reply by URL to updateData, to the upload follow-up, or to the finish step. On submit,
 * images already hosted (paths starting with "http") are kept as URLs and local files are uploaded
 * first; the upload reply then calls submit. Image paths, location strings, coordinates and the
 * type code are fields shared between the pickers, onActivityResult and submit.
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
import com.lorbera.klnmy.api.data.SESSION;
import com.lorbera.klnmy.api.data.chat.SALELIST;
import com.lorbera.klnmy.api.editBuyRequest;
import com.lorbera.klnmy.api.model.CommonModel;
import com.lorbera.klnmy.api.model.PublishModel;
import com.lorbera.klnmy.api.model.SaleDetailModel;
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

public class E02_EditSellActivity extends BaseActivity implements View.OnClickListener,BusinessResponse,OnAddressSelectedListener{


    /**
     * Request code for the system crop screen; its result carries the cropped bitmap and is
     * handled in the WAIT_IMAGE_CROP case of onActivityResult.
     */
    static final int WAIT_IMAGE_CROP = 15;
    /**
     * Request codes passed to startActivityForResult or PhotoUtil.ShowDialog; each one selects a
     * case in onActivityResult, so every code must stay distinct from the others and from 17, 18
     * and SelectAddressActivity.REQUEST_CODE.
     */
    private static final int REQUEST_CAMERA_CODE = 1;
    private static final int REQUEST_PREVIEW_CODE = 2;
    private static final int REQUEST_SALE_TYPE = 3;
    private static final int REQUEST_UNIT = 4;
    RecyclerView rv_add_pic;
    /**
     * Listing id from the launching intent; it is given to SaleDetailModel to load the record and
     * copied into request.id, so the edit targets that same record.
     */
    String id;
    /**
     * Shared by reference with AddPicturesAdapter3; the loadAdpater overloads change this list in
     * place and then notify the adapter, so the grid updates without a new adapter.
     */
    ArrayList<String> imagePaths=new ArrayList<>();
    AddPicturesAdapter3 adapter;
    TextView text_subtitle,text_describe,text_type,text_price,text_unit,text_contacts,text_phone,text_position;
    BottomDialog positionDialog;
    /**
     * Start at the device's current position and are replaced by the record's coordinates in
     * updateData, or by the values returned from SelectAddressActivity.
     */
    double latitude=AppUtils.getCurrLatDouble(this),longitude=AppUtils.getCurrLonDouble(this);
    /**
     * submit sends only provinceData, cityData and districtData; province, city and county are set
     * by onAddressSelected alone, and the Id fields drive the cascading pickers.
     */
    String province, provinceData,city,cityData,districtData,districtId, cityId,county,provinceId;
    PublishModel publishModel;
    CommonModel commonModel;
    SaleDetailModel saleDetailModel;
    /**
     * Comma-joined image URLs sent as img_url; set directly from netImages when nothing needs
     * uploading, or after the upload reply arrives.
     */
    String imgurl="";
    /**
     * Type code sent as request.type_code; taken from the loaded record and replaced when the user
     * picks a new type.
     */
    String publish_code;

    /**
     * Created once in onCreate and refilled on every submit, so fields from an earlier attempt are
     * overwritten, not kept.
     */
    editBuyRequest request;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.publish_sell);
        id= getIntent().getStringExtra("id");
        request = new editBuyRequest();
	    initView();
        initImageSelect();
        // Listeners are registered before requestData runs so the detail reply reaches
        // OnMessageResponse; onDestroy removes the same three registrations.
        publishModel =new PublishModel(this);
        publishModel.addResponseListener(this);
        commonModel=new CommonModel(this);
        commonModel.addResponseListener(this);
        saleDetailModel=new SaleDetailModel(this,id);
        saleDetailModel.addResponseListener(this);
        requestData();
    }

    /**
     * Asks SaleDetailModel for the record, passing the current city from AppUtils; the reply is
     * handled in the API_getSaleDetails branch of OnMessageResponse.
     */
    void requestData() {
        if(saleDetailModel!=null){
            saleDetailModel.getSaleDetail(AppUtils.getCurrCity(this));
        }
    }

    /**
     * Sets up a three-column image grid whose adapter shares imagePaths; clicks on an image open a
     * preview with delete, and clicks past the last image open the photo source dialog.
     */
    private void initImageSelect(){

        rv_add_pic = (RecyclerView) findViewById(R.id.rv_add_pic);
        rv_add_pic.setLayoutManager(new GridLayoutManager(this,3));
        adapter=new AddPicturesAdapter3(this,imagePaths);
        adapter.setOnLeftClickListener(new AddPicturesAdapter3.OnLeftClickListener() {
            @Override
            public void leftListener(int position) {
                // A position equal to the list size is the cell after the last image; e.g. with
                // two images, positions 0 and 1 preview and position 2 opens the photo chooser.
                if(position==imagePaths.size()){
                    PhotoUtil.ShowDialog(E02_EditSellActivity.this,REQUEST_CAMERA_CODE,true);
                }else{
                    PhotoPreviewIntent intent = new PhotoPreviewIntent(E02_EditSellActivity.this);
                    intent.setLocalPreview();
                    intent.setNeedDelete();
                    intent.setCurrentItem(position);
                    intent.setPhotoPaths(imagePaths);
                    startActivityForResult(intent, REQUEST_PREVIEW_CODE);
                }
            }

            @Override
            public void deleteListener(int position) {
                // A copy is needed because loadAdpater clears imagePaths before addAll; passing
                // imagePaths itself would empty it and add nothing back.
                ArrayList<String> imgs=new ArrayList<>();
                imgs.addAll(imagePaths);
                imgs.remove(position);
                loadAdpater(imgs);
            }
        });
        rv_add_pic.setAdapter(adapter);

    }

    /**
     * Turns the picked image's uri into a file path and builds a crop intent whose data uri
     * depends on the SDK level; the result comes back under WAIT_IMAGE_CROP.
     */
    public void getCropImageIntent(Uri uri) {
        Intent intent = new Intent("com.android.camera.action.CROP");//打开系统自带的裁剪图片的intent
        String imagePicPath = FileUtils.getUriPath(this, uri);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {//适配安卓7.0
            Uri contentUri = FileProvider.getUriForFile(this, "com.lorbera.klnmy.provider",
                    new File(imagePicPath));
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);// 给目标应用一个临时授权
            intent.putExtra("noFaceDetection", true);//关闭人脸检测
            intent.setDataAndType(contentUri, "image/*");
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT
                && Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {//4.4及之后、7.0之前
            intent.setDataAndType(Uri.fromFile(new File(imagePicPath)), "image/*");
        } else {
            intent.setDataAndType(uri, "image/*");
        }
        setIntentParams(intent);//设置裁剪参数
        startActivityForResult(intent, WAIT_IMAGE_CROP);
    }

    /**
     * Asks for a square 320 by 320 crop with return-data true, so the bitmap comes back in the
     * "data" extra that the WAIT_IMAGE_CROP case reads.
     */
    private void setIntentParams(Intent intent) {
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 320);//输出图片大小
        intent.putExtra("outputY", 320);
        intent.putExtra("return-data", true);
    }

    /**
     * Appends one path only while fewer than three are held; e.g. a fourth image is rejected with
     * an error message and the list stays at three. The adapter is notified either way.
     */
    private void loadAdpater(String path){

        if(imagePaths.size()<3) {
            imagePaths.add(path);
        }else {
            errorMsg("最多上传3张图片");
        }
        adapter.notifyDataSetChanged();

    }

    /**
     * Replaces the whole list with the given paths; used by delete, preview results and
     * updateData.
     */
    private void loadAdpater(ArrayList<String> paths){

        if(imagePaths!=null&&imagePaths.size()>0) imagePaths.clear();
        imagePaths.addAll(paths);
        adapter.notifyDataSetChanged();

    }



    /**
     * Binds the form views and click handlers. The phone and position defaults set here come from
     * the session and the current location, and updateData overwrites them once the record loads.
     */
    void initView()
    {
        View  img_back=findViewById(R.id.img_back);
        img_back.setOnClickListener(this);
        text_subtitle=(TextView)findViewById(R.id.text_subtitle);
        text_describe=(TextView)findViewById(R.id.text_describe);
        text_type=(TextView)findViewById(R.id.text_type);
        text_type.setOnClickListener(this);
        text_price=(TextView)findViewById(R.id.text_price);
        text_unit=(TextView)findViewById(R.id.text_unit);
        text_unit.setOnClickListener(this);
        text_contacts=(TextView)findViewById(R.id.text_contacts);
        text_phone=(TextView)findViewById(R.id.text_phone);
        text_phone.setText(SESSION.getInstance().sid);
        text_position=(TextView)findViewById(R.id.text_position);
        text_position.setText(AppUtils.getFullLocationAddr(this));
        provinceData = AppUtils.getLocationProvince(this);
        cityData = AppUtils.getLocationCity(this);
        districtData = AppUtils.getLocationDistrict(this);
        text_position.setOnClickListener(this);
        Button  btn_submit=(Button)findViewById(R.id.btn_submit);
        btn_submit.setOnClickListener(this);
        btn_submit.setText("提交");
    }

    /**
     * Cascading province, city and district pickers; each selection opens the next level.
     */
    OptionsPickerView provincePicker;
    OptionsPickerView cityPicker;
    OptionsPickerView districtPicker;


    /**
     * 省级选择
     */
    private void initProvincePickerView() {
        // Provinces come from the local LitePal table. Choosing one clears the city and district
        // values so a stale lower level is never paired with a new province.
        final List<DBProvinceData> dbProvinceDatas = DataSupport.findAll(DBProvinceData.class);
        provincePicker = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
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
        provincePicker.setPicker(dbProvinceDatas);
        provincePicker.show();
    }

    /**
     * 市级选择
     */
    private void initShowCityPicker() {
        if (provincePicker != null&&provincePicker.isShowing()) {
            provincePicker.dismiss();
        }
        // Cities are queried by the chosen provinceId; when none match, no picker is shown and
        // only the province stays selected.
        final List<DBCityData> cityDataList = DataSupport.where("provinceid = ?", provinceId).find(DBCityData.class);
        if (cityDataList != null && cityDataList.size() > 0) {
            cityPicker = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int options2, int options3, View v) {
                    cityData = cityDataList.get(options1).getName();
                    cityId = cityDataList.get(options1).getCityid();
                    text_position.setText(provinceData + cityData);
                    initShowDirectPicker();
                }
            }).setTitleText("市").setOutSideCancelable(false).build();
            cityPicker.setPicker(cityDataList);
            cityPicker.show();
        }
    }

    /**
     * 区级别选择
     */
    private void initShowDirectPicker() {
        // Districts are fetched from the server by cityId; a successful reply opens the district
        // picker, and an unsuccessful one shows the server's message.
        if (!TextUtils.isEmpty(cityId)) {
            RetrofitClient.getInstance().getDistrict(this, new DistrictRequestBean(cityId), new OnHttpResultListener<HttpResult<List<GetDistrictResultBean>>>() {
                @Override
                public void onResponse(Call<HttpResult<List<GetDistrictResultBean>>> call, HttpResult<List<GetDistrictResultBean>> response) {
                    if (response.isSuccessful()) {
                        initDirectPicker(response.getData());
                    } else {
                        errorMsg(response.getMsg());
                    }
                }

                @Override
                public void onFailure(Call<HttpResult<List<GetDistrictResultBean>>> call, Throwable t) {

                }
            });
        }
    }

    /**
     * Closes the city picker and shows district choices only for a non-empty list; a pick sets
     * districtData and districtId and shows the three names joined in the position text.
     */
    private void initDirectPicker(final List<GetDistrictResultBean> districtResultBeenLise) {
        if (cityPicker != null && cityPicker.isShowing()) {
            cityPicker.dismiss();
        }
        if (districtResultBeenLise != null && districtResultBeenLise.size() > 0) {
            districtPicker = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int options2, int options3, View v) {
                    districtData = districtResultBeenLise.get(options1).getName();
                    districtId = districtResultBeenLise.get(options1).getId();
                    text_position.setText(provinceData + cityData + districtData);
                }
            }).setTitleText("区").setOutSideCancelable(false).build();
            districtPicker.setPicker(districtResultBeenLise);
            districtPicker.show();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId())
        {

            case R.id.btn_submit:

                // The upload-and-submit work runs inside the callback handed to checkLoginUsed.
                checkLoginUsed(new AppUtils.UserDoListener() {
                    @Override
                    public void doListener() {

                        List<String> imgurl = new ArrayList<String>();
                        // Reset on every submit so remote URLs from an earlier attempt do not pile
                        // up.
                        netImages = "";
                        // Splits the images: entries starting with "http" are joined into
                        // netImages with commas, and other entries except "000000" go to the
                        // upload list. E.g. remote R1, remote R2 and local file L give netImages
                        // "R1,R2" and an upload list of [L].
                        for (int i = 0; i < imagePaths.size(); i++) {
                            String img = imagePaths.get(i);
                            if ("http".equals(img.substring(0, 4))) {
                                if (TextUtils.isEmpty(netImages)) {
                                    netImages = img;
                                } else {
                                    netImages = netImages + "," + img;
                                }
                            } else {
                                if (!"000000".equals(img)) {
                                    imgurl.add(img);
                                }

                            }
                        }
                        // With local files, the upload reply later calls submit from
                        // OnMessageResponse; with none, submit runs now using only the remote
                        // URLs.
                        if (imgurl.size() > 0) {
                            commonModel.uploadMultiFile(imgurl);
                        } else {
                            // The local list named imgurl hides the field, so the field is reached
                            // through the outer instance.
                            E02_EditSellActivity.this.imgurl = netImages;
                            submit();
                        }
                    }
                });
                break;
            case R.id.img_back:
                finish();
                break;

            case R.id.text_position:
                // The chosen address returns through the SelectAddressActivity.REQUEST_CODE case
                // of onActivityResult.
                SelectAddressActivity.start(this);
                break;
            case R.id.text_type:

                // The chooser gets type_code "SALE_TYPE" and returns both the type label and its
                // code, which are stored together in onActivityResult.
                Intent intent = new Intent(this, PublishTypeChooseActivity.class);
                intent.putExtra("type_code", "SALE_TYPE");
                startActivityForResult(intent, REQUEST_SALE_TYPE);
                break;

            case R.id.text_unit:

                Intent intent2 = new Intent(this, ChooseUnitActivity.class);
                startActivityForResult(intent2, REQUEST_UNIT);
                break;
            default:
                break;
        }

    }

    /**
     * Reads the form and checks it in a fixed order; the first failing check shows its message and
     * nothing is sent. Only when all checks pass is the request filled and sent.
     */
    private void submit() {
        String subtitle = text_subtitle.getText().toString();
        String describe = text_describe.getText().toString();
        String type=text_type.getText().toString();
        String price=text_price.getText().toString();
        String priceunit=text_unit.getText().toString();
        String contacts=text_contacts.getText().toString();
        String phone=text_phone.getText().toString();
        String address_details=text_position.getText().toString();


        // Price is optional: an empty value becomes "0" so the money check and parseDouble below
        // succeed.
        if(TextUtils.isEmpty(price))price="0";

        if(TextUtils.isEmpty(subtitle))
        {
            errorMsg("请输入标题");
        }
        else if(subtitle.length()>15)
        {
            errorMsg("输入标题过长，最多15个字");
        }
        else  if(TextUtils.isEmpty(describe))
        {
            errorMsg("请输入描述信息");
        }
        else if(describe.length()>300)
        {
            errorMsg("输入描述信息过长，最多300个字");
        }
        else  if(TextUtils.isEmpty(type))
        {
            errorMsg("请选择类别");
        }
        else  if(!TextUtils.isEmpty(price)&&!StringUtils.isMoneyNumber(price))
        {
            errorMsg("请输入正确的价格");
        }
        else if(TextUtils.isEmpty(contacts))
        {
            errorMsg("请输入联系人");
        }
        else  if(TextUtils.isEmpty(phone))
        {
            errorMsg("请输入联系电话");
        }
        else  if(!AppUtils.isMobileNum(phone)&&!AppUtils.checkTelephone(phone))
        {
            errorMsg("请确认联系电话");
        }
        else
        {

            SimpleDateFormat formater = new SimpleDateFormat("yyyy年MM月dd日 HH:mm:ss");
            formater.format(new Date());

            // Setting id makes this a modification of the loaded record. Location comes from the
            // provinceData, cityData and districtData fields, not from the position text.
            request.id=id;
            request.info_from="开鲁农牧业";
            request.title = subtitle;
            request.type_code = publish_code;
            request.provience = provinceData;
            request.city = cityData;
            request.district = districtData;
            request.content = describe;
            // Price is sent in Double's string form, e.g. "12" becomes "12.0" and the empty-price
            // default becomes "0.0".
            request.price = "" + Double.parseDouble(price);
            request.unit = priceunit;
            request.link_name = contacts;
            request.link_phone = phone;
            request.lon = longitude;
            request.lat = latitude;
            request.address_details = address_details;
            request.img_url = imgurl;
            request.phone=SESSION.getInstance().sid;
            request.source = "1";

            // The reply is handled in the API_modifySaleInfo branch of OnMessageResponse.
            publishModel.editSale(request);


        }

    }

    /**
     * Copies the loaded record into the form and shared fields. The record's lon and lat must be
     * numeric strings for parseDouble.
     */
    void updateData()
    {
        SALELIST route=saleDetailModel.data;
        text_subtitle.setText(route.title);
        text_describe.setText(route.content);
        text_type.setText(route.sale_type);
        text_price.setText(route.price);
        text_unit.setText(route.unit);
        text_contacts.setText(route.linkUser);
        text_phone.setText(route.linkPhone);
        text_position.setText(route.addressDetails);
        provinceData = route.provience;
        cityData = route.city;
        districtData = route.district;
        longitude = Double.parseDouble(route.lon);
        latitude = Double.parseDouble(route.lat);
        publish_code=route.type_code;

        // Splits the stored comma-joined URLs into the image list, e.g. "R1,R2" becomes two
        // entries. The local imagePaths hides the field, and loadAdpater copies it into the field.
        if (!TextUtils.isEmpty(route.imgUrl)) {
            String[] imgs = route.imgUrl.split(",");
            ArrayList<String> imagePaths = new ArrayList<>();
            imagePaths.addAll(Arrays.asList(imgs));
            loadAdpater(imagePaths);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

    }


    private class GridAdapter extends BaseAdapter {
        private ArrayList<String> listUrls;
        private LayoutInflater inflater;

        public GridAdapter(ArrayList<String> listUrls) {
            this.listUrls = listUrls;
            if (listUrls.size() == 4) {
                listUrls.remove(listUrls.size() - 1);
            }
            inflater = LayoutInflater.from(E02_EditSellActivity.this);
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
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = inflater.inflate(R.layout.item_image, parent, false);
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


    AlertDialog dialog;

    /**
     * Shows a list dialog; tapping an item puts its text into text_type and closes the dialog. The
     * dialog field is assigned by create before show, so it is set before any item can be tapped.
     */
    private void showDialog(String title, final ArrayList<String> datalist)
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(this,3);
        // 获取布局
        View view = LayoutInflater.from(this).inflate(R.layout.dialog, null);
        // 把布局设置给dialog
        builder.setView(view);

        TextView text_title=(TextView)view.findViewById(R.id.text_title);
        text_title.setText(title);

        // 获取布局中的文件
        ListView listview = (ListView) view.findViewById(R.id.listview);

         DialogAdapter adapter=new DialogAdapter(this,datalist);
         listview.setAdapter(adapter);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                text_type.setText(datalist.get(position));
                dialog.dismiss();
            }
        });

        dialog = builder.create();
        Window dialogWindow = dialog.getWindow();
        dialog.show();
        // 获取屏幕尺寸
        Display d = this.getWindowManager().getDefaultDisplay();
        // 获取对话框当前的参数值
        WindowManager.LayoutParams p = dialogWindow.getAttributes();
        // 设置居中
        p.gravity = Gravity.CENTER;
        // 宽度设为屏幕的0.8
        p.width = (int) (d.getWidth() * 0.8);
        // 最后把属性设置给窗口
        dialogWindow.setAttributes(p);

    }



    /**
     * 选择拍照或从相册获取返回结果
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or empty results are ignored, so backing out of a picker leaves every field
        // unchanged.
        if(resultCode!=RESULT_OK) return;
        if(data==null) return;
            switch (requestCode) {
                // Takes the three region names, the display address and the coordinates; missing
                // coordinates fall back to the current location.
                case SelectAddressActivity.REQUEST_CODE:
                    provinceData=data.getStringExtra("province");
                    cityData=data.getStringExtra("city");
                    districtData=data.getStringExtra("district");
                    text_position.setText(data.getStringExtra("address"));
                    latitude=data.getDoubleExtra("latitude",AppUtils.getCurrLatDouble(this));
                    longitude=data.getDoubleExtra("longitude",AppUtils.getCurrLonDouble(this));
                    break;
                case REQUEST_CAMERA_CODE:
                    // Only the first selected path is used, and it goes to cropping only when the
                    // file exists.
                    ArrayList<String> list = data.getStringArrayListExtra("select_result");
                    if (list.size() > 0) {
                        File file = new File(list.get(0));
                        if(file.exists()){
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

                    // The preview returns the paths that remain after any deletions, and they
                    // replace the whole list.
                    ArrayList<String> ListExtra = data.getStringArrayListExtra("preview_result");
                    loadAdpater(ListExtra);

                    break;
                case REQUEST_SALE_TYPE:
                    // An empty label leaves both the shown type and publish_code unchanged;
                    // otherwise both are replaced together.
                    String question = data.getStringExtra("publish_type");
                    if (!"".equals(question)) {
                        text_type.setText(question);
                        publish_code = data.getStringExtra("publish_code");
                    }
                    break;
                case REQUEST_UNIT:
                    String unit = data.getStringExtra("unit");
                    if (!"".equals(unit)) {
                        text_unit.setText(unit);
                    }
                    break;

                case WAIT_IMAGE_CROP:
                    // The cropped bitmap is read from the "data" extra. Images under 100 pixels on
                    // either side are rejected, e.g. 320 by 320 passes and 80 by 320 fails.
                    Bundle bundle = data.getExtras();
                    if (null != bundle) {
                        Bitmap bitmap = bundle.getParcelable("data");
                        if (null != bitmap) {
                            if (bitmap.getWidth() < 100 || bitmap.getHeight() < 100) {
                                errorMsg("图片太小，请重新选择");
                                return;
                            }
                            // The bitmap is written as a JPEG at quality 100 to a cache file named
                            // with the current milliseconds, so each crop gets its own file.
                            uploadFilePath = DataCleanManager
                                    .getCacheDir(E02_EditSellActivity.this) + "/image"
                                    + System.currentTimeMillis() + ".jpg";

                            FileOutputStream b = null;
                            try {
                                b = new FileOutputStream(uploadFilePath);
                                if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 100, b)) {
                                    // An empty path marks a failed write; the length check in
                                    // finally then skips adding it to the grid.
                                    uploadFilePath = "";
                                }
                            } catch (FileNotFoundException e) {
                                e.printStackTrace();
                                uploadFilePath = "";
                            } finally {
                                if (b != null) {
                                    try {
                                        b.flush();
                                        b.close();
                                        // Reached only when the stream was opened. The image is
                                        // added only after flush and close, so the file is
                                        // complete before the grid shows it.
                                        if (uploadFilePath != null
                                                && uploadFilePath.length() > 4) {
                                            loadAdpater(uploadFilePath);
                                        }
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }

                                }
                            }
                        }
                    }
                    break;
                // 拍照或相册选择的结果
                case 17:
                // Camera and gallery results from PhotoUtil both add the compressed path of the
                // first returned image.
                case 18:
                    PhotoUtil.getImageList(requestCode, data, new PhotoUtil.OnImageResult() {
                        @Override
                        public void onResultCamara(ArrayList<TImage> TImage) {
                            String CompressPath = TImage.get(0).getCompressPath();
                            loadAdpater(CompressPath);
                        }

                        @Override
                        public void onResultGalary(ArrayList<TImage> TImage) {
                            String CompressPath = TImage.get(0).getCompressPath();
                            loadAdpater(CompressPath);
                        }
                    });
                    break;

            }
    }
    @Override
    public void onAddressSelected(Province province, City city, County county) {
        this.province=province==null?"":province.name;
        this.city=city==null?"":city.name;
        this.county=county==null?"":county.name;
        text_position.setText(this.province+this.city+this.county);
        if(positionDialog!=null){
            positionDialog.dismiss();
        }
    }

    /**
     * Cache file of the last cropped image.
     */
    String uploadFilePath;
    /**
     * Remote image URLs kept between the submit click and the upload reply.
     */
    private String netImages="";
    @Override
    public void OnMessageResponse(String url, JSONObject jo, AjaxStatus status) throws JSONException {

        if(url.contains("/SaleService/API_modifySaleInfo"))
        {
            if(publishModel.lastStatus.error_code==200)
            {
                EventBus.getDefault().post(
                        new PublishMessageEvent());
                errorMsg("修改成功");
                setResult(RESULT_OK);
                finish();

            }
            else
            {
                errorMsg(publishModel.lastStatus.error_desc);
            }
        }
        else  if(url.endsWith("/ImageService/taxuploadimg"))
        {
            if(commonModel.lastStatus.error_code==200)
            {
                if(TextUtils.isEmpty(netImages)){
                    imgurl=commonModel.fullPath;
                }else{
                    imgurl=netImages+","+commonModel.fullPath;
                }
                submit();

            }
            else
            {
                errorMsg(commonModel.lastStatus.error_desc);
            }
        }


        // A record marked deleted shows a message and the form is not filled; otherwise updateData
        // copies the record in.
        if(url.contains("/SaleService/API_getSaleDetails"))
        {
            if(saleDetailModel.lastStatus.error_code==200)
            {
                if(saleDetailModel.data.status==0)
                {

                }
                if(saleDetailModel.data.deleted==1)
                {
                    errorMsg("信息已被删除");
                }else{

                    updateData();

                }
            }
            else
            {
                errorMsg(saleDetailModel.lastStatus.error_desc);
            }
        }
    }

    @Override
    public void onDestroy()
    {
        // Removes this activity from the three models it registered with in onCreate.
        super.onDestroy();
        publishModel.removeResponseListener(this);
        commonModel.removeResponseListener(this);
        saleDetailModel.removeResponseListener(this);
    }
}
