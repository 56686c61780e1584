package com.lorbera.klnmy.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorbera.klnmy.R;
import com.lorbera.klnmy.activity.C01_FarmNewsItemDetailActivity;
import com.lorbera.klnmy.activity.ImagesActivity;
import com.lorbera.klnmy.api.data.ARTICLELIST1;
import com.lorbera.klnmy.utils.GlideUtil;

import java.util.List;

/**
 * Rows of the news list: title, source and time, the title picture. A row opens the article
 * (a picture set opens the picture viewer).
 */
public class C01_ArticleListAdapter extends BaseAdapter {

    private final Context context;
    private final List<ARTICLELIST1> data;

    public C01_ArticleListAdapter(Context context, List<ARTICLELIST1> data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.home_article_item, parent, false);
        final ARTICLELIST1 article = data.get(position);
        ((TextView) row.findViewById(R.id.text_article_title)).setText(article.title);
        ((TextView) row.findViewById(R.id.text_article_info)).setText(
                (TextUtils.isEmpty(article.source) ? "" : article.source + "  ")
                        + (article.create_time == null ? "" : article.create_time));
        ImageView img = (ImageView) row.findViewById(R.id.img_article);
        if (TextUtils.isEmpty(article.titlePicurl)) {
            img.setVisibility(View.GONE);
        } else {
            img.setVisibility(View.VISIBLE);
            GlideUtil.loadImage(context, img, article.titlePicurl);
        }
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, "1".equals(article.atlas)
                        ? ImagesActivity.class : C01_FarmNewsItemDetailActivity.class);
                intent.putExtra("id", article.id);
                context.startActivity(intent);
            }
        });
        return row;
    }
}
