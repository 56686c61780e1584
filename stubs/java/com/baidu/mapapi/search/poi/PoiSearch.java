/*
 * Stand-in for the Baidu search SDK, written for this project: keyword search in a city or
 * district over the stand-in place list, paged as asked, answered on the main looper
 * (RESULT_NOT_FOUND when the page holds nothing).
 */
package com.baidu.mapapi.search.poi;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.PlaceTable;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.List;

public class PoiSearch {
    private OnGetPoiSearchResultListener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());

    private PoiSearch() {
    }

    public static PoiSearch newInstance() {
        return new PoiSearch();
    }

    public void setOnGetPoiSearchResultListener(OnGetPoiSearchResultListener listener) {
        this.listener = listener;
    }

    public boolean searchInCity(PoiCitySearchOption option) {
        if (option == null) {
            return false;
        }
        final PoiResult result = new PoiResult();
        List<PlaceTable.Place> found = PlaceTable.search(option.city, option.keyword);
        int from = option.pageNum * option.pageCapacity;
        for (int i = from; i >= 0 && i < found.size() && i < from + option.pageCapacity; i++) {
            PlaceTable.Place place = found.get(i);
            PoiInfo info = new PoiInfo();
            info.name = place.name;
            info.address = place.address();
            info.location = place.location;
            result.allPoi.add(info);
        }
        if (result.allPoi.isEmpty()) {
            result.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onGetPoiResult(result);
                }
            }
        });
        return true;
    }

    public void destroy() {
        listener = null;
        handler.removeCallbacksAndMessages(null);
    }
}
