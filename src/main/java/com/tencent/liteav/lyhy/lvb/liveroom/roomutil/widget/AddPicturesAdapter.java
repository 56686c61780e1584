package com.tencent.liteav.lyhy.lvb.liveroom.roomutil.widget;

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
 * 拍照上传的图片格子。列表项 "1" 是添加格（显示加号，无删除钮），其余是本地图片路径（或网址），
 * 带删除钮。点删除钮回调 closeListener，点格子回调 clickListener，由页面决定拍照还是预览。
 * 列表按引用保存，页面改动后调 notifyDataSetChanged。
 */
public class AddPicturesAdapter extends RecyclerView.Adapter<AddPicturesAdapter.ViewHolder> {

    public interface OnLeftClickListener {
        void closeListener(int position);

        void clickListener(int position);
    }

    private final Context context;
    private final ArrayList<String> list;
    private OnLeftClickListener onLeftClickListener;

    public AddPicturesAdapter(Context context, ArrayList<String> list) {
        this.context = context;
        this.list = list;
    }

    public void setOnLeftClickListener(OnLeftClickListener onLeftClickListener) {
        this.onLeftClickListener = onLeftClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_image1, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        String path = list.get(position);
        if ("1".equals(path)) {
            holder.deleteImg.setVisibility(View.GONE);
            holder.ivItem.setImageResource(R.drawable.fabu_tianjia);
        } else {
            holder.deleteImg.setVisibility(View.VISIBLE);
            if (path.startsWith("http")) {
                Glide.with(context).load(path).into(holder.ivItem);
            } else {
                Glide.with(context).load(new File(path)).into(holder.ivItem);
            }
        }
        holder.deleteImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onLeftClickListener != null) {
                    onLeftClickListener.closeListener(holder.getAdapterPosition());
                }
            }
        });
        holder.ivItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onLeftClickListener != null) {
                    onLeftClickListener.clickListener(holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView ivItem;
        final ImageView deleteImg;

        ViewHolder(View view) {
            super(view);
            ivItem = (ImageView) view.findViewById(R.id.imageView);
            deleteImg = (ImageView) view.findViewById(R.id.delete_img);
        }
    }
}
