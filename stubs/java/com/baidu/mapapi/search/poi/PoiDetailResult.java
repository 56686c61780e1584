/* Stand-in for the Baidu search SDK, written for this project: type of a listener callback the stand-in never makes. */
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.SearchResult;

public class PoiDetailResult extends SearchResult {
}
