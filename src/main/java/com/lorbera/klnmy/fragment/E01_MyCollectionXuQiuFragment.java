/*
 * Lists the user's collected entries of collection type "11" in a pull-to-refresh XListView,
 * fetched page by page through RetrofitClient3333.collection_need and shown with
 * SheHuiXuQiuListAdapter. Creation, resume and pull-to-refresh all call requestData, which
 * restarts at page 1 and replaces the shown rows. onLoadMore requests the next page and appends it
 * to the list the adapter holds. The adapter is built on the first non-empty result and discarded
 * when a first page comes back empty. Whether pull-to-load stays available depends on whether the
 * last page held at least 10 rows.
 */
package com.lorbera.klnmy.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.external.maxwin.view.XListView;
import com.lorbera.klnmy.AppUtils;
import com.lorbera.klnmy.FarmingApp;
import com.lorbera.klnmy.R;
import com.lorbera.klnmy.activity.E01_MyCollectionActivity;
import com.lorbera.klnmy.adapter.SheHuiXuQiuListAdapter;
import com.lorbera.klnmy.api.data.SESSION;
import com.lorbera.klnmy.http.OnHttpResultListener;
import com.lorbera.klnmy.http.RetrofitClient3333;
import com.lorbera.klnmy.http.requestBean.GetMyCollectionXuQiuRequest;
import com.lorbera.klnmy.http.resultBean.GetSheHuiXuqiuResult;
import com.lorbera.klnmy.http.resultBean.HttpResultWjh;
import com.lorbera.klnmy.utils.DeviceUtils;

import java.util.List;

import org.melvetro.fragment.BaseFragment;

import retrofit2.Call;

