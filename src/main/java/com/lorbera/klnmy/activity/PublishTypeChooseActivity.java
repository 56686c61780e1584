package com.lorbera.klnmy.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.external.androidquery.callback.AjaxStatus;
import com.lorbera.klnmy.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.melvetro.activity.BaseActivity;
import org.melvetro.model.BusinessResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Picks the type of a post from the server's dictionary named by the extra "type_code"
 * (BUY_TYPE, SALE_TYPE, RENT_TYPE, HELP_TYPE). Tapping a type returns RESULT_OK with its name as
 * "publish_type" and its code as "publish_code".
 */
public class PublishTypeChooseActivity extends BaseActivity implements BusinessResponse {

    static final String URL_TYPES = "DictionaryService/API_getTradeType";

    ListView listview;
    View null_pager;
    ServiceModel model;
    final List<String> names = new ArrayList<>();
    final List<String> codes = new ArrayList<>();
    ArrayAdapter<String> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.trade_choose_list);
        ((TextView) findViewById(R.id.text_title)).setText("选择类别");
        findViewById(R.id.img_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        null_pager = findViewById(R.id.null_pager);
        listview = (ListView) findViewById(R.id.listview);
        adapter = new ArrayAdapter<>(this, R.layout.trade_choose_item, R.id.text_name, names);
        listview.setAdapter(adapter);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent data = new Intent();
                data.putExtra("publish_type", names.get(position));
                data.putExtra("publish_code", codes.get(position));
                setResult(RESULT_OK, data);
                finish();
            }
        });
        model = new ServiceModel(this);
        model.addResponseListener(this);
        Map<String, String> params = new HashMap<>();
        params.put("info_from", "开鲁农牧业");
        params.put("type_code", getIntent().getStringExtra("type_code"));
        model.post(URL_TYPES, params);
    }

    @Override
    public void OnMessageResponse(String url, JSONObject jo, AjaxStatus status) throws JSONException {
        if (url.endsWith(URL_TYPES)) {
            if (ServiceModel.ok(jo)) {
                JSONArray list = jo.optJSONArray("datalist");
                names.clear();
                codes.clear();
                for (int i = 0; list != null && i < list.length(); i++) {
                    JSONObject type = list.getJSONObject(i);
                    names.add(type.optString("name"));
                    codes.add(type.optString("code"));
                }
                adapter.notifyDataSetChanged();
                null_pager.setVisibility(names.isEmpty() ? View.VISIBLE : View.GONE);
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
