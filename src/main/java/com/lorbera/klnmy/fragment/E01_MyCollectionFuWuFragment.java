/*
 * Shows the user's collected entries of collection type "12" in a pull-to-refresh XListView,
 * fetched page by page through RetrofitClient3333.collection_service. onCreateView, onResume and
 * pull-to-refresh all go through requestData, which resets page to 1 and replaces the list
 * contents. onLoadMore advances page and appends to the same list the adapter was built on. The
 * adapter and its backing list are created on the first non-empty response and dropped when a
 * first-page response comes back empty. A page of fewer than 10 rows switches pull-to-load off,
 * and 10 or more switches it on.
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
import com.lorbera.klnmy.adapter.SheHuiFuwuListAdapter;
import com.lorbera.klnmy.api.data.SESSION;
import com.lorbera.klnmy.http.OnHttpResultListener;
import com.lorbera.klnmy.http.RetrofitClient3333;
import com.lorbera.klnmy.http.requestBean.GetMyCollectionFuWuRequest;
import com.lorbera.klnmy.http.resultBean.GetSheHuiFuwuResult;
import com.lorbera.klnmy.http.resultBean.HttpResultWjh;
import com.lorbera.klnmy.utils.DeviceUtils;

import java.util.List;

import org.melvetro.fragment.BaseFragment;

import retrofit2.Call;

public class E01_MyCollectionFuWuFragment extends BaseFragment implements View.OnClickListener,
        XListView.IXListViewListener {

    E01_MyCollectionActivity mActivity;
    View null_pager;
    XListView list_black;
    SheHuiFuwuListAdapter mAdapter;
    /**
     * Backing list shared with mAdapter: the list object from the first non-empty first-page
     * response, later cleared and refilled in place or appended to, so the adapter shows the
     * change after notifyDataSetChanged.
     */
    List<GetSheHuiFuwuResult> getSheHuiXuqiuResults;
    /**
     * Page number sent to the server as a string; requestData sets it to 1 and onLoadMore adds 1
     * before each request, so the first load-more asks for page 2.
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
        // Pull-to-load starts off and is only turned on by a response holding at least 10 rows.
        list_black.setPullLoadEnable(false);
        list_black.setPullRefreshEnable(true);
        // Registers this fragment for the onRefresh and onLoadMore callbacks, with id 1.
        list_black.setXListViewListener(this, 1);
        // No adapter until data arrives; requestData creates it on the first non-empty response.
        list_black.setAdapter(null);

        requestData();

        return mainView;
    }

    public void requestData() {
        // Restarting at page 1 makes this a full reload: a successful non-empty response replaces
        // all rows rather than appending.
        page = 1;
        GetMyCollectionFuWuRequest getMyCollectionFuWuRequest = new GetMyCollectionFuWuRequest();
        // Request fields: a fixed info_from label, collection type "12" (the sibling fragment
        // sends "11"), current latitude and longitude, a device id and the session uid.
        getMyCollectionFuWuRequest.setInfo_from("开鲁农牧业");
        getMyCollectionFuWuRequest.setCollection_type("12");
        getMyCollectionFuWuRequest.setLat(AppUtils.getCurrLat(FarmingApp.getInstance()));
        getMyCollectionFuWuRequest.setLon(AppUtils.getCurrLon(FarmingApp.getInstance()));
        getMyCollectionFuWuRequest.setMachine_code(DeviceUtils.getUniqueId(FarmingApp.getInstance()));
        getMyCollectionFuWuRequest.setUserid(SESSION.getInstance().uid);
        getMyCollectionFuWuRequest.setPage(page + "");


        RetrofitClient3333.getInstance().collection_service(mActivity, getMyCollectionFuWuRequest, false, new OnHttpResultListener<HttpResultWjh<List<GetSheHuiFuwuResult>>>() {

            @Override
            public void onResponse(Call<HttpResultWjh<List<GetSheHuiFuwuResult>>>
                                           call, HttpResultWjh<List<GetSheHuiFuwuResult>> httpResult) {
                if (httpResult.isSuccessful()) {
                    list_black.stopRefresh();
                    list_black.stopLoadMore();
                    if (httpResult.getData().size() > 0) {
                        null_pager.setVisibility(View.GONE);
                        // First non-empty load: the response list itself becomes the backing list,
                        // so later clear and addAll calls change it in place.
                        if (mAdapter == null) {
                            getSheHuiXuqiuResults = httpResult.getData();
                            mAdapter = new SheHuiFuwuListAdapter(mActivity, getSheHuiXuqiuResults);
                            list_black.setAdapter(mAdapter);
                        } else {
                            // Clearing before addAll keeps a refresh from duplicating rows already
                            // shown from earlier pages.
                            getSheHuiXuqiuResults.clear();
                            getSheHuiXuqiuResults.addAll(httpResult.getData());
                            mAdapter.notifyDataSetChanged();
                        }

                        // 10 rows counts as a full page: 10 rows leaves load-more on so page 2 can
                        // be fetched, while 7 rows turns it off as the last page.
                        if (httpResult.getData().size() < 10) {
                            list_black.setPullLoadEnable(false);
                        } else {
                            list_black.setPullLoadEnable(true);
                        }

                    } else {
                        // Dropping the adapter sends the next non-empty response down the creation
                        // branch, which binds a fresh adapter to the list view.
                        mAdapter = null;
                        list_black.setAdapter(null);
                        null_pager.setVisibility(View.VISIBLE);
                    }


                } else {
                    // Only the refresh indicator is stopped here, and the empty view is shown over
                    // whatever rows remain.
                    list_black.stopRefresh();
                    null_pager.setVisibility(View.VISIBLE);

                }
            }

            @Override
            public void onFailure(Call<HttpResultWjh<List<GetSheHuiFuwuResult>>>
                                          call, Throwable t) {
                list_black.stopRefresh();
                null_pager.setVisibility(View.VISIBLE);


            }
        });
    }


    @Override
    public void onResume() {
        // Reloads page 1 each time the fragment resumes, so the list reflects current server data
        // on return.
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
        // Sends the same request fields as requestData with only the page advanced; the response
        // is appended rather than replacing rows.
        page = page + 1;
        GetMyCollectionFuWuRequest getMyCollectionFuWuRequest = new GetMyCollectionFuWuRequest();
        getMyCollectionFuWuRequest.setInfo_from("开鲁农牧业");
        getMyCollectionFuWuRequest.setCollection_type("12");
        getMyCollectionFuWuRequest.setLat(AppUtils.getCurrLat(FarmingApp.getInstance()));
        getMyCollectionFuWuRequest.setLon(AppUtils.getCurrLon(FarmingApp.getInstance()));
        getMyCollectionFuWuRequest.setMachine_code(DeviceUtils.getUniqueId(FarmingApp.getInstance()));
        getMyCollectionFuWuRequest.setUserid(SESSION.getInstance().uid);
        getMyCollectionFuWuRequest.setPage(page + "");
        RetrofitClient3333.getInstance().collection_service(mActivity, getMyCollectionFuWuRequest, false, new OnHttpResultListener<HttpResultWjh<List<GetSheHuiFuwuResult>>>() {
            @Override
            public void onResponse(Call<HttpResultWjh<List<GetSheHuiFuwuResult>>>
                                           call, HttpResultWjh<List<GetSheHuiFuwuResult>> httpResult) {
                if (httpResult.isSuccessful()) {
                    list_black.stopRefresh();
                    list_black.stopLoadMore();
                    if (httpResult.getData().size() > 0) {
                        null_pager.setVisibility(View.GONE);
                        // Appends to the list the adapter was created with, so this needs an
                        // earlier non-empty requestData to have set mAdapter and the backing list.
                        getSheHuiXuqiuResults.addAll(httpResult.getData());
                        mAdapter.notifyDataSetChanged();
                        if (httpResult.getData().size() < 10) {
                            list_black.setPullLoadEnable(false);
                        } else {
                            list_black.setPullLoadEnable(true);
                        }

                    } else {
                        // An empty page means no more rows, so pull-to-load is switched off and
                        // the existing rows stay shown.
                        list_black.setPullLoadEnable(false);
                    }


                } else {
                    list_black.setPullLoadEnable(false);

                }
            }

            @Override
            public void onFailure(Call<HttpResultWjh<List<GetSheHuiFuwuResult>>>
                                          call, Throwable t) {
                // A failed call also disables pull-to-load; a later refresh that returns 10 or
                // more rows turns it back on.
                list_black.setPullLoadEnable(false);

            }
        });
    }
}
