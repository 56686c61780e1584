/*
 * Shows a caller-owned list of image locations in a RecyclerView, followed by an add tile, capped
 * at three tiles. Each tile, image or add, reports its adapter position through
 * OnLeftClickListener, so the caller tells the add tile apart by position == list size.
 */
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
import java.util.List;

public class AddPicturesAdapter extends RecyclerView.Adapter {

    List<String> list;
    Context context;

    public AddPicturesAdapter(Context context, List<String> list) {
        this.context = context;
        this.list = list;

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_image, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final ViewHolder viewHolder = (ViewHolder) holder;
        // The extra tile past the last image is the add tile; it appears only while the cap leaves
        // room for it.
        if (position == list.size()) {
            viewHolder.ivItem.setImageResource(R.drawable.fabu_tianjia1);
        } else {
            // Entries starting with "http" load as URLs and others as local file paths. Every
            // entry needs at least four characters, or substring throws.
            if (list.get(position).substring(0,4).equals("http")) {
                Glide.with(context).load(list.get(position)).into(viewHolder.ivItem);
            } else {
                Glide.with(context).load(new File(list.get(position))).into(viewHolder.ivItem);
            }
        }
        viewHolder.ivItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener must be set before any tap, or this call throws
                // NullPointerException.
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
        // Images plus one add tile, capped at 3: 0 images give 1 tile, 2 give 3, and 3 give 3, so
        // the add tile drops out once three images exist.
        return Math.min(3, list.size() + 1);
    }


    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView ivItem;

        ViewHolder(View view) {
            super(view);
            ivItem = (ImageView) view.findViewById(R.id.imageView);
        }
    }
}
