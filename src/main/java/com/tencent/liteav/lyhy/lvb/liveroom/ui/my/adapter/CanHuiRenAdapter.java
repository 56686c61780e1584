/*
 * Binds a list of CanHuiRen records to list rows that show each record's user name and address
 * beside an avatar. getView reuses recycled row views through a ViewHolder stored as the view tag.
 * It then picks one of three avatar modes: a one-character text badge when there is no image URL,
 * the bundled portrait when there is neither a URL nor a name, or a Glide load of the URL. The
 * constructor keeps the given list itself rather than a copy, so getCount and getItem read
 * whatever that list holds at the time of each call.
 */
package com.tencent.liteav.lyhy.lvb.liveroom.ui.my.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.lorbera.klnmy.R;
import com.tencent.liteav.lyhy.common.http.resultBean.CanHuiRen;

import java.util.List;

public class CanHuiRenAdapter extends BaseAdapter {
    Context mContext;
    List<CanHuiRen> dataList;
    /**
     * Created along with the adapter, so it posts to the looper of the thread that built the
     * adapter. The load-failure callbacks use it to run the fallback portrait load on that thread.
     */
    private Handler handler = new Handler();

    public CanHuiRenAdapter(Context c, List<CanHuiRen> data) {
        mContext = c;
        dataList = data;
    }

    @Override
    public int getCount() {
        return this.dataList.size();
    }

    @Override
    public CanHuiRen getItem(int position) {
        // Returns null for any position outside 0..size-1 instead of throwing, and getView then
        // leaves the row unbound.
        return position < 0 || position >= dataList.size() ? null : dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is simply the position, so ids shift whenever items are inserted or removed
        // before a row.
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
            // The holder is stored as the view tag so that a recycled convertView skips all four
            // findViewById lookups.
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        final CanHuiRen cat = getItem(position);
        if (cat != null) {
            viewHolder.title.setText(cat.getUser_name());
            viewHolder.content.setText(cat.getUser_address());
            // Each branch sets the visibility of both headTv and head_iv, so a recycled row never
            // keeps the avatar mode of the item it showed before.
            if (TextUtils.isEmpty(cat.getUser_imgurl())) {
                if (!TextUtils.isEmpty(cat.getUser_name())) {
                    // The badge is the first char of the name; for example, a name "Lin" shows
                    // "L".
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
                // Values that start with "http" are loaded as given; any other value is treated as
                // a path and gets a fixed host prefix.
                if (cat.getUser_imgurl().startsWith("http")) {
                    // A final copy of the holder is needed so the anonymous listener can capture
                    // it.
                    final ViewHolder holder = viewHolder;
                    Glide.with(mContext).load(cat.getUser_imgurl()).listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            // The fallback portrait load is posted through the handler rather than
                            // started inside the callback. Returning false lets Glide go on with
                            // its own failure handling for the target.
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    Glide.with(mContext).load(R.drawable.img_portrait).into(holder.head_iv);
                                }
                            });
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            // Returning false lets Glide place the loaded drawable into head_iv as
                            // it normally would.
                            return false;
                        }
                    }).into(viewHolder.head_iv);
                } else {
                    final ViewHolder holder = viewHolder;
                    // Works like the branch above except for the prefixed path: a value "/a.png"
                    // is loaded as the host prefix followed by "/a.png".
                    Glide.with(mContext).load("http://images.example" + cat.getUser_imgurl()).listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    Glide.with(mContext).load(R.drawable.img_portrait).into(holder.head_iv);
                                }
                            });
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            return false;
                        }
                    }).into(viewHolder.head_iv);
                }
            }
        }
        return convertView;
    }

    private class ViewHolder {
        public TextView title, content, headTv;
        public ImageView head_iv;
    }
}
