package com.lorbera.klnmy.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorbera.klnmy.AppConst;
import com.lorbera.klnmy.R;
import com.lorbera.klnmy.activity.SheHuiFuWuActivity;
import com.lorbera.klnmy.http.resultBean.GetSheHuiFuwuResult;
import com.lorbera.klnmy.utils.GlideUtil;
import com.lorbera.klnmy.utils.MathUtil;

import java.util.List;

/**
 * Rows of the social service list (shehui_fuwu_item): first picture, title, price or 面议 with its
 * unit, address, service type and distance. A tapped row opens the service's detail screen; the
 * lists that use this adapter set no item listener of their own.
 */
public class SheHuiFuwuListAdapter extends BaseAdapter {
    private final Context context;
    private final List<GetSheHuiFuwuResult> data;

    public SheHuiFuwuListAdapter(Context context, List<GetSheHuiFuwuResult> data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public int getCount() {
        return data == null ? 0 : data.size();
    }

    @Override
    public GetSheHuiFuwuResult getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.shehui_fuwu_item, parent, false);
        }
        final GetSheHuiFuwuResult item = getItem(position);
        bindRow(context, convertView, item.getName(), item.getSell_price(), item.getUnit(), item.getAddress(),
                item.getService_name(), item.getJuli(), item.getImg());
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, SheHuiFuWuActivity.class);
                intent.putExtra("id", item.getId());
                context.startActivity(intent);
            }
        });
        return convertView;
    }

    /**
     * Fills the views shared by the service and demand rows. A price of "0" or "0.00" reads 面议
     * and hides the unit; a trailing ".00" is cut, as on the detail screens.
     */
    static void bindRow(Context context, View row, String name, String sellPrice, String unit, String address,
                        String serviceName, String juli, String img) {
        ((TextView) row.findViewById(R.id.title)).setText(name);
        TextView price = (TextView) row.findViewById(R.id.price);
        TextView textUnit = (TextView) row.findViewById(R.id.text_unit);
        String p = sellPrice == null ? "0" : sellPrice;
        if ("0".equals(p) || "0.00".equals(p) || "".equals(p)) {
            price.setText("面议");
            textUnit.setVisibility(View.GONE);
        } else {
            price.setText(p.length() > 3 && p.endsWith(".00") ? p.substring(0, p.length() - 3) : p);
            textUnit.setVisibility(View.VISIBLE);
        }
        textUnit.setText(unit);
        ((TextView) row.findViewById(R.id.address_detail)).setText(address);
        ((TextView) row.findViewById(R.id.farm)).setText(serviceName);
        String distance = MathUtil.calculateDistance(juli);
        ((TextView) row.findViewById(R.id.distance)).setText(distance);
        row.findViewById(R.id.juli_ll).setVisibility("".equals(distance) ? View.GONE : View.VISIBLE);
        View imgLl = row.findViewById(R.id.img_ll);
        String first = img == null ? "" : img.split(",")[0];
        if (first.length() > 0) {
            GlideUtil.loadImage(context, (ImageView) row.findViewById(R.id.img_route), AppConst.SERVER_3333_BASE + first);
            imgLl.setVisibility(View.VISIBLE);
        } else {
            imgLl.setVisibility(View.GONE);
        }
    }
}
