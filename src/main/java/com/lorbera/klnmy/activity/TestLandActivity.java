/*
 * Runs the soil-test screen. On start it asks for any runtime permissions not yet granted, starts
 * the app's location service, prompts the user to turn on GPS if it is off, and asks the server
 * for the user's previously bound plot. The server reply leads either to a web page for the last
 * plot or to a dialog for choosing a crop and area, which addMeasure posts back. The two location
 * buttons open a web page built from current coordinates. Without network, a system GPS fix is
 * cached in AppLocalCache. A later press with network reverse-geocodes that cached fix through
 * parseGPS and onGetReverseGeoCodeResult, which open ShowInfoActivity and clear the cache.
 */
package com.lorbera.klnmy.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.lorbera.klnmy.AppLocalCache;
import com.lorbera.klnmy.AppUtils;
import com.lorbera.klnmy.FarmingApp;
import com.lorbera.klnmy.R;
import com.lorbera.klnmy.api.data.SESSION;
import com.lorbera.klnmy.http.OnHttpResultListener;
import com.lorbera.klnmy.http.RetrofitClient;
import com.lorbera.klnmy.http.requestBean.AddMeasureRequestBean;
import com.lorbera.klnmy.http.requestBean.GetMeasure;
import com.lorbera.klnmy.http.resultBean.GetMeasureResultBean;
import com.lorbera.klnmy.http.resultBean.HttpResult;
import com.lorbera.klnmy.utils.DialogUtil;

import java.util.ArrayList;
import java.util.List;

import org.melvetro.activity.BaseActivity;

import retrofit2.Call;

/**
 * Serves as the click listener for the back, auto-position and map-position views, and as the
 * listener for results of the GeoCoder created in parseGPS.
 */
public class TestLandActivity extends BaseActivity implements View.OnClickListener , OnGetGeoCoderResultListener {

    private RelativeLayout auto_position;
    private RelativeLayout map_position;

