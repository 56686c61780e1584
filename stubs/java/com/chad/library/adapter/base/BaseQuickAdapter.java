/*
 * Stand-in for BaseRecyclerViewAdapterHelper's BaseQuickAdapter, written for this project (the
 * library is not served here): a RecyclerView.Adapter over a list of items with header and footer
 * views, an empty view, item and child clicks and load-more requests. Only the members the app
 * calls are here.
 */
package com.chad.library.adapter.base;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public abstract class BaseQuickAdapter<T, K extends BaseViewHolder> extends RecyclerView.Adapter<K> {

    private static final int TYPE_DATA = 0;
    private static final int TYPE_EMPTY = 0x10000;
    private static final int TYPE_HEADER = 0x20000;
    private static final int TYPE_FOOTER = 0x30000;

    protected Context mContext;
    protected List<T> mData = new ArrayList<T>();
    private final int mLayoutResId;

    private final List<View> headers = new ArrayList<View>();
    private final List<View> footers = new ArrayList<View>();
    private View emptyView;

    private OnItemClickListener onItemClickListener;
    private OnItemChildClickListener onItemChildClickListener;

    private RequestLoadMoreListener loadMoreListener;
    private RecyclerView recyclerView;
    /** Load-more is armed: a listener is set and the caller has not switched it off. */
    private boolean loadMoreEnabled;
    /** A request is out and neither complete, end nor fail has answered it yet. */
    private boolean loading;
    /** The last page was reached (loadMoreEnd) or the last request failed. */
    private boolean loadMoreEnded;
    private boolean loadMoreFailed;

    public BaseQuickAdapter(int layoutResId) {
        mLayoutResId = layoutResId;
    }

    /** Fills one row from its item. */
    protected abstract void convert(K helper, T item);

    public interface OnItemClickListener {
        void onItemClick(BaseQuickAdapter adapter, View view, int position);
    }

    public interface OnItemChildClickListener {
        void onItemChildClick(BaseQuickAdapter adapter, View view, int position);
    }

    public interface RequestLoadMoreListener {
        void onLoadMoreRequested();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    public void setOnItemChildClickListener(OnItemChildClickListener listener) {
        onItemChildClickListener = listener;
    }

    OnItemChildClickListener getOnItemChildClickListener() {
        return onItemChildClickListener;
    }

    /**
     * Asks the listener for the next page whenever the last row is shown while load-more is armed.
     * A later call replaces the listener.
     */
    public void setOnLoadMoreListener(RequestLoadMoreListener listener, RecyclerView recyclerView) {
        loadMoreListener = listener;
        if (this.recyclerView == null) {
            this.recyclerView = recyclerView;
        }
        loadMoreEnabled = true;
        loading = false;
        loadMoreEnded = false;
        loadMoreFailed = false;
    }

    public void setEnableLoadMore(boolean enable) {
        loadMoreEnabled = enable;
        if (enable) {
            loadMoreEnded = false;
            loadMoreFailed = false;
        }
    }

    /** The page asked for has arrived; the next one may be asked for. */
    public void loadMoreComplete() {
        loading = false;
        loadMoreFailed = false;
    }

    /** There are no more pages. */
    public void loadMoreEnd() {
        loadMoreEnd(false);
    }

    public void loadMoreEnd(boolean gone) {
        loading = false;
        loadMoreEnded = true;
    }

    /** The request failed; no new request is made until the data is renewed or re-armed. */
    public void loadMoreFail() {
        loading = false;
        loadMoreFailed = true;
    }

    /** Shows this list (kept as the adapter's own list) and re-arms load-more. */
    public void setNewData(List<T> data) {
        mData = data == null ? new ArrayList<T>() : data;
        if (loadMoreListener != null) {
            loadMoreEnabled = true;
            loadMoreEnded = false;
            loadMoreFailed = false;
        }
        loading = false;
        notifyDataSetChanged();
    }

    public void replaceData(Collection<? extends T> data) {
        if (data != mData) {
            mData.clear();
            if (data != null) {
                mData.addAll(data);
            }
        }
        notifyDataSetChanged();
    }

    public void addData(T item) {
        mData.add(item);
        notifyInserted(mData.size() - 1, 1);
    }

    public void addData(int position, T item) {
        mData.add(position, item);
        notifyInserted(position, 1);
    }

    public void addData(Collection<? extends T> items) {
        if (items == null || items.isEmpty()) {
            return;
        }
        int start = mData.size();
        mData.addAll(items);
        notifyInserted(start, items.size());
    }

    public void remove(int position) {
        if (position < 0 || position >= mData.size()) {
            return;
        }
        mData.remove(position);
        if (showsEmptyView()) {
            notifyDataSetChanged();
        } else {
            notifyItemRemoved(headers.size() + position);
            notifyItemRangeChanged(headers.size() + position, mData.size() - position);
        }
    }

    private void notifyInserted(int position, int count) {
        if (emptyView != null && mData.size() == count) {
            notifyDataSetChanged();
        } else {
            notifyItemRangeInserted(headers.size() + position, count);
        }
    }

    public List<T> getData() {
        return mData;
    }

    /** The item at this data position (headers not counted), or null outside the list. */
    public T getItem(int position) {
        return position >= 0 && position < mData.size() ? mData.get(position) : null;
    }

    public void addHeaderView(View header) {
        headers.add(header);
        notifyDataSetChanged();
    }

    public void addFooterView(View footer) {
        footers.add(footer);
        notifyDataSetChanged();
    }

    /** Shown alone instead of the rows, headers and footers while the list is empty. */
    public void setEmptyView(View view) {
        emptyView = view;
        notifyDataSetChanged();
    }

    int headerCount() {
        return headers.size();
    }

    private boolean showsEmptyView() {
        return emptyView != null && mData.isEmpty();
    }

    @Override
    public int getItemCount() {
        if (showsEmptyView()) {
            return 1;
        }
        return headers.size() + mData.size() + footers.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (showsEmptyView()) {
            return TYPE_EMPTY;
        }
        if (position < headers.size()) {
            return TYPE_HEADER + position;
        }
        position -= headers.size();
        if (position < mData.size()) {
            return TYPE_DATA;
        }
        return TYPE_FOOTER + position - mData.size();
    }

    @Override
    public K onCreateViewHolder(ViewGroup parent, int viewType) {
        if (mContext == null) {
            mContext = parent.getContext();
        }
        if (viewType == TYPE_DATA) {
            View view = LayoutInflater.from(mContext).inflate(mLayoutResId, parent, false);
            final K holder = createBaseViewHolder(view);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = holder.getAdapterPosition() - headers.size();
                    if (onItemClickListener != null && position >= 0 && position < mData.size()) {
                        onItemClickListener.onItemClick(BaseQuickAdapter.this, v, position);
                    }
                }
            });
            return holder;
        }
        View fixed;
        if (viewType == TYPE_EMPTY) {
            fixed = emptyView;
        } else if (viewType >= TYPE_FOOTER) {
            fixed = footers.get(viewType - TYPE_FOOTER);
        } else {
            fixed = headers.get(viewType - TYPE_HEADER);
        }
        // Each fixed view sits in its own frame, so a re-created holder can take it over.
        FrameLayout frame = new FrameLayout(mContext);
        frame.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                viewType == TYPE_EMPTY ? ViewGroup.LayoutParams.MATCH_PARENT : ViewGroup.LayoutParams.WRAP_CONTENT));
        if (fixed.getParent() instanceof ViewGroup) {
            ((ViewGroup) fixed.getParent()).removeView(fixed);
        }
        if (fixed.getLayoutParams() == null) {
            frame.addView(fixed, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        } else {
            frame.addView(fixed);
        }
        return createBaseViewHolder(frame);
    }

    @SuppressWarnings("unchecked")
    private K createBaseViewHolder(View view) {
        BaseViewHolder holder = new BaseViewHolder(view);
        holder.adapter = this;
        return (K) holder;
    }

    @Override
    public void onBindViewHolder(K holder, int position) {
        if (getItemViewType(position) != TYPE_DATA) {
            return;
        }
        int dataPosition = position - headers.size();
        convert(holder, mData.get(dataPosition));
        if (dataPosition == mData.size() - 1) {
            requestLoadMore();
        }
    }

    private void requestLoadMore() {
        if (loadMoreListener == null || !loadMoreEnabled || loading || loadMoreEnded || loadMoreFailed) {
            return;
        }
        loading = true;
        final RequestLoadMoreListener listener = loadMoreListener;
        Runnable ask = new Runnable() {
            @Override
            public void run() {
                listener.onLoadMoreRequested();
            }
        };
        // Not during the layout pass that binds the row: the listener may change the data.
        if (recyclerView != null) {
            recyclerView.post(ask);
        } else {
            ask.run();
        }
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView view) {
        super.onAttachedToRecyclerView(view);
        if (recyclerView == null) {
            recyclerView = view;
        }
        RecyclerView.LayoutManager manager = view.getLayoutManager();
        if (manager instanceof GridLayoutManager) {
            final GridLayoutManager grid = (GridLayoutManager) manager;
            grid.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    return getItemViewType(position) == TYPE_DATA ? 1 : grid.getSpanCount();
                }
            });
        }
    }
}
