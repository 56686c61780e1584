/*
 * Stand-in for the Baidu map SDK, written for this project: a plain FrameLayout that shows the
 * map's centre and zoom as text (no tiles) and hands out its BaiduMap.
 */
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.baidu.mapapi.PlaceTable;

import java.util.Locale;

public class MapView extends FrameLayout {
    private final TextView label;
    private final BaiduMap map;

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.rgb(0xE6, 0xF0, 0xDC));
        label = new TextView(context);
        label.setTextColor(Color.DKGRAY);
        addView(label, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        MapStatus start = new MapStatus(PlaceTable.home().location, 12f);
        map = new BaiduMap(this, start);
        showStatus(start);
    }

    public BaiduMap getMap() {
        return map;
    }

    void showStatus(MapStatus status) {
        label.setText(String.format(Locale.US, "%.5f, %.5f  (zoom %.0f)", status.target.latitude, status.target.longitude, status.zoom));
    }

    public void onCreate(Context context, Bundle savedInstanceState) {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    public void onDestroy() {
    }
}
