package com.lorbera.klnmy.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lorbera.klnmy.R;
import com.lorbera.klnmy.activity.D01_QuestionDetailActivity;
import com.lorbera.klnmy.api.data.QUESTION;

import java.util.List;

/**
 * Rows of 我的回答: the question, my answer to it and when I answered; a row opens the question.
 */
public class E01_MyAnswerListAdapter extends BaseAdapter {

    private final Context context;
    private final List<QUESTION> list;

    public E01_MyAnswerListAdapter(Context context, List<QUESTION> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public QUESTION getItem(int position) {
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
            convertView = LayoutInflater.from(context).inflate(R.layout.my_answer_item, parent, false);
            h = new ViewHolder();
            h.question = (TextView) convertView.findViewById(R.id.text_question);
            h.answer = (TextView) convertView.findViewById(R.id.content);
            h.time = (TextView) convertView.findViewById(R.id.text_time);
            convertView.setTag(h);
        } else {
            h = (ViewHolder) convertView.getTag();
        }
        final QUESTION q = list.get(position);
        h.question.setText(q.content);
        h.answer.setText("我的回答：" + (q.answer_content == null ? "" : q.answer_content));
        h.time.setText(q.answer_time == null ? q.create_time : q.answer_time);
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, D01_QuestionDetailActivity.class);
                intent.putExtra("id", q.id);
                intent.putExtra("answer", true);
                context.startActivity(intent);
            }
        });
        return convertView;
    }

    static class ViewHolder {
        TextView question, answer, time;
    }
}
