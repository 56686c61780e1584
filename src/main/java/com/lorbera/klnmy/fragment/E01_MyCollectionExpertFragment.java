package com.lorbera.klnmy.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lorbera.klnmy.R;
import com.lorbera.klnmy.http.OnHttpResultListener;
import com.lorbera.klnmy.http.RetrofitClient;
import com.lorbera.klnmy.http.resultBean.CollectionlistResultBean;
import com.lorbera.klnmy.http.resultBean.HttpResult;

import java.util.List;

import org.melvetro.fragment.BaseFragment;

import retrofit2.Call;

/**
 * Shows the user's collected experts, fetched once when the view is created, without paging.
 */
public class E01_MyCollectionExpertFragment extends BaseFragment {
    View mainView;
    RecyclerView rvExpert;
    BaseQuickAdapter<CollectionlistResultBean, BaseViewHolder> adapter;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mainView = inflater.inflate(R.layout.e01_my_collection_expert, null);
        return mainView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Widgets are set up after inflation and before http(), so the adapter exists when the
        // response arrives.
        initWedgits(mainView);
        http();
    }

    private void initWedgits(View view) {
        rvExpert = (RecyclerView) view.findViewById(R.id.rv_expert);
        rvExpert.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The article item layout is reused. The title shows the nickname, the keyword stays
        // blank, and the watch count shows the collect count.
        adapter = new BaseQuickAdapter<CollectionlistResultBean, BaseViewHolder>(R.layout.e01_my_collection_article_list_item) {
            @Override
            protected void convert(BaseViewHolder helper, CollectionlistResultBean item) {
                helper.setText(R.id.tv_title, item.getNickName()).setText(R.id.tv_key_word, "")
                        .setText(R.id.tv_time, item.getCreate_time())
                        .setText(R.id.tv_watch_num, item.getCollect_num());
            }
        };
        // The null_pager layout is shown while the adapter holds no data.
        View emptyView = LayoutInflater.from(getActivity()).inflate(R.layout.null_pager, null);
        adapter.setEmptyView(emptyView);
        adapter.setEnableLoadMore(false);

        rvExpert.setAdapter(adapter);
    }

    private void http() {
        RetrofitClient.getInstance()
                .collectionlist(getActivity(), 0, new OnHttpResultListener<HttpResult<List<CollectionlistResultBean>>>() {
                    @Override
                    public void onResponse(Call<HttpResult<List<CollectionlistResultBean>>> call, HttpResult<List<CollectionlistResultBean>> httpResult) {
                        // An unsuccessful result leaves the current list unchanged.
                        if (httpResult.isSuccessful()) {
                            adapter.setNewData(httpResult.getData());
                        }
                    }

                    @Override
                    public void onFailure(Call<HttpResult<List<CollectionlistResultBean>>> call, Throwable t) {

                    }
                });
    }
}
