package com.lorbera.klnmy.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.lorbera.klnmy.AppConst;
import com.lorbera.klnmy.R;

import java.util.List;

/**
 * Displays up to three tiles from a list of server-relative image paths plus a trailing add tile,
 * forwarding the position of every tap to OnLeftClickListener.
 */
public class AddPicturesAdapter2 extends RecyclerView.Adapter {

    List<String> list;
    Context context;
    public AddPicturesAdapter2(Context context, List<String> list) {
        this.context = context;
        this.list = list;

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_image2, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final ViewHolder viewHolder = (ViewHolder) holder;
        if (position == list.size()) {
            viewHolder.ivItem.setImageResource(R.drawable.q_icon_add);
        } else {
            // Each entry is appended to AppConst.SERVER_WJH_BASE1 and loaded as a URL. Unlike the
            // other picture adapters, there is no local-file branch, so entries must be relative
            // to that base.
            Glide.with(context).load(AppConst.SERVER_WJH_BASE1+list.get(position)).into(viewHolder.ivItem);
        }

        viewHolder.ivItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The add tile reports position list.size(), which the listener can use to start
                // adding rather than viewing. A missing listener throws here.
                onLeftClickListener.leftListener(position);
            }
        });
    }
    OnLeftClickListener onLeftClickListener;

    public interface OnLeftClickListener {
        void leftListener(int position);
    }

    public void setOnLeftClickListener(OnLeftClickListener onLeftClickListener) {
        this.onLeftClickListener = onLeftClickListener;
    }

    @Override
    public int getItemCount() {
        // With 3 or more entries, only the first three images show and there is no add tile; 2
        // entries give 3 tiles, the last being the add tile.
        return Math.min(3, list.size()+1);
    }


    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView ivItem;

        ViewHolder(View view) {
            super(view);
            ivItem = (ImageView) view.findViewById(R.id.imageView);
        }
    }
}
