package com.lorbera.klnmy.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.external.androidquery.callback.AjaxStatus;
import com.external.maxwin.view.XListView;
import com.lorbera.klnmy.AppUtils;
import com.lorbera.klnmy.R;
import com.lorbera.klnmy.activity.D01_QuestionDetailActivity;
import com.lorbera.klnmy.activity.MainActivity;
import com.lorbera.klnmy.activity.PublishQuestionActivity;
import com.lorbera.klnmy.activity.ServiceModel;
import com.lorbera.klnmy.adapter.QuestionListAdapter;
import com.lorbera.klnmy.api.data.SESSION;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.melvetro.fragment.BaseFragment;
import org.melvetro.model.BusinessResponse;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The Q&A tab: everyone's questions, newest first, ten a page (pull to refresh, load more);
 * a question opens its detail with the answers; "我要提问" asks one.
 */
public class D00_QuestionFragment extends BaseFragment implements BusinessResponse, XListView.IXListViewListener {

    static final String URL_QUESTIONS = "FaqService/API_getQuestionList";
    static final int PAGE_SIZE = 10;
    static final int REQUEST_ASK = 1;
    static final int REQUEST_DETAIL = 2;

    View mainView;
    XListView list_question;
    View null_pager;
    QuestionListAdapter adapter;
    final List<JSONObject> questions = new ArrayList<>();
    ServiceModel model;
    int page = 1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mainView = inflater.inflate(R.layout.d00_question_fragment, container, false);
        null_pager = mainView.findViewById(R.id.null_pager);
        list_question = (XListView) mainView.findViewById(R.id.list_question);
        list_question.setPullRefreshEnable(true);
        list_question.setPullLoadEnable(false);
        list_question.setXListViewListener(this, 0);
        adapter = new QuestionListAdapter(getActivity(), questions);
        list_question.setAdapter(adapter);
        list_question.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Object item = parent.getItemAtPosition(position);
                if (item instanceof JSONObject) {
                    Intent intent = new Intent(getActivity(), D01_QuestionDetailActivity.class);
                    intent.putExtra("id", ((JSONObject) item).optString("id"));
                    intent.putExtra("answer", true);
                    intent.putExtra("type", "questiontypr");
                    startActivityForResult(intent, REQUEST_DETAIL);
                }
            }
        });
        mainView.findViewById(R.id.text_ask).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (((MainActivity) getActivity()).checkLogined()) {
                    startActivityForResult(new Intent(getActivity(), PublishQuestionActivity.class), REQUEST_ASK);
                }
            }
        });
        model = new ServiceModel(getActivity());
        model.addResponseListener(this);
        requestData(1);
        return mainView;
    }

    void requestData(int page) {
        this.page = page;
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("info_from", "开鲁农牧业");
        params.put("userid", SESSION.getInstance().uid);
        params.put("city", AppUtils.getCurrCity(getActivity()));
        params.put("district", AppUtils.getCurrDistrict(getActivity()));
        params.put("page", page);
        params.put("sum", PAGE_SIZE);
        model.post(URL_QUESTIONS, params);
    }

    /** Shows the newest questions again (a second tap on the tab). */
    public void ScrollToTop() {
        if (list_question != null) {
            list_question.setSelection(0);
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
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A new question, or answers given on a detail: the list is read again.
        if (requestCode == REQUEST_DETAIL || (requestCode == REQUEST_ASK && resultCode == Activity.RESULT_OK)) {
            requestData(1);
        }
    }

    @Override
    public void OnMessageResponse(String url, JSONObject jo, AjaxStatus status) throws JSONException {
        if (!url.endsWith(URL_QUESTIONS) || !isAdded()) {
            return;
        }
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
            ((MainActivity) getActivity()).errorMsg(ServiceModel.message(jo));
        }
        null_pager.setVisibility(questions.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onDestroyView() {
        model.removeResponseListener(this);
        super.onDestroyView();
    }
}
