/* Stand-in for the Baidu search SDK, written for this project: one page of a place search. */
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.ArrayList;
import java.util.List;

public class PoiResult extends SearchResult {
    List<PoiInfo> allPoi = new ArrayList<PoiInfo>();

    public List<PoiInfo> getAllPoi() {
        return allPoi;
    }
}
