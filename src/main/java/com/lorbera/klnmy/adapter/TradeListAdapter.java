package com.lorbera.klnmy.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorbera.klnmy.R;
import com.lorbera.klnmy.utils.GlideUtil;

import org.json.JSONObject;

import java.util.List;

/**
 * Rows of trade posts as the server lists them: first photo, title, price (0 reads 面议) with
 * unit, type, place and time.
 */
public class TradeListAdapter extends BaseAdapter {

    private final Context context;
    private final List<JSONObject> list;

    public TradeListAdapter(Context context, List<JSONObject> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public JSONObject getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /** A price to show: 0 reads 面议, a whole number loses its decimals. */
    public static String priceText(String price) {
        try {
            double value = Double.parseDouble(price);
            if (value == 0) {
                return "面议";
            }
            return value == Math.rint(value) ? String.valueOf((long) value) : price;
        } catch (Exception e) {
            return TextUtils.isEmpty(price) ? "面议" : price;
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.trade_list_item, parent, false);
            holder = new ViewHolder();
            holder.img = (ImageView) convertView.findViewById(R.id.img_route);
            holder.title = (TextView) convertView.findViewById(R.id.title);
            holder.price = (TextView) convertView.findViewById(R.id.price);
            holder.type = (TextView) convertView.findViewById(R.id.text_type);
            holder.address = (TextView) convertView.findViewById(R.id.address_detail);
            holder.time = (TextView) convertView.findViewById(R.id.text_time);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        JSONObject post = list.get(position);
        holder.title.setText(post.optString("title"));
        String price = priceText(post.optString("price"));
        String unit = post.optString("unit");
        holder.price.setText("面议".equals(price) || TextUtils.isEmpty(unit) ? price : price + "元/" + unit);
        String kindName = "rent".equals(post.optString("kind")) ? "【出租】" : "";
        holder.type.setText(kindName + post.optString("type_name"));
        holder.address.setText(post.optString("address_details"));
        holder.time.setText(post.optString("create_time"));
        String first = post.optString("img_url").split(",")[0];
        if (TextUtils.isEmpty(first)) {
            holder.img.setVisibility(View.GONE);
        } else {
            holder.img.setVisibility(View.VISIBLE);
            GlideUtil.loadImage(context, holder.img, first);
        }
        return convertView;
    }

    static class ViewHolder {
        ImageView img;
        TextView title, price, type, address, time;
    }
}
