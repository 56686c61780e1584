/*
 * Stand-in for the Baidu map SDK, written for this project: keeps the map status; an animated
 * change is applied on the main looper and reported to the status listener (start, change,
 * finish) as the SDK does when an animation ends.
 */
package com.baidu.mapapi.map;

import android.os.Handler;
import android.os.Looper;

public class BaiduMap {

    public interface OnMapStatusChangeListener {
        /** Reason given when the user moved the map by a gesture. */
        int REASON_GESTURE = 1;

        /** Reason given when the app itself moved the map. */
        int REASON_DEVELOPER_ANIMATION = 3;

        void onMapStatusChangeStart(MapStatus status);

        void onMapStatusChangeStart(MapStatus status, int reason);

        void onMapStatusChange(MapStatus status);

        void onMapStatusChangeFinish(MapStatus status);
    }

    private final MapView view;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private MapStatus status;
    private OnMapStatusChangeListener listener;

    BaiduMap(MapView view, MapStatus status) {
        this.view = view;
        this.status = status;
    }

    public void animateMapStatus(final MapStatusUpdate update) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                MapStatus before = status;
                status = new MapStatus(update.target, update.zoom);
                view.showStatus(status);
                if (listener != null) {
                    listener.onMapStatusChangeStart(before);
                    listener.onMapStatusChangeStart(before, OnMapStatusChangeListener.REASON_DEVELOPER_ANIMATION);
                    listener.onMapStatusChange(status);
                    listener.onMapStatusChangeFinish(status);
                }
            }
        });
    }

    public void setOnMapStatusChangeListener(OnMapStatusChangeListener listener) {
        this.listener = listener;
    }
}
