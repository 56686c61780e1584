package com.lorbera.klnmy.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.external.androidquery.callback.AjaxStatus;
import com.external.maxwin.view.XListView;
import com.lorbera.klnmy.R;
import com.lorbera.klnmy.adapter.TradeListAdapter;
import com.lorbera.klnmy.api.data.SESSION;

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
 * My trade posts of one kind, newest first, 10 a page: pull to refresh, load more at the end. A
 * row opens its detail; the button at the bottom opens the publish form. Either answering
 * RESULT_OK (published, edited, deleted) reloads the list.
 */
public abstract class TradeListActivity extends BaseActivity implements BusinessResponse, XListView.IXListViewListener {

    static final int PAGE_SIZE = 10;
    static final int REQUEST_DETAIL = 555;
    static final int REQUEST_PUBLISH = 556;

    /** Where my posts are listed. */
    protected abstract String listPath();

    protected abstract String screenTitle();

    /** The label of the publish button. */
    protected abstract String publishText();

    protected abstract Class<?> publishActivity();

    /** The detail screen of a row. */
    protected abstract Class<?> detailActivity(JSONObject post);

    XListView list_black;
    View null_pager;
    TextView text_no_result;
    TradeListAdapter adapter;
    final List<JSONObject> posts = new ArrayList<>();
    ServiceModel model;
    int page = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_trade_list);
        findViewById(R.id.img_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ((TextView) findViewById(R.id.text_title)).setText(screenTitle());
        TextView send = (TextView) findViewById(R.id.send_tv);
        send.setText(publishText());
        findViewById(R.id.send_ll).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(TradeListActivity.this, publishActivity()), REQUEST_PUBLISH);
            }
        });
        null_pager = findViewById(R.id.null_pager);
        text_no_result = (TextView) findViewById(R.id.text_no_result);
        list_black = (XListView) findViewById(R.id.list_black);
        list_black.setPullRefreshEnable(true);
        list_black.setPullLoadEnable(false);
        list_black.setXListViewListener(this, 0);
        adapter = new TradeListAdapter(this, posts);
        list_black.setAdapter(adapter);
        list_black.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Object item = parent.getItemAtPosition(position);
                if (item instanceof JSONObject) {
                    JSONObject post = (JSONObject) item;
                    Intent intent = new Intent(TradeListActivity.this, detailActivity(post));
                    intent.putExtra("id", post.optString("id"));
                    intent.putExtra("type", post.optString("kind"));
                    startActivityForResult(intent, REQUEST_DETAIL);
                }
            }
        });
        model = new ServiceModel(this);
        model.addResponseListener(this);
        requestData(1);
    }

    void requestData(int page) {
        this.page = page;
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("info_from", "开鲁农牧业");
        params.put("publish_user", SESSION.getInstance().sid);
        params.put("userid", SESSION.getInstance().uid);
        params.put("page", page);
        params.put("sum", PAGE_SIZE);
        model.post(listPath(), params);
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
        if ((requestCode == REQUEST_DETAIL || requestCode == REQUEST_PUBLISH) && resultCode == RESULT_OK) {
            requestData(1);
        }
    }

    @Override
    public void OnMessageResponse(String url, JSONObject jo, AjaxStatus status) throws JSONException {
        if (url.endsWith(listPath())) {
            list_black.stopRefresh();
            list_black.stopLoadMore();
            if (ServiceModel.ok(jo)) {
                list_black.setRefreshTime();
                JSONArray list = jo.optJSONArray("datalist");
                if (page == 1) {
                    posts.clear();
                }
                int n = list == null ? 0 : list.length();
                for (int i = 0; i < n; i++) {
                    posts.add(list.getJSONObject(i));
                }
                list_black.setPullLoadEnable(n >= PAGE_SIZE);
                adapter.notifyDataSetChanged();
            } else {
                // A failed page stays where it was.
                if (page > 1) {
                    page--;
                }
                errorMsg(ServiceModel.message(jo));
            }
            null_pager.setVisibility(posts.isEmpty() ? View.VISIBLE : View.GONE);
            text_no_result.setText("您还没有相关记录哦~");
        }
    }

    @Override
    protected void onDestroy() {
        model.removeResponseListener(this);
        super.onDestroy();
    }
}
