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
 * Rows of questions as the server lists them: text, first photo, crop, place, time, how many
 * answers and whether one was adopted.
 */
public class QuestionListAdapter extends BaseAdapter {

    private final Context context;
    private final List<JSONObject> list;

    public QuestionListAdapter(Context context, List<JSONObject> list) {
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

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder h;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.question_list_item, parent, false);
            h = new ViewHolder();
            h.content = (TextView) convertView.findViewById(R.id.content);
            h.img = (ImageView) convertView.findViewById(R.id.img_route);
            h.crop = (TextView) convertView.findViewById(R.id.text_crop);
            h.address = (TextView) convertView.findViewById(R.id.text_address);
            h.time = (TextView) convertView.findViewById(R.id.text_time);
            h.answers = (TextView) convertView.findViewById(R.id.text_answer_num);
            convertView.setTag(h);
        } else {
            h = (ViewHolder) convertView.getTag();
        }
        JSONObject q = list.get(position);
        h.content.setText(q.optString("content"));
        h.crop.setText(q.optString("crop_name"));
        h.crop.setVisibility(TextUtils.isEmpty(q.optString("crop_name")) ? View.GONE : View.VISIBLE);
        h.address.setText(q.optString("district"));
        h.time.setText(q.optString("create_time"));
        h.answers.setText(q.optString("answer_num", "0") + "个回答"
                + (TextUtils.isEmpty(q.optString("adopt_id")) ? "" : " · 已采纳"));
        String first = q.optString("img_url").split(",")[0];
        if (TextUtils.isEmpty(first)) {
            h.img.setVisibility(View.GONE);
        } else {
            h.img.setVisibility(View.VISIBLE);
            GlideUtil.loadImage(context, h.img, first);
        }
        return convertView;
    }

    static class ViewHolder {
        TextView content, crop, address, time, answers;
        ImageView img;
    }
}
