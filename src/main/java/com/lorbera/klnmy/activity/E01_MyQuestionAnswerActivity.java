package com.lorbera.klnmy.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.external.androidquery.callback.AjaxStatus;
import com.external.maxwin.view.XListView;
import com.lorbera.klnmy.R;
import com.lorbera.klnmy.adapter.QuestionListAdapter;
import com.lorbera.klnmy.api.data.SESSION;
import com.lorbera.klnmy.fragment.E01_MyAnswerFragment;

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
 * 我的问答 (from the my tab): tab 我的提问 lists my questions, 10 a page, each opening its detail,
 * with 我要提问 below; tab 我的回答 holds E01_MyAnswerFragment, whose 我要回答 answers 101 so the
 * main screen shows the Q&A tab.
 */
public class E01_MyQuestionAnswerActivity extends BaseActivity implements View.OnClickListener, BusinessResponse,
        XListView.IXListViewListener {

    static final String URL_MY_QUESTIONS = "FaqService/API_getMyQuestionList";
    static final int PAGE_SIZE = 10;
    static final int REQUEST_ASK = 1;
    static final int REQUEST_DETAIL = 2;
    static final String TAG_ANSWERS = "answers";

    TextView tab_question, tab_answer;
    View layout_question, fragment_container, null_pager;
    XListView list_question;
    QuestionListAdapter adapter;
    final List<JSONObject> questions = new ArrayList<>();
    ServiceModel model;
    int page = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_question_answer);
        findViewById(R.id.img_back).setOnClickListener(this);
        ((TextView) findViewById(R.id.text_title)).setText("我的问答");
        tab_question = (TextView) findViewById(R.id.tab_question);
        tab_answer = (TextView) findViewById(R.id.tab_answer);
        tab_question.setOnClickListener(this);
        tab_answer.setOnClickListener(this);
        layout_question = findViewById(R.id.layout_question);
        fragment_container = findViewById(R.id.fragment_container);
        null_pager = findViewById(R.id.null_pager);
        findViewById(R.id.send_ll).setOnClickListener(this);

        list_question = (XListView) findViewById(R.id.list_question);
        list_question.setPullRefreshEnable(true);
        list_question.setPullLoadEnable(false);
        list_question.setXListViewListener(this, 0);
        adapter = new QuestionListAdapter(this, questions);
        list_question.setAdapter(adapter);
        list_question.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Object item = parent.getItemAtPosition(position);
                if (item instanceof JSONObject) {
                    Intent intent = new Intent(E01_MyQuestionAnswerActivity.this, D01_QuestionDetailActivity.class);
                    intent.putExtra("id", ((JSONObject) item).optString("id"));
                    intent.putExtra("answer", true);
                    startActivityForResult(intent, REQUEST_DETAIL);
                }
            }
        });
        model = new ServiceModel(this);
        model.addResponseListener(this);
        showTab(0);
        requestData(1);
    }

    void showTab(int tab) {
        tab_question.setSelected(tab == 0);
        tab_answer.setSelected(tab == 1);
        layout_question.setVisibility(tab == 0 ? View.VISIBLE : View.GONE);
        fragment_container.setVisibility(tab == 1 ? View.VISIBLE : View.GONE);
        if (tab == 1 && getSupportFragmentManager().findFragmentByTag(TAG_ANSWERS) == null) {
            Fragment answers = new E01_MyAnswerFragment();
            getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, answers, TAG_ANSWERS)
                    .commitAllowingStateLoss();
        }
    }

    void requestData(int page) {
        this.page = page;
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("info_from", "开鲁农牧业");
        params.put("userid", SESSION.getInstance().uid);
        params.put("phone", SESSION.getInstance().sid);
        params.put("page", page);
        params.put("sum", PAGE_SIZE);
        model.post(URL_MY_QUESTIONS, params);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.tab_question:
                showTab(0);
                break;
            case R.id.tab_answer:
                showTab(1);
                break;
            case R.id.send_ll:
                startActivityForResult(new Intent(this, PublishQuestionActivity.class), REQUEST_ASK);
                break;
        }
    }

    @Override
    public void onRefresh(int id) {
        requestData(1);
    }

    @Override
    public void onLoadMore(int id) {
        requestData(page + 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_DETAIL || (requestCode == REQUEST_ASK && resultCode == RESULT_OK)) {
            requestData(1);
        }
    }

    @Override
    public void OnMessageResponse(String url, JSONObject jo, AjaxStatus status) throws JSONException {
        if (url.endsWith(URL_MY_QUESTIONS)) {
            list_question.stopRefresh();
            list_question.stopLoadMore();
            if (ServiceModel.ok(jo)) {
                list_question.setRefreshTime();
                JSONArray list = jo.optJSONArray("datalist");
                if (page == 1) {
                    questions.clear();
                }
                int n = list == null ? 0 : list.length();
                for (int i = 0; i < n; i++) {
                    questions.add(list.getJSONObject(i));
                }
                list_question.setPullLoadEnable(n >= PAGE_SIZE);
                adapter.notifyDataSetChanged();
            } else {
                if (page > 1) {
                    page--;
                }
                errorMsg(ServiceModel.message(jo));
            }
            null_pager.setVisibility(questions.isEmpty() ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    protected void onDestroy() {
        model.removeResponseListener(this);
        super.onDestroy();
    }
}