public class E01_MyCollectionXuQiuFragment extends BaseFragment implements View.OnClickListener,
        XListView.IXListViewListener {

    E01_MyCollectionActivity mActivity;
    View null_pager;
    XListView list_black;
    SheHuiXuQiuListAdapter mAdapter;
    /**
     * List handed to the adapter on creation; refresh clears and refills it and load-more appends
     * to it, so the adapter never needs replacing while rows exist.
     */
    List<GetSheHuiXuqiuResult> getSheHuiXuqiuResults;
    /**
     * Current page, sent as a string; reset to 1 by requestData and incremented by onLoadMore
     * before its request.
     */
    int page = 1;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View mainView = inflater.inflate(R.layout.e01_my_collection_sell, null);
        mActivity = (E01_MyCollectionActivity) getActivity();

        null_pager = mainView.findViewById(R.id.null_pager);
        list_black = (XListView) mainView.findViewById(R.id.list_black);
        // Load-more stays off until a response with at least 10 rows enables it.
        list_black.setPullLoadEnable(false);
        list_black.setPullRefreshEnable(true);
        // This fragment receives the refresh and load-more callbacks, registered with id 1.
        list_black.setXListViewListener(this, 1);
        // The adapter is only attached once the first non-empty response arrives.
        list_black.setAdapter(null);

        requestData();

        return mainView;
    }

    public void requestData() {
        // Page 1 means a full reload: rows from earlier pages are replaced, not kept.
        page = 1;
        GetMyCollectionXuQiuRequest getMyCollectionXuQiuRequest = new GetMyCollectionXuQiuRequest();
        // Request fields: a fixed info_from label, collection type "11" (the sibling fragment
        // sends "12"), current coordinates, a device id and the session uid.
        getMyCollectionXuQiuRequest.setInfo_from("开鲁农牧业");
        getMyCollectionXuQiuRequest.setCollection_type("11");
        getMyCollectionXuQiuRequest.setLat(AppUtils.getCurrLat(FarmingApp.getInstance()));
        getMyCollectionXuQiuRequest.setLon(AppUtils.getCurrLon(FarmingApp.getInstance()));
        getMyCollectionXuQiuRequest.setMachine_code(DeviceUtils.getUniqueId(FarmingApp.getInstance()));
        getMyCollectionXuQiuRequest.setUserid(SESSION.getInstance().uid);
        getMyCollectionXuQiuRequest.setPage(page + "");
        RetrofitClient3333.getInstance().collection_need(mActivity, getMyCollectionXuQiuRequest, false, new OnHttpResultListener<HttpResultWjh<List<GetSheHuiXuqiuResult>>>() {

            @Override
            public void onResponse(Call<HttpResultWjh<List<GetSheHuiXuqiuResult>>>
                                           call, HttpResultWjh<List<GetSheHuiXuqiuResult>> httpResult) {
                if (httpResult.isSuccessful()) {
                    list_black.stopRefresh();
                    list_black.stopLoadMore();
                    if (httpResult.getData().size() > 0) {
                        null_pager.setVisibility(View.GONE);
                        // On the first non-empty response the returned list is kept as the backing
                        // list itself, so later refreshes mutate that same object.
                        if (mAdapter == null) {
                            getSheHuiXuqiuResults = httpResult.getData();
                            mAdapter = new SheHuiXuQiuListAdapter(mActivity, getSheHuiXuqiuResults);
                            list_black.setAdapter(mAdapter);
                        } else {
                            // Clear then addAll swaps in the new first page without creating a new
                            // adapter, avoiding duplicate rows after earlier load-more pages.
                            getSheHuiXuqiuResults.clear();
                            getSheHuiXuqiuResults.addAll(httpResult.getData());
                            mAdapter.notifyDataSetChanged();
                        }

                        // Fewer than 10 rows marks the last page: 3 rows disables pull-to-load,
                        // exactly 10 keeps it enabled for page 2.
                        if (httpResult.getData().size() < 10) {
                            list_black.setPullLoadEnable(false);
                        } else {
                            list_black.setPullLoadEnable(true);
                        }

                    } else {
                        // Clearing mAdapter forces the next non-empty result to create and attach
                        // a new adapter rather than refill the detached one.
                        mAdapter = null;
                        list_black.setAdapter(null);
                        null_pager.setVisibility(View.VISIBLE);
                    }


                } else {
                    // On an unsuccessful result only refresh is stopped and the empty view is made
                    // visible.
                    list_black.stopRefresh();
                    null_pager.setVisibility(View.VISIBLE);

                }
            }

            @Override
            public void onFailure(Call<HttpResultWjh<List<GetSheHuiXuqiuResult>>>
                                          call, Throwable t) {
                list_black.stopRefresh();
                null_pager.setVisibility(View.VISIBLE);


            }
        });
    }

    @Override
    public void onResume() {
        // Every resume triggers a fresh page-1 request so the list matches the server when the
        // user returns.
        requestData();
        super.onResume();
    }

    @Override
    public void onClick(View v) {

    }


    @Override
    public void onRefresh(int id) {
        requestData();

    }

    @Override
    public void onLoadMore(int id) {
        // Same request as requestData except the page, which advances first; the result is added
        // after the rows already shown.
        page = page + 1;
        GetMyCollectionXuQiuRequest getMyCollectionXuQiuRequest = new GetMyCollectionXuQiuRequest();
        getMyCollectionXuQiuRequest.setInfo_from("开鲁农牧业");
        getMyCollectionXuQiuRequest.setCollection_type("11");
        getMyCollectionXuQiuRequest.setLat(AppUtils.getCurrLat(FarmingApp.getInstance()));
        getMyCollectionXuQiuRequest.setLon(AppUtils.getCurrLon(FarmingApp.getInstance()));
        getMyCollectionXuQiuRequest.setMachine_code(DeviceUtils.getUniqueId(FarmingApp.getInstance()));
        getMyCollectionXuQiuRequest.setUserid(SESSION.getInstance().uid);
        getMyCollectionXuQiuRequest.setPage(page + "");
        RetrofitClient3333.getInstance().collection_need(mActivity, getMyCollectionXuQiuRequest, false, new OnHttpResultListener<HttpResultWjh<List<GetSheHuiXuqiuResult>>>() {
            @Override
            public void onResponse(Call<HttpResultWjh<List<GetSheHuiXuqiuResult>>>
                                           call, HttpResultWjh<List<GetSheHuiXuqiuResult>> httpResult) {
                if (httpResult.isSuccessful()) {
                    list_black.stopRefresh();
                    list_black.stopLoadMore();
                    if (httpResult.getData().size() > 0) {
                        null_pager.setVisibility(View.GONE);
                        // Appends to the backing list; this depends on requestData having already
                        // created mAdapter with a non-empty first page.
                        getSheHuiXuqiuResults.addAll(httpResult.getData());
                        mAdapter.notifyDataSetChanged();
                        if (httpResult.getData().size() < 10) {
                            list_black.setPullLoadEnable(false);
                        } else {
                            list_black.setPullLoadEnable(true);
                        }

                    } else {
                        // An empty page means the end of the data, so pull-to-load is turned off
                        // and current rows are kept.
                        list_black.setPullLoadEnable(false);
                    }


                } else {
                    list_black.setPullLoadEnable(false);

                }
            }

            @Override
            public void onFailure(Call<HttpResultWjh<List<GetSheHuiXuqiuResult>>>
                                          call, Throwable t) {
                // On a failed call pull-to-load is turned off; a refresh returning a full page
                // re-enables it.
                list_black.setPullLoadEnable(false);

            }
        });
    }
}
