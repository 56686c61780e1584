package com.lorbera.klnmy.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.lorbera.klnmy.R;

import org.melvetro.activity.BaseActivity;

/**
 * Where a service or demand is: the map centred on the place the detail screens pass ("lat",
 * "lon" as the record holds them, text), under the record's name ("name").
 */
public class AddressActivity extends BaseActivity implements View.OnClickListener {
    MapView mapView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_address);
        findViewById(R.id.img_back).setOnClickListener(this);
        String name = getIntent().getStringExtra("name");
        ((TextView) findViewById(R.id.text_title)).setText(TextUtils.isEmpty(name) ? "位置" : name);
        mapView = (MapView) findViewById(R.id.map);
        mapView.onCreate(this, savedInstanceState);
        TextView addressTv = (TextView) findViewById(R.id.address_tv);
        Double lat = parse(getIntent().getStringExtra("lat"));
        Double lon = parse(getIntent().getStringExtra("lon"));
        if (lat != null && lon != null) {
            BaiduMap map = mapView.getMap();
            map.animateMapStatus(MapStatusUpdateFactory.newLatLngZoom(new LatLng(lat, lon), 16f));
            addressTv.setText(name + "  (" + lat + ", " + lon + ")");
        } else {
            addressTv.setText("暂无位置信息");
        }
    }

    private static Double parse(String value) {
        if (TextUtils.isEmpty(value)) {
            return null;
        }
        try {
            return Double.valueOf(value.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.img_back) {
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        mapView.onPause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        mapView.onDestroy();
        super.onDestroy();
    }
}
