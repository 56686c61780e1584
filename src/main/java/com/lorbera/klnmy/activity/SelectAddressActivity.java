/*
 * Lets the user pick a place on a Baidu map and returns its region, address and coordinates to the
 * caller. The map opens centred on the stored current position. Each time the map stops moving
 * while isFromAddressList is false, a GeoCoder reverse lookup on the map centre fills the region
 * fields, listAddress and the coordinates. Typing a keyword opens SelectAddressListActivity; the
 * point picked there recentres the map and is reverse geocoded, while the address text from the
 * list is kept. The confirm button sends the stored fields back with RESULT_OK.
 */
package com.lorbera.klnmy.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.lorbera.klnmy.AppUtils;
import com.lorbera.klnmy.FarmingApp;
import com.lorbera.klnmy.R;
import com.phychan.mylibrary.base.BaseActivity;

public class SelectAddressActivity extends BaseActivity implements OnGetGeoCoderResultListener, TextView.OnEditorActionListener {

    /**
     * Request code passed to startActivityForResult in start.
     */
    public static final int REQUEST_CODE = 144;
    View search;
    ImageView back_button;
    private BaiduMap mBaiduMap;
    GeoCoder mSearch = null;
    private MapView mapView;
    private EditText etSearch;
    /**
     * The region fields start from the current location stored by AppUtils, so confirming before
     * any lookup returns that region. Until a reverse-geocode result or a list pick sets them,
     * listAddress stays null and latitude and longitude stay 0.0.
     */
    String provinceData = AppUtils.getCurrProvince(FarmingApp.getInstance());
    String cityData = AppUtils.getCurrCity(FarmingApp.getInstance());
    String districtData = AppUtils.getCurrDistrict(FarmingApp.getInstance());
    String townData = "";
    String listAddress;
    double latitude;
    double longitude;
    /**
     * While true, the shown point came from the list. This stops onMapStatusChangeFinish from
     * starting its own lookup and stops the geocoder result from replacing listAddress. A map
     * gesture sets it back to false.
     */
    boolean isFromAddressList = false;   //是否是来自于搜索的地址列表

    public static void start(Activity context) {
        Intent starter = new Intent(context, SelectAddressActivity.class);
        context.startActivityForResult(starter, REQUEST_CODE);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_select_address;
    }

