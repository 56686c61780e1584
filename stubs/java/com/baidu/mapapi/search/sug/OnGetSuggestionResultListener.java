/* Stand-in for the Baidu search SDK, written for this project: receives suggestion answers. */
package com.baidu.mapapi.search.sug;

public interface OnGetSuggestionResultListener {
    void onGetSuggestionResult(SuggestionResult result);
}
