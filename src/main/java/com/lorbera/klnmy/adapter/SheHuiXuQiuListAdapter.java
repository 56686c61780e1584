package com.lorbera.klnmy.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lorbera.klnmy.R;
import com.lorbera.klnmy.activity.SheHuiXuQiuActivity;
import com.lorbera.klnmy.http.resultBean.GetSheHuiXuqiuResult;

import java.util.List;

/**
 * Rows of the social demand list (shehui_xuqiu_item): as the service rows plus the wanted
 * quantity. A tapped row opens the demand's detail screen.
 */
public class SheHuiXuQiuListAdapter extends BaseAdapter {
    private final Context context;
    private final List<GetSheHuiXuqiuResult> data;

    public SheHuiXuQiuListAdapter(Context context, List<GetSheHuiXuqiuResult> data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public int getCount() {
        return data == null ? 0 : data.size();
    }

    @Override
    public GetSheHuiXuqiuResult getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.shehui_xuqiu_item, parent, false);
        }
        final GetSheHuiXuqiuResult item = getItem(position);
        SheHuiFuwuListAdapter.bindRow(context, convertView, item.getName(), item.getSell_price(), item.getUnit(),
                item.getAddress(), item.getService_name(), item.getJuli(), item.getImg());
        // As on the detail screen: a unit such as "元/亩" adds its part after the first two
        // characters to the quantity.
        String unit = item.getUnit();
        String count = item.getStore_nums() == null ? "" : item.getStore_nums();
        ((TextView) convertView.findViewById(R.id.xuqiu_count_tv))
                .setText(unit != null && unit.length() > 2 ? count + unit.substring(2) : count);
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, SheHuiXuQiuActivity.class);
                intent.putExtra("id", item.getId());
                context.startActivity(intent);
            }
        });
        return convertView;
    }
}
