package com.lorbera.klnmy.model;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lorbera.klnmy.AppUtils;

import java.util.List;

/**
 * Rows of the lucky wheel's winners marquee: one line per prize record, the winner's phone with
 * its middle digits hidden and the prize.
 */
public class ImageTextAdapter extends BaseAdapter {

    private final Context context;
    private final List<ImageTextBean> data;

    public ImageTextAdapter(Context context, List<ImageTextBean> data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public int getCount() {
        return data == null ? 0 : data.size();
    }

    @Override
    public ImageTextBean getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView tv = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        tv.setSingleLine(true);
        tv.setGravity(Gravity.CENTER_VERTICAL);
        ImageTextBean bean = getItem(position);
        String who = TextUtils.isEmpty(bean.getPhone()) ? "" : AppUtils.hidePhone(bean.getPhone()) + " ";
        tv.setText(who + "抽中了 " + (bean.getPrizeId() == null ? "" : bean.getPrizeId()));
        return tv;
    }
}
