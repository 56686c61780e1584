/*
 * Searches Baidu POIs for a keyword within the current district and shows them in a paged list;
 * tapping one returns its coordinates and address to the caller. init reads the keyword, builds
 * the adapter and starts the first request. pageIndex is shared state: refresh resets it to 0, and
 * requestAddress sends it as the page number. onGetPoiResult replaces the list on page 0, appends
 * on later pages, and then advances pageIndex. Swipe-to-refresh and the adapter's load-more
 * callback drive the later requests.
 */
package com.lorbera.klnmy.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiCitySearchOption;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiDetailSearchResult;
import com.baidu.mapapi.search.poi.PoiIndoorResult;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.baidu.mapapi.search.sug.OnGetSuggestionResultListener;
import com.baidu.mapapi.search.sug.SuggestionResult;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lorbera.klnmy.AppUtils;
import com.lorbera.klnmy.R;
import com.lorbera.klnmy.db.DBCityData;
import com.phychan.mylibrary.base.BaseActivity;

import java.util.List;

import org.litepal.crud.DataSupport;

public class SelectAddressListActivity extends BaseActivity implements OnGetPoiSearchResultListener, OnGetSuggestionResultListener, BaseQuickAdapter.OnItemClickListener, SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

    RecyclerView rvAddress;
    SwipeRefreshLayout refreshLayout;
    BaseQuickAdapter<PoiInfo, BaseViewHolder> mAdapter;
    String searchContent;
    /**
     * Request code used by start; SelectAddressActivity checks for it in onActivityResult.
     */
    public static final int SELECTADDRESS_REQUESTCODE = 0x30;

    public static void start(Activity context, String searchContent) {
        Intent starter = new Intent(context, SelectAddressListActivity.class);
        starter.putExtra("searchContent", searchContent);
        context.startActivityForResult(starter, SELECTADDRESS_REQUESTCODE);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_select_address_list;
    }

    @Override
    protected void init() {
        searchContent = this.getIntent().getStringExtra("searchContent");
        setTitleText(searchContent);
        rvAddress = (RecyclerView) findViewById(R.id.rv_address);
        rvAddress.setLayoutManager(new LinearLayoutManager(this));
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.refreshLayout);
        refreshLayout.setColorSchemeResources(R.color.ui_green);
        refreshLayout.setOnRefreshListener(this);
        mAdapter = new BaseQuickAdapter<PoiInfo, BaseViewHolder>(R.layout.item_select_address) {
            @Override
            protected void convert(BaseViewHolder helper, PoiInfo item) {
                helper.setText(R.id.tv_address_title, item.name)
                        .setText(R.id.tv_address_detail, item.address);
            }
        };
        mAdapter.setOnItemClickListener(this);
        mAdapter.setOnLoadMoreListener(this, rvAddress);
        rvAddress.setAdapter(mAdapter);
        mPoiSearch = PoiSearch.newInstance();
        mPoiSearch.setOnGetPoiSearchResultListener(this);
        // Turns on the refresh spinner by hand, because this first request is not started by a
        // swipe.
        refreshLayout.setRefreshing(true);
        refresh();
    }


    @Override
    public void onGetPoiResult(PoiResult poiResult) {
        // Turns load-more back on; onLoadMoreRequested switches it off while a request is running.
        mAdapter.setEnableLoadMore(true);
        // Null, RESULT_NOT_FOUND or a missing POI list ends paging without touching the list or pageIndex.
        if (poiResult == null || poiResult.error == SearchResult.ERRORNO.RESULT_NOT_FOUND
                || poiResult.getAllPoi() == null) {
            mAdapter.loadMoreEnd(false);
            refreshLayout.setRefreshing(false);
            return;
        }
        if (pageIndex == 0) {
            mAdapter.setNewData(poiResult.getAllPoi());
        } else {
            mAdapter.addData(poiResult.getAllPoi());
        }
        // A page of exactly 10 POIs counts as full, so more may follow; fewer ends paging. For
        // example, 10 results on page 0 move pageIndex to 1 and let a scroll request page 1. If
        // that page brings 4 results, they are appended and paging ends.
        if (poiResult.getAllPoi().size() == 10) {
            mAdapter.loadMoreComplete();
        } else {
            mAdapter.loadMoreEnd(false);
        }
        pageIndex++;
        refreshLayout.setRefreshing(false);
    }

    private PoiSearch mPoiSearch = null;

    @Override
    public void onGetPoiDetailResult(PoiDetailResult poiDetailResult) {

    }

    @Override
    public void onGetPoiDetailResult(PoiDetailSearchResult poiDetailSearchResult) {

    }

    @Override
    public void onGetPoiIndoorResult(PoiIndoorResult poiIndoorResult) {

    }


    private int pageIndex = 0;

    /**
     * A refresh starts again at page 0, and the result for page 0 replaces the adapter's data
     * instead of appending to it.
     */
    private void refresh() {
        pageIndex = 0;
        requestAddress();
    }

    private void loadMore() {
        requestAddress();
    }

    private void requestAddress() {
        // The district name from AppUtils is passed as the city for the search.
        String citystr = AppUtils.getCurrDistrict(this);
        String keystr = searchContent;
        mPoiSearch.searchInCity((new PoiCitySearchOption())
                .city(citystr)
                .keyword(keystr)
                .pageNum(pageIndex)
                .scope(1));

    }

    /**
     * Returns true when at least one stored DBCityData row has a name containing search, using a
     * SQL LIKE with wildcards on both sides.
     */
    private boolean filterSearch(String search) {
        List<DBCityData> dbCityDatas = DataSupport.where("name like ?", "%" + search + "%").find(DBCityData.class);
        return dbCityDatas.size() > 0 ? true : false;
    }

    @Override
    protected void onDestroy() {
        mPoiSearch.destroy();
        super.onDestroy();
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        Intent intent = new Intent();
        // Returns the tapped POI's location and address under the keys that SelectAddressActivity
        // reads.
        intent.putExtra("latitude", mAdapter.getItem(position).location.latitude);
        intent.putExtra("longitude", mAdapter.getItem(position).location.longitude);
        intent.putExtra("address", mAdapter.getItem(position).address);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onGetSuggestionResult(SuggestionResult suggestionResult) {

    }

    @Override
    public void onRefresh() {
        refresh();
    }

    @Override
    public void onLoadMoreRequested() {
        // Load-more stays off until onGetPoiResult answers, so scrolling cannot send a second
        // request for the same pageIndex.
        mAdapter.setEnableLoadMore(false);
        loadMore();
    }
}
