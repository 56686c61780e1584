package com.lorbera.klnmy.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.lorbera.klnmy.R;
import com.lorbera.klnmy.utils.RoundImageView;

import java.io.File;
import java.util.List;

/**
 * Variant of the deletable picture adapter with a three-tile cap and a RoundImageView for each
 * picture. The list is held by reference, so the caller changes it and notifies the adapter. Taps
 * on a picture or on its delete icon come back as positions through OnLeftClickListener.
 */
public class AddPicturesAdapter3 extends RecyclerView.Adapter {

    List<String> list;
    Context context;

    public AddPicturesAdapter3(Context context, List<String> list) {
        this.context = context;
        this.list = list;

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_image3, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final ViewHolder viewHolder = (ViewHolder) holder;
        if (position == list.size()) {
            // The add tile hides its delete icon. Because holders are recycled, the image branch
            // must show the icon again, which it does below.
            viewHolder.delete_img.setVisibility(View.GONE);
            viewHolder.ivItem.setImageResource(R.drawable.fabu_tianjia1);
        } else {
            viewHolder.delete_img.setVisibility(View.VISIBLE);
            // Entries beginning with "http" go to Glide as URLs and others as local files; an
            // entry shorter than four characters throws.
            if (list.get(position).substring(0,4).equals("http")) {
                Glide.with(context).load(list.get(position)).into(viewHolder.ivItem);
            } else {
                Glide.with(context).load(new File(list.get(position))).into(viewHolder.ivItem);
            }
        }
        viewHolder.delete_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position is captured at bind time; if the list changes without a rebind, it
                // may point at a different entry.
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
     * Unset until setOnLeftClickListener is called; any tap before then throws
     * NullPointerException.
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
        // Cap of 3: two pictures show with the add tile as the third, and three pictures fill
        // every slot.
        return Math.min(3,list.size() + 1);
    }


    static class ViewHolder extends RecyclerView.ViewHolder {
        RoundImageView ivItem;
        ImageView delete_img;

        ViewHolder(View view) {
            super(view);
            ivItem = (RoundImageView) view.findViewById(R.id.imageView);
            delete_img = (ImageView) view.findViewById(R.id.delete_img);
        }
    }
}
