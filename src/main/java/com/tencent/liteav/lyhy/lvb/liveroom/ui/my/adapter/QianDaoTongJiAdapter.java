/*
 * Binds CanHuiRen records to the same row layout that CanHuiRenAdapter uses, showing each user
 * name, address and avatar. Tapping a row opens QianDaoTongJiDetailActivity with the id given to
 * the constructor and the tapped row's user id. The avatar rules match that adapter: a
 * one-character name badge when there is no image URL, the bundled portrait when both name and URL
 * are empty, and otherwise a Glide load of the URL. The id stays fixed for the adapter's whole
 * life and is shared by every row.
 */
package com.tencent.liteav.lyhy.lvb.liveroom.ui.my.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lorbera.klnmy.R;
import com.tencent.liteav.lyhy.common.http.resultBean.CanHuiRen;
import com.tencent.liteav.lyhy.lvb.liveroom.ui.my.QianDaoTongJiDetailActivity;

import java.util.List;

public class QianDaoTongJiAdapter extends BaseAdapter {
    Context mContext;
    List<CanHuiRen> dataList;
    /**
     * Passed unchanged as the "id" extra to the detail screen of every row.
     */
    private String id;

    public QianDaoTongJiAdapter(Context c, List<CanHuiRen> data, String id) {
        mContext = c;
        dataList = data;
        this.id = id;
    }

    @Override
    public int getCount() {
        return this.dataList.size();
    }

    @Override
    public CanHuiRen getItem(int position) {
        // Returns null for positions outside 0..size-1 rather than throwing.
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
            convertView = LayoutInflater.from(mContext).inflate(R.layout.activity_canhuiren_item, null);
            viewHolder.title = (TextView) convertView.findViewById(R.id.title);
            viewHolder.content = (TextView) convertView.findViewById(R.id.content);
            viewHolder.headTv = (TextView) convertView.findViewById(R.id.head_tv);
            viewHolder.head_iv = (ImageView) convertView.findViewById(R.id.head_iv);
            // The holder is kept as the view tag so that recycled rows skip the findViewById
            // lookups.
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        final CanHuiRen cat = getItem(position);
        if (cat != null) {
            viewHolder.title.setText(cat.getUser_name());
            viewHolder.content.setText(cat.getUser_address());

            // Both avatar views get their visibility set in every branch, so a recycled row never
            // keeps the previous item's avatar mode.
            if (TextUtils.isEmpty(cat.getUser_imgurl())) {
                if (!TextUtils.isEmpty(cat.getUser_name())) {
                    // The badge is the first char of the name; for example, "Lin" shows "L".
                    viewHolder.headTv.setText(cat.getUser_name().substring(0, 1));
                    viewHolder.headTv.setVisibility(View.VISIBLE);
                    viewHolder.head_iv.setVisibility(View.GONE);
                } else {
                    viewHolder.headTv.setVisibility(View.GONE);
                    viewHolder.head_iv.setVisibility(View.VISIBLE);
                    Glide.with(mContext).load(R.drawable.img_portrait).into(viewHolder.head_iv);
                }
            } else {
                viewHolder.headTv.setVisibility(View.GONE);
                viewHolder.head_iv.setVisibility(View.VISIBLE);
                // A value starting with "http" is loaded as given; any other value gets a fixed
                // host prefix first.
                if (cat.getUser_imgurl().startsWith("http")) {
                    // into returns the Glide target, and onLoadFailed is then called on that
                    // target right away with the bundled portrait drawable from resources.
                    Glide.with(mContext).load(cat.getUser_imgurl()).into(viewHolder.head_iv)
                            .onLoadFailed(mContext.getResources().getDrawable(R.drawable.img_portrait));
                } else {
                    Glide.with(mContext).load("http://images.example" + cat.getUser_imgurl()).into(viewHolder.head_iv)
                            .onLoadFailed(mContext.getResources().getDrawable(R.drawable.img_portrait));
                }
            }
        }
        // Set on the whole row outside the null check, and replaced on each bind so that the
        // captured cat belongs to this row.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, QianDaoTongJiDetailActivity.class);
                intent.putExtra("id", id);
                // user_id comes from the tapped row, while id is the same for every row.
                intent.putExtra("user_id", cat.getUser_id());
                mContext.startActivity(intent);
            }
        });
        return convertView;
    }

    private class ViewHolder {
        public TextView title, content, headTv;
        public ImageView head_iv;
    }
}
