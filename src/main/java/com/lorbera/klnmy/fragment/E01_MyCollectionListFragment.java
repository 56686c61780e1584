package com.lorbera.klnmy.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.external.maxwin.view.XListView;
import com.lorbera.klnmy.AppUtils;
import com.lorbera.klnmy.FarmingApp;
import com.lorbera.klnmy.R;
import com.lorbera.klnmy.api.data.SESSION;
import com.lorbera.klnmy.http.OnHttpResultListener;
import com.lorbera.klnmy.http.RetrofitClient;
import com.lorbera.klnmy.http.requestBean.GetMyCollectionFuWuRequest;
import com.lorbera.klnmy.http.resultBean.GetSheHuiFuwuResult;
import com.lorbera.klnmy.http.resultBean.HttpResult;
import com.lorbera.klnmy.utils.DeviceUtils;

import org.melvetro.fragment.BaseFragment;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

/**
 * One tab of E01_MyCollectionActivity for a kind the Java service keeps (articles, videos, news,
 * questions, trade posts, diagnosis entries): the user's collected entries of collectionType(),
 * 10 a page, pull to refresh and pull to load more, reloaded whenever the tab comes back. A row
 * shows title, kind and the time it was collected; tapping it opens the entry's detail screen
 * (detailIntent).
 */
public abstract class E01_MyCollectionListFragment extends BaseFragment implements XListView.IXListViewListener {

    /** The collection type the Java service files this kind under. */
    protected abstract String collectionType();

    /** The detail screen of one collected entry. */
    protected abstract Intent detailIntent(Context context, GetSheHuiFuwuResult item);

    View null_pager;
    XListView list_black;
    final List<GetSheHuiFuwuResult> items = new ArrayList<>();
    RowAdapter adapter;
    int page = 1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View mainView = inflater.inflate(R.layout.e01_my_collection_sell, null);
        null_pager = mainView.findViewById(R.id.null_pager);
        list_black = (XListView) mainView.findViewById(R.id.list_black);
        list_black.setPullRefreshEnable(true);
        list_black.setPullLoadEnable(false);
        list_black.setXListViewListener(this, 1);
        adapter = new RowAdapter();
        list_black.setAdapter(adapter);
        return mainView;
    }

    @Override
    public void onResume() {
        super.onResume();
        requestData(1);
    }

    @Override
    public void onRefresh(int id) {
        requestData(1);
    }

    @Override
    public void onLoadMore(int id) {
        requestData(page + 1);
    }

    void requestData(final int wanted) {
        GetMyCollectionFuWuRequest request = new GetMyCollectionFuWuRequest();
        request.setInfo_from("开鲁农牧业");
        request.setCollection_type(collectionType());
        request.setUserid(SESSION.getInstance().uid);
        request.setMachine_code(DeviceUtils.getUniqueId(FarmingApp.getInstance()));
        request.setLat(AppUtils.getCurrLat(FarmingApp.getInstance()));
        request.setLon(AppUtils.getCurrLon(FarmingApp.getInstance()));
        request.setPage(wanted + "");
        RetrofitClient.getInstance().getMyCollectionSheHuiFuWuList(getActivity(), request,
                new OnHttpResultListener<HttpResult<List<GetSheHuiFuwuResult>>>() {
                    @Override
                    public void onResponse(Call<HttpResult<List<GetSheHuiFuwuResult>>> call,
                                           HttpResult<List<GetSheHuiFuwuResult>> httpResult) {
                        if (list_black == null) {
                            return;
                        }
                        list_black.stopRefresh();
                        list_black.stopLoadMore();
                        if (httpResult.isSuccessful() && httpResult.getData() != null) {
                            page = wanted;
                            if (wanted == 1) {
                                items.clear();
                                list_black.setRefreshTime();
                            }
                            items.addAll(httpResult.getData());
                            list_black.setPullLoadEnable(httpResult.getData().size() >= 10);
                        } else if (wanted == 1) {
                            items.clear();
                        }
                        adapter.notifyDataSetChanged();
                        null_pager.setVisibility(items.isEmpty() ? View.VISIBLE : View.GONE);
                    }

                    @Override
                    public void onFailure(Call<HttpResult<List<GetSheHuiFuwuResult>>> call, Throwable t) {
                        if (list_black != null) {
                            list_black.stopRefresh();
                            list_black.stopLoadMore();
                            null_pager.setVisibility(items.isEmpty() ? View.VISIBLE : View.GONE);
                        }
                    }
                });
    }

    @Override
    public void onDestroyView() {
        list_black = null;
        super.onDestroyView();
    }

    class RowAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public GetSheHuiFuwuResult getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.e01_my_collection_article_list_item, parent, false);
            }
            final GetSheHuiFuwuResult item = getItem(position);
            ((TextView) convertView.findViewById(R.id.tv_title)).setText(item.getName());
            ((TextView) convertView.findViewById(R.id.tv_key_word)).setText(
                    TextUtils.isEmpty(item.getService_name()) ? "" : item.getService_name());
            ((TextView) convertView.findViewById(R.id.tv_time)).setText(item.getService_time1());
            ((TextView) convertView.findViewById(R.id.tv_watch_num)).setText(
                    TextUtils.isEmpty(item.getUser_name()) ? "" : item.getUser_name());
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(detailIntent(getActivity(), item));
                }
            });
            return convertView;
        }
    }
}
