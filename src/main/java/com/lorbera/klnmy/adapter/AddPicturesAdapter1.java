package com.lorbera.klnmy.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.lorbera.klnmy.R;

import java.io.File;
import java.util.ArrayList;

/**
 * Same scheme as the three-tile image adapter, but with up to eight tiles and a delete icon on
 * each image tile. Image taps and delete taps report the adapter position through separate
 * listener methods. The add tile, at position list size, shows a gray background and hides its
 * delete icon.
 */
public class AddPicturesAdapter1 extends RecyclerView.Adapter {

    ArrayList<String> list;
    Context context;

    public AddPicturesAdapter1(Context context, ArrayList<String> list) {
        this.context = context;
        this.list = list;

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_image1, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final ViewHolder viewHolder = (ViewHolder) holder;
        if (position == list.size()) {
            // Hidden with GONE, so the delete listener set below on this view cannot fire for the
            // add tile.
            viewHolder.delete_img.setVisibility(View.GONE);
            viewHolder.ivItem.setImageResource(R.drawable.fabu_tianjia);
            viewHolder.ivItem.setBackgroundResource(R.drawable.gray);
        } else {
            viewHolder.delete_img.setVisibility(View.VISIBLE);
            // Each entry must be at least four characters long. Entries with an "http" prefix load
            // as URLs and others as files.
            if (list.get(position).substring(0, 4).equals("http")) {
                Glide.with(context).load(list.get(position)).into(viewHolder.ivItem);
            } else {
                Glide.with(context).load(new File(list.get(position))).into(viewHolder.ivItem);
            }

        }
        viewHolder.delete_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reports the position only; removing the entry and notifying the adapter are left
                // to the listener.
                onLeftClickListener.deleteListener(position);
            }
        });
        viewHolder.ivItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onLeftClickListener.leftListener(position);
            }
        });

    }

    /**
     * Must be set before the first tap, because both click handlers call it without a null check.
     */
    OnLeftClickListener onLeftClickListener;

    public interface OnLeftClickListener {
        void deleteListener(int position);
        void leftListener(int position);
    }

    public void setOnLeftClickListener(OnLeftClickListener onLeftClickListener) {
        this.onLeftClickListener = onLeftClickListener;
    }

    @Override
    public int getItemCount() {
        // Capped at 8: 7 images give 8 tiles with the add tile last, while 8 images give 8 image
        // tiles and no add tile.
        return Math.min(8,list.size() + 1);
    }


    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView ivItem;
        ImageView delete_img;

        ViewHolder(View view) {
            super(view);
            ivItem = (ImageView) view.findViewById(R.id.imageView);
            delete_img = (ImageView) view.findViewById(R.id.delete_img);
        }
    }
}
