package com.tencent.liteav.lyhy.lvb.liveroom.roomutil.widget;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * 单一行布局的 RecyclerView 适配器，子类在 convert 里绑定第 position 行。
 */
public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<BaseRecyclerHolder> {
    protected final Context mContext;
    protected final List<T> mData = new ArrayList<>();
    private final int layoutRes;

    public BaseRecyclerAdapter(Context c, int layoutRes) {
        this.mContext = c;
        this.layoutRes = layoutRes;
    }

    public void setData(List<T> data) {
        mData.clear();
        if (data != null) {
            mData.addAll(data);
        }
        notifyDataSetChanged();
    }

    @Override
    public BaseRecyclerHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BaseRecyclerHolder(LayoutInflater.from(mContext).inflate(layoutRes, parent, false));
    }

    @Override
    public void onBindViewHolder(BaseRecyclerHolder holder, int position) {
        convert(holder, position);
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public abstract void convert(BaseRecyclerHolder holder, int position);
}
