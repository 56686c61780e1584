/*
 * Stand-in for phychan mylibrary's BaseListActivity, written for this project (the library is not
 * served here): a swipe-refresh list screen over BaseQuickAdapter. Refresh asks the subclass for
 * page setPageInitialValue(); the subclass answers with okRefresh / okLoadmore, and a page shorter
 * than setPageMaxEveryPage() ends paging. pageIndex is always the page to ask for next.
 */
package com.phychan.mylibrary.base;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseListActivity<T> extends BaseActivity {

    protected int pageIndex;
    private SwipeRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private BaseQuickAdapter<T, BaseViewHolder> adapter;

    protected abstract int getItemLayoutId();

    protected abstract int setPageInitialValue();

    protected abstract int setPageMaxEveryPage();

    protected abstract boolean canLoadMore();

    /** Asks for page pageIndex and answers with okRefresh. */
    protected abstract void doRefreshListener();

    /** Asks for page pageIndex and answers with okLoadmore. */
    protected abstract void doLoadMoreListener();

    protected abstract void handleAdapterHelper(BaseViewHolder helper, T item);

    protected abstract void onItemClickLisntener(BaseQuickAdapter adapter, View view, int position, T item);

    protected abstract String getMyTitle();

    @Override
    protected int getContentViewId() {
        return 0;
    }

    @Override
    protected View createContentView() {
        refreshLayout = new SwipeRefreshLayout(this);
        recyclerView = new RecyclerView(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        refreshLayout.addView(recyclerView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return refreshLayout;
    }

    @Override
    protected void init() {
        setTitleText(getMyTitle());
        adapter = new BaseQuickAdapter<T, BaseViewHolder>(getItemLayoutId()) {
            @Override
            protected void convert(BaseViewHolder helper, T item) {
                handleAdapterHelper(helper, item);
            }
        };
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter a, View view, int position) {
                onItemClickLisntener(a, view, position, adapter.getItem(position));
            }
        });
        if (canLoadMore()) {
            adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
                @Override
                public void onLoadMoreRequested() {
                    doLoadMoreListener();
                }
            }, recyclerView);
        }
        recyclerView.setAdapter(adapter);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refresh();
            }
        });
        refreshLayout.setRefreshing(true);
        refresh();
    }

    private void refresh() {
        pageIndex = setPageInitialValue();
        adapter.setEnableLoadMore(false);
        doRefreshListener();
    }

    /** Shows the first page in place of the list. */
    protected void okRefresh(List<T> items) {
        refreshLayout.setRefreshing(false);
        adapter.setNewData(items == null ? new ArrayList<T>() : items);
        pageIndex++;
        if (!canLoadMore() || adapter.getData().size() < setPageMaxEveryPage()) {
            adapter.loadMoreEnd();
        } else {
            adapter.loadMoreComplete();
        }
    }

    /** Adds the next page to the list. */
    protected void okLoadmore(List<T> items) {
        int count = items == null ? 0 : items.size();
        if (count > 0) {
            adapter.addData(items);
        }
        pageIndex++;
        if (count < setPageMaxEveryPage()) {
            adapter.loadMoreEnd();
        } else {
            adapter.loadMoreComplete();
        }
    }
}