    @Override
    protected boolean isImmersiveMode() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        FarmingApp.getApplication().initdingwei();
        super.onCreate(savedInstanceState);
        // This call needs mapView to be assigned already; that happens in addMarkersToMap at the
        // end of init.
        mapView.onCreate(this,savedInstanceState);
    }

    @Override
    protected void init() {
        // The search view and the keyboard's search action both open SelectAddressListActivity
        // with the typed text, or show a prompt when the text is empty.
        findViewById(R.id.view_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(etSearch.getText().toString())) {
                    showMessage("请输入您要搜索的位置名称");
                } else {
                    SelectAddressListActivity.start(SelectAddressActivity.this, etSearch.getText().toString());
                }
            }
        });
        setTitleText(null);
        etSearch = (EditText) findViewById(R.id.et_search);
        etSearch.setOnEditorActionListener(this);
        findViewById(R.id.my_back_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SelectAddressActivity.this.finish();
            }
        });
        findViewById(R.id.tv_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // Province, city and district must all be non-empty before a result is returned.
                // Town is optional and is added only when present. The address extra is null if
                // nothing has filled listAddress yet.
                if (!TextUtils.isEmpty(provinceData) && !TextUtils.isEmpty(cityData) && !TextUtils.isEmpty(districtData)) {
                    intent.putExtra("province", provinceData);
                    intent.putExtra("city", cityData);
                    intent.putExtra("district", districtData);
                    intent.putExtra("address", listAddress);
                    if (!TextUtils.isEmpty(townData)) {
                        intent.putExtra("town", townData);
                    }
                    intent.putExtra("latitude", latitude);
                    intent.putExtra("longitude", longitude);
                    setResult(RESULT_OK, intent);
                    finish();
                } else {
                    showMessage("您尚未选择地区");
                }
            }
        });
        // This activity is the geocoder's listener, so reverse lookups come back in
        // onGetReverseGeoCodeResult.
        mSearch = GeoCoder.newInstance();
        mSearch.setOnGetGeoCodeResultListener(this);
        addMarkersToMap();
    }

    private void addMarkersToMap() {
        mapView = (MapView) findViewById(R.id.map);
        mBaiduMap = mapView.getMap();
        // 构建Marker图标
        BitmapDescriptor bitmap = BitmapDescriptorFactory.fromResource(R.drawable.ic_location_green_big);
        // The stored coordinates are strings; Double.parseDouble throws if either one is empty or
        // not numeric.
        double currentLat = Double.parseDouble(AppUtils.getCurrLat(this));
        double currentLon = Double.parseDouble(AppUtils.getCurrLon(this));
        // 构建MarkerOption
        OverlayOptions option = new MarkerOptions().position(new LatLng(currentLat, currentLon)).draggable(true);
        // Centres the map on the current position at zoom level 17.
        MapStatusUpdate u = MapStatusUpdateFactory.newLatLngZoom(new LatLng(currentLat, currentLon), 17f);
        mBaiduMap.animateMapStatus(u);
        mBaiduMap.setOnMapStatusChangeListener(new BaiduMap.OnMapStatusChangeListener() {
            @Override
            public void onMapStatusChangeStart(MapStatus mapStatus) {

            }

            @Override
            public void onMapStatusChangeStart(MapStatus mapStatus, int i) {
                // A user gesture means the address now comes from the geocoder, not from the list.
                if (i == BaiduMap.OnMapStatusChangeListener.REASON_GESTURE) {
                    isFromAddressList = false;
                }
            }

            @Override
            public void onMapStatusChange(MapStatus mapStatus) {

            }

            // The map centre (mapStatus.target) is looked up only while isFromAddressList is
            // false, so moving the map after a list pick does not start a second lookup.
            @Override
            public void onMapStatusChangeFinish(MapStatus mapStatus) {
                if (!isFromAddressList) {
                    mSearch.reverseGeoCode(new ReverseGeoCodeOption().location(mapStatus.target));
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        //在activity执行onResume时必须调用mMapView. onResume ()
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        //在activity执行onPause时必须调用mMapView. onPause ()
        mapView.onPause();
    }

    @Override
    protected void onDestroy() {
        // Releases the geocoder and the map view before the base class runs its own teardown.
        mSearch.destroy();
        mapView.onDestroy();
        super.onDestroy();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        //在activity执行onSaveInstanceState时必须调用mMapView.onSaveInstanceState(outState)
        mapView.onSaveInstanceState(outState);
    }

    @Override
    public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {
    }

    @Override
    public void onGetReverseGeoCodeResult(ReverseGeoCodeResult reverseGeoCodeResult) {
        // On success, the region fields and the coordinates always take the geocoder's values.
        // listAddress keeps the list's text when isFromAddressList is true, and the search box
        // then shows listAddress. A null result or any error leaves every field unchanged and
        // shows a toast.
        if (reverseGeoCodeResult != null && reverseGeoCodeResult.error == SearchResult.ERRORNO.NO_ERROR) {
            provinceData = reverseGeoCodeResult.getAddressDetail().province;
            cityData = reverseGeoCodeResult.getAddressDetail().city;
            districtData = reverseGeoCodeResult.getAddressDetail().district;
            townData = reverseGeoCodeResult.getAddressDetail().town;
            if (!isFromAddressList) {
                listAddress = reverseGeoCodeResult.getAddress();
            }
            latitude = reverseGeoCodeResult.getLocation().latitude;
            longitude = reverseGeoCodeResult.getLocation().longitude;
            etSearch.setText(listAddress);
        } else {
            Toast.makeText(this, "抱歉，未能找到结果", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        // Only the keyboard's search action is handled. It hides the keyboard and returns true
        // only when the list screen is started, so the event is not consumed for empty text or for
        // other actions.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            //收起键盘
            InputMethodManager inputMethodManager = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(this.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            if (TextUtils.isEmpty(etSearch.getText().toString())) {
                showMessage("请输入您要搜索的位置名称");
                return false;
            } else {
                SelectAddressListActivity.start(this, etSearch.getText().toString());
                return true;
            }
        }
        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A picked point sets isFromAddressList first, so the lookup and map move that follow keep
        // its address. Missing coordinates default to 0. The lookup then refreshes the region
        // fields, and its location overwrites latitude and longitude.
        if (requestCode == SelectAddressListActivity.SELECTADDRESS_REQUESTCODE && resultCode == RESULT_OK) {
            isFromAddressList = true;
            latitude = data.getDoubleExtra("latitude", 0);
            longitude = data.getDoubleExtra("longitude", 0);
            listAddress = data.getStringExtra("address");
            mSearch.reverseGeoCode(new ReverseGeoCodeOption().location(new LatLng(latitude, longitude)));
            MapStatusUpdate u = MapStatusUpdateFactory.newLatLngZoom(new LatLng(latitude, longitude), 17f);
            mBaiduMap.animateMapStatus(u);
        }
    }
}
