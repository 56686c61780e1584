/*
 * Stand-in for the Baidu location SDK, written for this project: start() delivers one network
 * fix, the first place of the stand-in place list (开鲁县), to the registered listeners on the
 * main looper; requestLocation() delivers it again while started.
 */
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.PlaceTable;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {
    private final List<BDAbstractLocationListener> listeners = new ArrayList<BDAbstractLocationListener>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private LocationClientOption option = new LocationClientOption();
    private boolean started;

    public LocationClient(Context context) {
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public LocationClientOption getLocOption() {
        return option;
    }

    public void registerLocationListener(BDAbstractLocationListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unRegisterLocationListener(BDAbstractLocationListener listener) {
        listeners.remove(listener);
    }

    public boolean isStarted() {
        return started;
    }

    public void start() {
        if (!started) {
            started = true;
            deliver();
        }
    }

    public int requestLocation() {
        if (!started) {
            return 1;
        }
        deliver();
        return 0;
    }

    public void stop() {
        started = false;
        handler.removeCallbacksAndMessages(null);
    }

    private void deliver() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!started) {
                    return;
                }
                PlaceTable.Place place = PlaceTable.home();
                BDLocation fix = new BDLocation();
                fix.latitude = place.location.latitude;
                fix.longitude = place.location.longitude;
                fix.locType = BDLocation.TypeNetWorkLocation;
                if (option.needAddress) {
                    fix.province = place.province;
                    fix.city = place.city;
                    fix.district = place.district;
                    fix.town = place.town;
                    fix.street = place.street;
                    fix.addrStr = place.address();
                }
                for (BDAbstractLocationListener listener : new ArrayList<BDAbstractLocationListener>(listeners)) {
                    listener.onReceiveLocation(fix);
                }
            }
        });
    }
}
