package com.lorbera.klnmy.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.external.androidquery.callback.AjaxStatus;
import com.lorbera.klnmy.FarmingApp;
import com.lorbera.klnmy.R;
import com.lorbera.klnmy.adapter.QuestionListAdapter;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.melvetro.activity.BaseActivity;
import org.melvetro.model.BusinessResponse;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * An expert's page (extra "id", the expert's user id): avatar, name, title and introduction,
 * how many questions the expert answered and how many answers were adopted, and the questions
 * answered, each opening its detail.
 */
public class C01_ExpertDatailActivity extends BaseActivity implements BusinessResponse {

    static final String URL_EXPERT = "FaqService/API_getExpertInfo";

    String id;
    ServiceModel model;
    ImageView img_head;
    TextView text_name, text_zhicheng, text_intro, text_answer_num, text_adopt_num;
    ListView listview;
    View null_pager;
    final List<JSONObject> questions = new ArrayList<>();
    QuestionListAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.expert_detail);
        id = getIntent().getStringExtra("id");
        findViewById(R.id.img_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ((TextView) findViewById(R.id.text_title)).setText("专家详情");
        img_head = (ImageView) findViewById(R.id.img_head);
        text_name = (TextView) findViewById(R.id.text_name);
        text_zhicheng = (TextView) findViewById(R.id.text_zhicheng);
        text_intro = (TextView) findViewById(R.id.text_intro);
        text_answer_num = (TextView) findViewById(R.id.text_answer_num);
        text_adopt_num = (TextView) findViewById(R.id.text_adopt_num);
        null_pager = findViewById(R.id.null_pager);
        listview = (ListView) findViewById(R.id.listview);
        adapter = new QuestionListAdapter(this, questions);
        listview.setAdapter(adapter);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long itemId) {
                Object item = parent.getItemAtPosition(position);
                if (item instanceof JSONObject) {
                    Intent intent = new Intent(C01_ExpertDatailActivity.this, D01_QuestionDetailActivity.class);
                    intent.putExtra("id", ((JSONObject) item).optString("id"));
                    intent.putExtra("answer", true);
                    startActivity(intent);
                }
            }
        });
        model = new ServiceModel(this);
        model.addResponseListener(this);
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("info_from", "开鲁农牧业");
        params.put("userid", id);
        model.post(URL_EXPERT, params);
    }

    @Override
    public void OnMessageResponse(String url, JSONObject jo, AjaxStatus status) throws JSONException {
        if (url.endsWith(URL_EXPERT)) {
            JSONObject expert = jo.optJSONObject("datalist");
            if (ServiceModel.ok(jo) && expert != null) {
                text_name.setText(expert.optString("nickName"));
                text_zhicheng.setText(expert.optString("zhicheng"));
                text_intro.setText(expert.optString("introduce"));
                text_answer_num.setText("回答 " + expert.optString("answer_num", "0"));
                text_adopt_num.setText("被采纳 " + expert.optString("adopt_num", "0"));
                String head = expert.optString("imgUrl");
                if (!TextUtils.isEmpty(head)) {
                    ImageLoader.getInstance().displayImage(head, img_head, FarmingApp.options_head);
                }
                questions.clear();
                JSONArray list = expert.optJSONArray("questions");
                for (int i = 0; list != null && i < list.length(); i++) {
                    questions.add(list.getJSONObject(i));
                }
                adapter.notifyDataSetChanged();
                null_pager.setVisibility(questions.isEmpty() ? View.VISIBLE : View.GONE);
            } else {
                errorMsg(ServiceModel.message(jo));
                null_pager.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    protected void onDestroy() {
        model.removeResponseListener(this);
        super.onDestroy();
    }
}
