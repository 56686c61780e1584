/*
 * Describes one item view type: its layout, which items match, and binding.
 */
package com.lorbera.klnmy.view.marqueeview;

public interface ItemViewDelegate<T> {
    int getItemViewLayoutId();

    boolean isForViewType(T item, int position);

    void convert(ViewHolder holder, T t, int position);
}
