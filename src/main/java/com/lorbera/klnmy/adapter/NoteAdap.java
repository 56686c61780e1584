package com.lorbera.klnmy.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lorbera.klnmy.http.resultBean.CropCycle;

import java.util.List;

/**
 * Rows of a crop's growth stages (their names), for picking the stage of a trace photo.
 */
public class NoteAdap extends BaseAdapter {

    private final List<CropCycle> data;
    private final Context context;

    public NoteAdap(List<CropCycle> data, Context context) {
        this.data = data;
        this.context = context;
    }

    @Override
    public int getCount() {
        return data == null ? 0 : data.size();
    }

    @Override
    public CropCycle getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView tv = convertView instanceof TextView ? (TextView) convertView : row(context);
        tv.setText(getItem(position).getDicname());
        return tv;
    }

    static TextView row(Context context) {
        TextView tv = new TextView(context);
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        tv.setPadding(pad, pad, pad, pad);
        tv.setTextSize(16);
        tv.setTextColor(Color.rgb(0x33, 0x33, 0x33));
        return tv;
    }
}