    private ImageView btn_back;
    private final int SING_CHOICE_DIALOG = 1;
    /**
     * Crop text view of the most recent selectCrop dialog; each call reassigns it, and
     * onActivityResult writes the chosen crop into it.
     */
    TextView et;
    List<String> list = new ArrayList<>();
    List<String> list1= new ArrayList<>();
    /**
     * Created on first use in parseGPS and released and nulled in onDestroy, so it is non-null
     * only between those points.
     */
    private GeoCoder mSearch = null;   //地理编码检索实例
    /**
     * Sent by addMeasure; starts at this default and is replaced by the crop picker's result in
     * onActivityResult, even with an empty string.
     */
    String crop_code = "YUMI_CODE";
    /**
     * Default area of 100; the confirm button in selectCrop overwrites it with the parsed user
     * input before addMeasure runs.
     */
    int measure_area = 100;
    /**
     * Public static, so these values outlive this activity instance. getLocationInfo sets the
     * coordinates from each non-null fix, even a zero one. onGetReverseGeoCodeResult sets address.
     */
    public static String address = "";
    public static double longitude = 0, latitude = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must run before setContentView, otherwise the platform throws.
        requestWindowFeature(1);
        setContentView(R.layout.activity_test_land);
        // Order matters: bindEvents dereferences the views that bindViews looks up, and bindViews
        // also starts the permission, GPS and getMeasure flow.
        bindViews();
        bindEvents();
    }

    private void bindViews() {
        auto_position = findViewById(R.id.auto_position);
        map_position = findViewById(R.id.map_position);

        btn_back = findViewById(R.id.img_back);
        // Runtime permissions exist only from API 23; on older devices they are granted at
        // install, so the whole check is skipped.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int location1 = checkSelfPermission(Manifest.permission.READ_PHONE_STATE);
            int sms = checkSelfPermission(Manifest.permission.RECEIVE_SMS);
            int sms1 = checkSelfPermission(Manifest.permission.READ_SMS);
            int contact = checkSelfPermission(Manifest.permission.READ_CONTACTS);
            int read_sdcard = checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE);
            int location = checkSelfPermission(Manifest.permission.CAMERA);
            int ACCcoarseLocation = checkSelfPermission(android.Manifest.permission.ACCESS_COARSE_LOCATION);
            int ACCfineLocation = checkSelfPermission(android.Manifest.permission.ACCESS_FINE_LOCATION);
            // Gains one bit per missing permission and is then used as the request code; for
            // example, only coarse and fine location missing gives 64 | 128 = 192. All eight bits
            // set gives at most 255.
            int REQUEST_PERMISSION_CODE = 0;
            ArrayList<String> permission = new ArrayList<String>();
            if (location1 != PackageManager.PERMISSION_GRANTED) {
                REQUEST_PERMISSION_CODE |= 1;
                permission.add(Manifest.permission.READ_PHONE_STATE);
            }

            if (sms != PackageManager.PERMISSION_GRANTED) {
                REQUEST_PERMISSION_CODE |= 2;
                permission.add(Manifest.permission.RECEIVE_SMS);
            }

            if (sms1 != PackageManager.PERMISSION_GRANTED) {
                REQUEST_PERMISSION_CODE |= 4;
                permission.add(Manifest.permission.READ_SMS);
            }

            if (contact != PackageManager.PERMISSION_GRANTED) {
                REQUEST_PERMISSION_CODE |= 8;
                permission.add(Manifest.permission.READ_CONTACTS);
            }

            if (read_sdcard != PackageManager.PERMISSION_GRANTED) {
                REQUEST_PERMISSION_CODE |= 16;
                permission.add(Manifest.permission.READ_EXTERNAL_STORAGE);
            }

            if (location != PackageManager.PERMISSION_GRANTED) {
                REQUEST_PERMISSION_CODE |= 32;
                permission.add(Manifest.permission.CAMERA);
            }

            if (ACCcoarseLocation != PackageManager.PERMISSION_GRANTED) {
                REQUEST_PERMISSION_CODE |= 64;
                permission.add(android.Manifest.permission.ACCESS_COARSE_LOCATION);
            }

            if (ACCfineLocation != PackageManager.PERMISSION_GRANTED) {
                REQUEST_PERMISSION_CODE |= 128;
                permission.add(android.Manifest.permission.ACCESS_FINE_LOCATION);
            }

            // A code greater than zero means at least one bit was set, so the list is non-empty
            // exactly when a request is made.
            if (REQUEST_PERMISSION_CODE > 0) {
                // Sizing the array to the list lets toArray fill it in place rather than allocate
                // another.
                String[] pe = new String[permission.size()];
                requestPermissions(permission.toArray(pe), REQUEST_PERMISSION_CODE);
            }
        }
        //初始化定位服务获取位置
        ((FarmingApp) getApplication()).locationService.start();
        // This GPS prompt and the getMeasure call below are independent, so both dialogs can be on
        // screen together when GPS is off.
        LocationManager alm = (LocationManager) this.getSystemService(Context.LOCATION_SERVICE);
        if (!alm.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            final Dialog dialog = new Dialog(this, R.style.myDialogTheme);
            View locationView = LayoutInflater.from(this).inflate(R.layout.common_dialog_location, null);
            dialog.setContentView(locationView);
            dialog.setCanceledOnTouchOutside(true);
            TextView et = (TextView) locationView.findViewById(R.id.input_et);
            TextView titleTv = (TextView) locationView.findViewById(R.id.title_dialog);
            TextView sureBt = (TextView) locationView.findViewById(R.id.btn_sure);
            TextView cancleBt = (TextView) locationView.findViewById(R.id.btn_cancle);
            cancleBt.setTextColor(getResources().getColor(R.color.black));
            titleTv.setText("GPS定位");
            et.setText("请开启GPS定位，GPS定位将为您提供更准确的测土数据！");
            sureBt.setText("确定");
            cancleBt.setText("取消");
            sureBt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Request code 0 reaches onActivityResult, which handles only 102, so
                    // returning from settings does nothing there.
                    Intent i = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                    //此为设置完成后返回到获取界面
                    startActivityForResult(i, 0);
                    dialog.dismiss();
                }
            });
            cancleBt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            dialog.show();
        }

        // Runs whether or not GPS is enabled; its reply decides which plot dialog appears.
        getMeasure();
    }

    //添加土壤数据
    public void addMeasure(){
        // Builds the bind request from the location values AppUtils reports, the session user id,
        // and the crop_code and measure_area chosen in selectCrop; the measure type is fixed at
        // "1". Called only from the selectCrop confirm button.
        AddMeasureRequestBean addMeasureRequestBean = new AddMeasureRequestBean();
        addMeasureRequestBean.setInfo_from("开鲁农牧业");
        addMeasureRequestBean.setProvince(AppUtils.getLocationProvince(TestLandActivity.this));
        addMeasureRequestBean.setCity(AppUtils.getLocationCity(TestLandActivity.this));
        addMeasureRequestBean.setDistrict(AppUtils.getLocationDistrict(TestLandActivity.this));
        addMeasureRequestBean.setLat(AppUtils.getCurrLat(TestLandActivity.this));
        addMeasureRequestBean.setLon(AppUtils.getCurrLon(TestLandActivity.this));
        addMeasureRequestBean.setUserid(SESSION.getInstance().uid);
        addMeasureRequestBean.setCrop_code(crop_code);
        addMeasureRequestBean.setMeasureArea(measure_area);
        addMeasureRequestBean.setMeasureType("1");
        // Asynchronous: only a successful result shows a toast, and an unsuccessful result or a
        // network failure shows nothing.
        RetrofitClient.getInstance().addMeasure(this, addMeasureRequestBean, new OnHttpResultListener<HttpResult>() {
            @Override
            public void onResponse(Call<HttpResult> call, HttpResult addMeasureResultBean) {
                if (addMeasureResultBean.isSuccessful()){
                    Toast.makeText(TestLandActivity.this,"绑定成功",Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<HttpResult> call, Throwable t) {

            }
        });
    }

    //通过userId获取绑定地块信息
    public void getMeasure(){
        // Has three outcomes. A successful reply with data offers to reuse the last plot. A
        // successful reply without data, an unsuccessful reply or a network failure each show the
        // same prompt, which leads to selectCrop.
        GetMeasure getMeasure = new GetMeasure();
        getMeasure.setInfo_from("开鲁农牧业");
        getMeasure.setUserid(SESSION.getInstance().uid);
        RetrofitClient.getInstance().getMeasure(this, getMeasure, new OnHttpResultListener<HttpResult<GetMeasureResultBean>>() {
            @Override
            public void onResponse(Call<HttpResult<GetMeasureResultBean>> call, HttpResult<GetMeasureResultBean> GetMeasureResultBean) {
                if (GetMeasureResultBean.isSuccessful()) {
                    if (GetMeasureResultBean.getData()!=null){
                        // The reuse dialog's onOk opens the web page for the stored plot, and its
                        // off callback goes to selectCrop so the user can bind a different plot.
                        new DialogUtil(TestLandActivity.this) {
                            @Override
                            protected void onOk() {
                                Intent intent = new Intent(TestLandActivity.this, HtmlViewActivity.class);
                                // Longitude goes in jingdu and latitude in weidu; province, city
                                // and district are joined and passed through Uri.encode, so
                                // non-ASCII and reserved characters are percent-encoded in the
                                // query.
                                intent.putExtra("link", "http://land.example/home/index?jingdu=" + GetMeasureResultBean.getData().getLon() + "&weidu=" + GetMeasureResultBean.getData().getLat() +
                                        "&city=" + Uri.encode(AppUtils.getLocationProvince(TestLandActivity.this) + AppUtils.getLocationCity(TestLandActivity.this) + AppUtils.getLocationDistrict(TestLandActivity.this)) + "&user_id=0");
                                intent.putExtra("title", "施肥方案查询");
                                TestLandActivity.this.startActivity(intent);
                            }
                            @Override
                            protected void off() {
                                selectCrop();
                            }
                            @Override
                            protected void onOk1(String name) {

                            }
                        }.showDialog2("提示", "是否使用上次测土地块？", "确定", "绑定其他地块");
                    }else {
                        // No stored plot yet: onOk moves straight to the crop and area dialog, and
                        // off does nothing.
                        new DialogUtil(TestLandActivity.this) {
                            @Override
                            protected void onOk() {
                                selectCrop();
                            }
                            @Override
                            protected void off() {

                            }
                            @Override
                            protected void onOk1(String name) {

                            }
                        }.showDialog3("提示", "填写此信息将有助于您更好的享受服务", "确定", "取消");
                    }
                }else {
                    // An unsuccessful reply is handled exactly like an empty one.
                    new DialogUtil(TestLandActivity.this) {
                        @Override
                        protected void onOk() {
                            selectCrop();
                        }
                        @Override
                        protected void off() {

                        }
                        @Override
                        protected void onOk1(String name) {

                        }
                    }.showDialog3("提示", "填写此信息将有助于您更好的享受服务", "确定", "取消");
                }
            }

            @Override
            public void onFailure(Call<HttpResult<GetMeasureResultBean>> call, Throwable t) {
                // A network failure also falls back to the same prompt, so the user can still bind
                // a plot.
                new DialogUtil(TestLandActivity.this) {
                    @Override
                    protected void onOk() {
                        selectCrop();
                    }
                    @Override
                    protected void off() {

                    }
                    @Override
                    protected void onOk1(String name) {

                    }
                }.showDialog3("提示", "填写此信息将有助于您更好的享受服务", "确定", "取消");
            }
        });
    }

    /**
     * Shows a dialog that neither a touch outside nor the back key can close. It leaves the screen
     * only through cancel, which also finishes the activity, or through a confirm with valid
     * input.
     */
    private void selectCrop() {
        final Dialog dialog = new Dialog(this, R.style.myDialogTheme);
        View locationView = LayoutInflater.from(this).inflate(R.layout.band_area_dialog, null);
        dialog.setContentView(locationView);
        dialog.setCanceledOnTouchOutside(false);
        // Stored in the field rather than a local so onActivityResult can fill it after the crop
        // picker returns.
        et = (TextView) locationView.findViewById(R.id.crop_tv);
        EditText measureArea = (EditText) locationView.findViewById(R.id.measure_area);
        TextView sureBt = (TextView) locationView.findViewById(R.id.btn_sure);
        TextView cancleBt = (TextView) locationView.findViewById(R.id.btn_cancle);
        // 屏蔽返回键关闭对话框
        DialogInterface.OnKeyListener keylistener = new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Returns true, consuming the event, for the first back press, where repeat count
                // is 0. Held-key repeats return false, but setCancelable(false) below still keeps
                // the dialog open.
                return keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0;
            }
        };
        dialog.setOnKeyListener(keylistener);
        dialog.setCancelable(false);
        et.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent cropIntent = new Intent(TestLandActivity.this, C04_ChooseCropActivity1.class);
                // Request code 102 is the only one onActivityResult acts on.
                startActivityForResult(cropIntent, 102);
            }
        });
        cancleBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancelling here ends the whole screen, not just the dialog.
                dialog.dismiss();
                TestLandActivity.this.finish();
            }
        });
        sureBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks the crop first, then the area, so the user sees at most one message per
                // press.
                if (TextUtils.isEmpty(et.getText().toString())) {
                    errorMsg("请选择作物");
                }else if (TextUtils.isEmpty(measureArea.getText().toString())){
                    errorMsg("请输入亩数");
                }else {
                    // Only emptiness is checked above; parseInt turns "12" into 12 but throws
                    // NumberFormatException on text such as "2.5".
                    measure_area = Integer.parseInt(measureArea.getText().toString());
                    addMeasure();
                    // addMeasure is asynchronous, so the dialog closes before the server answers.
                    dialog.dismiss();
                }
            }
        });
        dialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 0, from the location-settings screens, falls through untouched.
        if (requestCode == 102) {
            // A null intent, as when the picker is left without a choice, leaves both the text and
            // crop_code unchanged.
            if (data != null) {
                String result = data.getStringExtra("crop");
                if (!TextUtils.isEmpty(result)) {
                    et.setText(result);
                } else {
                    et.setText("");
                }
                // A missing code clears crop_code instead of keeping the previous value, so the
                // default is lost once the picker returns any intent.
                if (!TextUtils.isEmpty(data.getStringExtra("crop_code"))) {
                    crop_code = data.getStringExtra("crop_code");
                } else {
                    crop_code = "";
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        ((LocationManager) getSystemService(Context.LOCATION_SERVICE)).removeUpdates(locationListener);
        // The GPS listener has been detached just above; the geocoder exists only if parseGPS ran,
        // and is released and nulled before the superclass teardown.
        if (mSearch != null) {
            mSearch.destroy();
            mSearch = null;
        }
        super.onDestroy();
    }

    /**
     * All three views share this activity's onClick, which switches on the view id.
     */
    private void bindEvents() {
        btn_back.setOnClickListener(this);
        auto_position.setOnClickListener(this);
        map_position.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.auto_position:// 自动获取当前位置
                // Three paths. With network and a cached offline fix, it reverse-geocodes the fix.
                // With network and no cached fix, it opens the web page for the current position.
                // With no network, it goes to settingGPS.
                if (isNetworkConnected(TestLandActivity.this)) {
                    // Empty strings mean no cached fix, because onGetReverseGeoCodeResult resets
                    // both values to "" after using them.
                    if (!AppLocalCache.getLongitude().equals("") && (!AppLocalCache.getLatitude().equals(""))) {
                        parseGPS();
                    } else {
                        Intent intent = new Intent(TestLandActivity.this, HtmlViewActivity.class);
                        intent.putExtra("link", "http://land.example/home/index?jingdu=" + AppUtils.getCurrLonDouble(TestLandActivity.this) + "&weidu=" + AppUtils.getCurrLatDouble(TestLandActivity.this) +
                                "&city=" + Uri.encode(AppUtils.getLocationProvince(TestLandActivity.this) + AppUtils.getLocationCity(TestLandActivity.this) + AppUtils.getLocationDistrict(TestLandActivity.this)) + "&user_id=0");
                        intent.putExtra("title", "施肥方案查询");
                        // Passes the same coordinates and region text as extras too, besides
                        // embedding them in the link.
                        intent.putExtra("jingdu", AppUtils.getCurrLonDouble(TestLandActivity.this));
                        intent.putExtra("weidu", AppUtils.getCurrLatDouble(TestLandActivity.this));
                        intent.putExtra("addressStr", AppUtils.getLocationProvince(TestLandActivity.this) + AppUtils.getLocationCity(TestLandActivity.this) + AppUtils.getLocationDistrict(TestLandActivity.this));
                        startActivity(intent);
                    }
                } else {
                    settingGPS(TestLandActivity.this);
                }
                break;
            case R.id.map_position:
                // The map picker is a web page, so it needs network; otherwise only a toast is
                // shown.
                if (isNetworkConnected(TestLandActivity.this)) {
                    Intent intent = new Intent(TestLandActivity.this, HtmlViewActivity.class);
                    intent.putExtra("link", "http://land.example/home/i?jingdu=" + AppUtils.getCurrLonDouble(TestLandActivity.this)
                            + "&weidu=" + AppUtils.getCurrLatDouble(TestLandActivity.this) + "&user_id=0");
                    intent.putExtra("title", "位置选择");
                    startActivity(intent);
                } else {
                    Toast.makeText(TestLandActivity.this, "当前网络不可用，请链接网络！", Toast.LENGTH_LONG).show();
                }
                break;
        }
    }

    /**
     * Returns false for a null context or when there is no active network, and otherwise returns
     * whether the active network is available.
     */
    public boolean isNetworkConnected(Context context) {
        if (context != null) {
            ConnectivityManager mConnectivityManager = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
            if (mNetworkInfo != null) {
                return mNetworkInfo.isAvailable();
            }
        }
        return false;
    }

    //通过系统GPS定位
    @SuppressLint("MissingPermission")
    private void GPS() {
        // Without fine-location permission, it shows a toast and returns before touching
        // LocationManager.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                && checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            Toast.makeText(TestLandActivity.this, "未获得定位权限，无法定位！", Toast.LENGTH_LONG).show();
            return;
        }
        LocationManager locationManager = (LocationManager) this.getSystemService(Context.LOCATION_SERVICE);
        String provider = LocationManager.GPS_PROVIDER;
        // May return null or an old fix; getLocationInfo treats null as still locating.
        Location location = locationManager.getLastKnownLocation(provider); // 通过GPS获取位置
        getLocationInfo(location);
        // Asks for updates at least 2000 ms apart with a 0 m minimum distance; the listener
        // removes itself after the first update.
        locationManager.requestLocationUpdates(provider, 2000, 0, locationListener);
    }

    //显示GPS定位结果，并缓存经纬度
    private void getLocationInfo(Location location) {
        // Each call inflates a new dialog. Confirm only dismisses it, while cancel finishes the
        // activity. A fix with both coordinates non-zero is cached as strings and reported as a
        // success, and anything else shows the locating message. For example, 40.5 and 120.25 are
        // saved as "40.5" and "120.25".
        final Dialog dialog = new Dialog(this, R.style.myDialogTheme);
        View locationView = LayoutInflater.from(this).inflate(R.layout.common_dialog_location, null);
        dialog.setContentView(locationView);
        dialog.setCanceledOnTouchOutside(true);
        TextView et = (TextView) locationView.findViewById(R.id.input_et);
        TextView titleTv = (TextView) locationView.findViewById(R.id.title_dialog);
        TextView sureBt = (TextView) locationView.findViewById(R.id.btn_sure);
        TextView cancleBt = (TextView) locationView.findViewById(R.id.btn_cancle);
        titleTv.setText("GPS定位");
        sureBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        cancleBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TestLandActivity.this.finish();
            }
        });
        if (location != null) {
            longitude = location.getLongitude();    // 当前位置的经度
            latitude = location.getLatitude();        // 当前位置的纬度
            // A zero on either axis counts as no fix, so nothing is cached. This also applies to a
            // real position exactly on the equator or prime meridian.
            if (longitude!=0 && latitude!=0){
                AppLocalCache.saveLongitude(String.valueOf(longitude));
                AppLocalCache.saveLatitude(String.valueOf(latitude));
                et.setText("定位成功！请连接网络并上传数据！");
                dialog.show();
            }else {
                et.setText("定位中...\n可能需要3分钟，请移动到开阔地区！");
                dialog.show();
            }
        } else {
            et.setText("定位中...\n可能需要3分钟，请移动到开阔地区！");
            dialog.show();
        }
    }

    // 设置定位的经纬度变换取值
    private final LocationListener locationListener = new LocationListener() {

        // Status changes need no handling here.
        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        // Enabling or disabling the provider shows the locating dialog by passing a null location.
        @Override
        public void onProviderEnabled(String provider) {
            getLocationInfo(null);
        }

        @Override
        public void onProviderDisabled(String provider) {
            getLocationInfo(null);
        }

        // Shows the new fix and caches it if valid, then unregisters, so only the first update
        // after GPS() is handled.
        @Override
        public void onLocationChanged(Location location) {
            getLocationInfo(location);
            Toast.makeText(TestLandActivity.this,"位置已改变",Toast.LENGTH_LONG).show();
            ((LocationManager) getSystemService(Context.LOCATION_SERVICE)).removeUpdates(this);
        }
    };

    // GPS已开启则直接定位，否则提示开启GPS
    public void settingGPS(Context pContext) {
        // Reached from the no-network branch. If the GPS provider is on, it locates directly
        // through GPS(). Otherwise it shows a prompt whose confirm opens location settings and
        // whose cancel finishes the activity.
        LocationManager dm = (LocationManager) pContext.getSystemService(Context.LOCATION_SERVICE);
        if (dm.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            GPS();
        } else {
            final Dialog dialog = new Dialog(this, R.style.myDialogTheme);
            View locationView = LayoutInflater.from(this).inflate(R.layout.common_dialog_location, null);
            dialog.setContentView(locationView);
            dialog.setCanceledOnTouchOutside(true);
            TextView et = (TextView) locationView.findViewById(R.id.input_et);
            TextView titleTv = (TextView) locationView.findViewById(R.id.title_dialog);
            TextView sureBt = (TextView) locationView.findViewById(R.id.btn_sure);
            TextView cancleBt = (TextView) locationView.findViewById(R.id.btn_cancle);
            cancleBt.setTextColor(getResources().getColor(R.color.black));
            titleTv.setText("GPS定位");
            et.setText("当前无网络，请开启GPS后，再自动定位！");
            sureBt.setText("确定");
            cancleBt.setText("取消");
            sureBt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Unlike the prompt in bindViews, this one is not dismissed, so it is still
                    // showing on return from settings.
                    Intent i = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                    //此为设置完成后返回到获取界面
                    startActivityForResult(i, 0);
                }
            });
            cancleBt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    TestLandActivity.this.finish();
                }
            });
            dialog.show();
        }
    }

    /**
     * Reverse-geocodes the cached offline fix; the result arrives asynchronously in
     * onGetReverseGeoCodeResult. The caller has already checked that both cached strings are
     * non-empty, and non-numeric text would make Float.valueOf throw.
     */
    public void parseGPS() {
        // 初始化搜索模块，注册事件监听
        if (mSearch == null) {
            mSearch = GeoCoder.newInstance();
            mSearch.setOnGetGeoCodeResultListener(this);
        }
        // Parsing through Float keeps about seven significant digits, so "121.123456789" becomes
        // about 121.12346 before it widens to double.
        LatLng ptCenter = new LatLng(Float.valueOf(AppLocalCache.getLatitude()), Float.valueOf(AppLocalCache.getLongitude()));
        // 反Geo搜索
        mSearch.reverseGeoCode(new ReverseGeoCodeOption()
                .location(ptCenter));
    }

    /**
     * Required by the listener interface; it shows the found coordinates in a toast or a not-found
     * message.
     */
    @Override
    public void onGetGeoCodeResult(GeoCodeResult result) {
        if (result == null
                || result.error != SearchResult.ERRORNO.NO_ERROR) {
            Toast.makeText(TestLandActivity.this, "抱歉，未能找到结果", Toast.LENGTH_LONG).show();
            return;
        }
        //获取地理编码结果
        String strInfo = String.format("纬度：%f 经度：%f",result.getLocation().latitude, result.getLocation().longitude);
        Toast.makeText(this, strInfo, Toast.LENGTH_LONG).show();
    }

    @Override
    public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
        // On a null or failed result the cache is kept, so the next press with network tries
        // again.
        if (result == null
                || result.error != SearchResult.ERRORNO.NO_ERROR) {
            Toast.makeText(TestLandActivity.this, "抱歉，未能找到结果", Toast.LENGTH_LONG).show();
            return;
        }

        // Joins province, city and district with no separator into the static address.
        address  = result.getAddressDetail().province
        + result.getAddressDetail().city
        + result.getAddressDetail().district;
        Intent intent = new Intent(TestLandActivity.this, ShowInfoActivity.class);
        // The cached strings must be parsed before they are cleared below; parsing "" would throw
        // NumberFormatException.
        intent.putExtra("jingdu", Double.parseDouble(AppLocalCache.getLongitude()));
        intent.putExtra("weidu", Double.parseDouble(AppLocalCache.getLatitude()));
        intent.putExtra("addressStr", address);
        startActivity(intent);
        // Clearing the cache sends the next auto-position press to the web-page branch instead of
        // reverse geocoding.
        AppLocalCache.saveLongitude("");          // 将缓存设为初始值
        AppLocalCache.saveLatitude("");          // 将缓存设为初始值
        Toast.makeText(this, "你上次的离线位置是：" + address, Toast.LENGTH_LONG).show();
    }
}
