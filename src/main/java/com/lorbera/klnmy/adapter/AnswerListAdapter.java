package com.lorbera.klnmy.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorbera.klnmy.FarmingApp;
import com.lorbera.klnmy.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.List;

/**
 * Answers of a question: avatar, name (an expert's opens the expert's page), time, text, the
 * 已采纳 mark and the follow-ups under it (追问 by the asker, 追答 by the answerer). The buttons
 * the viewer may use: 采纳 and 追问 for the asker, 回复 for the answerer once asked again.
 */
public class AnswerListAdapter extends BaseAdapter {

    public interface Listener {
        void onAdopt(JSONObject answer);

        /** A follow-up on answer: the asker asks again, or the answerer answers. */
        void onReply(JSONObject answer, boolean asker);

        void onOpenExpert(JSONObject answer);
    }

    private final Context context;
    private final List<JSONObject> list;
    private final Listener listener;
    /** Whether the viewer asked the question; whether it has an adopted answer; who views. */
    private boolean asker;
    private boolean adopted;
    private String viewer = "";

    public AnswerListAdapter(Context context, List<JSONObject> list, Listener listener) {
        this.context = context;
        this.list = list;
        this.listener = listener;
    }

    public void setViewer(String viewer, boolean asker, boolean adopted) {
        this.viewer = viewer == null ? "" : viewer;
        this.asker = asker;
        this.adopted = adopted;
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
            convertView = LayoutInflater.from(context).inflate(R.layout.answer_item, parent, false);
            h = new ViewHolder();
            h.head = (ImageView) convertView.findViewById(R.id.img_head);
            h.name = (TextView) convertView.findViewById(R.id.text_name);
            h.expert = (TextView) convertView.findViewById(R.id.text_expert);
            h.time = (TextView) convertView.findViewById(R.id.text_time);
            h.content = (TextView) convertView.findViewById(R.id.content);
            h.adopted = (TextView) convertView.findViewById(R.id.text_adopted);
            h.replies = (LinearLayout) convertView.findViewById(R.id.layout_replies);
            h.adopt = (TextView) convertView.findViewById(R.id.btn_adopt);
            h.zhuiwen = (TextView) convertView.findViewById(R.id.btn_zhuiwen);
            h.zhuida = (TextView) convertView.findViewById(R.id.btn_zhuida);
            convertView.setTag(h);
        } else {
            h = (ViewHolder) convertView.getTag();
        }
        final JSONObject answer = list.get(position);
        h.name.setText(TextUtils.isEmpty(answer.optString("nickName")) ? "匿名用户" : answer.optString("nickName"));
        boolean expert = "1".equals(answer.optString("is_expert"));
        h.expert.setVisibility(expert ? View.VISIBLE : View.GONE);
        h.name.setOnClickListener(expert ? new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onOpenExpert(answer);
            }
        } : null);
        h.time.setText(answer.optString("create_time"));
        h.content.setText(answer.optString("content"));
        h.adopted.setVisibility("1".equals(answer.optString("adopt")) ? View.VISIBLE : View.GONE);
        String head = answer.optString("imgUrl");
        if (TextUtils.isEmpty(head)) {
            h.head.setImageResource(R.drawable.img_portrait);
        } else {
            ImageLoader.getInstance().displayImage(head, h.head, FarmingApp.options_head);
        }

        h.replies.removeAllViews();
        JSONArray replies = answer.optJSONArray("replies");
        for (int i = 0; replies != null && i < replies.length(); i++) {
            JSONObject reply = replies.optJSONObject(i);
            TextView tv = new TextView(context);
            tv.setText(("1".equals(reply.optString("type")) ? "追问：" : "追答：") + reply.optString("content"));
            h.replies.addView(tv);
        }
        h.replies.setVisibility(h.replies.getChildCount() > 0 ? View.VISIBLE : View.GONE);

        boolean mine = !TextUtils.isEmpty(viewer) && viewer.equals(answer.optString("userid"));
        h.adopt.setVisibility(asker && !adopted && !mine ? View.VISIBLE : View.GONE);
        h.zhuiwen.setVisibility(asker && !mine ? View.VISIBLE : View.GONE);
        h.zhuida.setVisibility(mine && replies != null && replies.length() > 0 ? View.VISIBLE : View.GONE);
        h.adopt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onAdopt(answer);
            }
        });
        h.zhuiwen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onReply(answer, true);
            }
        });
        h.zhuida.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onReply(answer, false);
            }
        });
        return convertView;
    }

    static class ViewHolder {
        ImageView head;
        TextView name, expert, time, content, adopted, adopt, zhuiwen, zhuida;
        LinearLayout replies;
    }
}
