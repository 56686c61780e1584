/*
 * Contract for objects that create and bind one RecyclerView view holder. It also holds reserved
 * view-type constants and a bare holder class for empty views.
 */
package com.tencent.liteav.lyhy.common.widget.expandableadapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

public interface ViewProducer {

    /**
     * Single-bit values 2^30 and 2^29, so these two types never equal each other.
     */
    int VIEW_TYPE_EMPTY = 1 << 30;
    int VIEW_TYPE_HEADER = 1 << 29;

    RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent);

    void onBindViewHolder(RecyclerView.ViewHolder holder);


    class DefaultEmptyViewHolder extends RecyclerView.ViewHolder {

        public DefaultEmptyViewHolder(View itemView) {
            super(itemView);
        }
    }
}
