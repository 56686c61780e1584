/*
 * Stand-in for the Baidu search SDK, written for this project: reverse geocoding answered from the
 * stand-in place list (nearest place within range; RESULT_NOT_FOUND otherwise), delivered on the
 * main looper.
 */
package com.baidu.mapapi.search.geocode;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.PlaceTable;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.List;

public class GeoCoder {
    private OnGetGeoCoderResultListener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());

    private GeoCoder() {
    }

    public static GeoCoder newInstance() {
        return new GeoCoder();
    }

    public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
        this.listener = listener;
    }

    public boolean reverseGeoCode(ReverseGeoCodeOption option) {
        if (option == null || option.location == null) {
            return false;
        }
        final ReverseGeoCodeResult result = new ReverseGeoCodeResult();
        result.location = option.location;
        List<PlaceTable.Place> near = PlaceTable.near(option.location);
        if (near.isEmpty()) {
            result.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
        } else {
            PlaceTable.Place nearest = near.get(0);
            ReverseGeoCodeResult.AddressComponent detail = new ReverseGeoCodeResult.AddressComponent();
            detail.province = nearest.province;
            detail.city = nearest.city;
            detail.district = nearest.district;
            detail.town = nearest.town;
            detail.street = nearest.street;
            result.addressDetail = detail;
            result.address = nearest.address();
            for (PlaceTable.Place place : near) {
                PoiInfo info = new PoiInfo();
                info.name = place.name;
                info.address = place.address();
                info.location = place.location;
                result.poiList.add(info);
            }
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onGetReverseGeoCodeResult(result);
                }
            }
        });
        return true;
    }

    /** Drops answers that have not been delivered yet. */
    public void destroy() {
        handler.removeCallbacksAndMessages(null);
        listener = null;
    }
}
