/*
 * Binds History records to list rows that show a name, a Zhuchiren_name value, a date cut from
 * start_time and a one-character badge taken from the name. Tapping a row's layout_0 area opens
 * HistoryDetailActivity for that record. Rows are recycled through a ViewHolder kept in the view
 * tag. Every bind rewrites each text field and the click listener, so nothing carries over from
 * the item a recycled view showed before.
 */
package com.tencent.liteav.lyhy.lvb.liveroom.ui.my.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lorbera.klnmy.R;
import com.tencent.liteav.lyhy.common.http.resultBean.History;
import com.tencent.liteav.lyhy.lvb.liveroom.ui.my.HistoryDetailActivity;

import java.util.List;

public class HistoryAdapter extends BaseAdapter {
    Context mContext;
    List<History> dataList;

    public HistoryAdapter(Context c, List<History> data) {
        mContext = c;
        dataList = data;
    }

    @Override
    public int getCount() {
        return this.dataList.size();
    }

    @Override
    public History getItem(int position) {
        // Out-of-range positions yield null, and getView then returns the row without binding it.
        return position < 0 || position >= dataList.size() ? null : dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            // Inflating with a null parent means the layout_* attributes on the item layout's root
            // view are not applied.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.activity_history_item, null);
            viewHolder.title = (TextView) convertView.findViewById(R.id.title);
            viewHolder.zhujiangren = (TextView) convertView.findViewById(R.id.zhujiangren_tv);
            viewHolder.date = (TextView) convertView.findViewById(R.id.date_tv);
            viewHolder.head_tv = (TextView) convertView.findViewById(R.id.head_tv);
            viewHolder.layout_0 = convertView.findViewById(R.id.layout_0);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        final History cat = getItem(position);
        if (cat != null) {
            viewHolder.title.setText(cat.getName());
            viewHolder.zhujiangren.setText(cat.getZhuchiren_name());
            if (!TextUtils.isEmpty(cat.getStart_time())) {
                // Keeps the first ten characters, so a value shaped like "yyyy-MM-dd HH:mm:ss"
                // shows as "yyyy-MM-dd"; a non-empty start_time must hold at least ten characters.
                viewHolder.date.setText(cat.getStart_time().substring(0, 10));
            } else {
                // Cleared explicitly so that a recycled row does not keep showing the previous
                // item's date.
                viewHolder.date.setText("");
            }
            if (!TextUtils.isEmpty(cat.getName())) {
                // The badge is the first char of the name; for example, a name "Abc" shows "A".
                viewHolder.head_tv.setText(cat.getName().substring(0, 1));
            } else {
                viewHolder.head_tv.setText("");
            }
            // The listener is replaced on every bind so that it captures this row's cat, not an
            // item from an earlier use of the view.
            viewHolder.layout_0.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, HistoryDetailActivity.class);
                    // The detail screen receives getHuiyi_id under "id", plus the values of
                    // getStatus and getQiandao under "isZhubo" and "isQiandao".
                    intent.putExtra("id", cat.getHuiyi_id());
                    intent.putExtra("isZhubo", cat.getStatus());
                    intent.putExtra("isQiandao", cat.getQiandao());
                    mContext.startActivity(intent);
                }
            });
        }
        return convertView;
    }

    private class ViewHolder {
        public TextView title, zhujiangren, date, head_tv;
        public View layout_0;

    }
}
