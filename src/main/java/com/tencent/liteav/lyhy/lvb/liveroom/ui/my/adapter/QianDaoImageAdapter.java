package com.tencent.liteav.lyhy.lvb.liveroom.ui.my.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.lorbera.klnmy.R;

import java.util.ArrayList;

/**
 * 签到详情里的会议现场照片，一行一张整宽图。网址以 http 开头照用，否则前面加接口主机。
 * 列表按引用保存，页面追加后调 notifyDataSetChanged。
 */
public class QianDaoImageAdapter extends BaseAdapter {
    static final String IMAGE_HOST = "http://api.example";

    protected final Context context;
    protected final ArrayList<String> list;

    public QianDaoImageAdapter(Context context, ArrayList<String> list) {
        this.context = context;
        this.list = list;
    }

    /** 每项所用的行布局。 */
    protected int itemLayout() {
        return R.layout.item_qiandao_image;
    }

    static String url(String path) {
        return path.startsWith("http") ? path : IMAGE_HOST + (path.startsWith("/") ? "" : "/") + path;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView : LayoutInflater.from(context).inflate(itemLayout(), parent, false);
        ImageView image = (ImageView) view.findViewById(R.id.image);
        String path = list.get(position);
        if (path == null || path.trim().isEmpty()) {
            image.setVisibility(View.GONE);
        } else {
            image.setVisibility(View.VISIBLE);
            Glide.with(context).load(url(path.trim())).into(image);
        }
        return view;
    }
}
