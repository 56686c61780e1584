package com.lorbera.klnmy.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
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
 * Picks the unit of a price from the server's list of units, or takes one typed in. Returns
 * RESULT_OK with the unit as "unit".
 */
public class ChooseUnitActivity extends BaseActivity implements BusinessResponse {

    static final String URL_UNITS = "DictionaryService/API_getUnitList";

    ListView listview;
    View null_pager;
    EditText et_unit;
    ServiceModel model;
    final List<String> units = new ArrayList<>();
    ArrayAdapter<String> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.trade_choose_list);
        ((TextView) findViewById(R.id.text_title)).setText("选择单位");
        findViewById(R.id.img_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        null_pager = findViewById(R.id.null_pager);
        et_unit = (EditText) findViewById(R.id.et_unit);
        et_unit.setVisibility(View.VISIBLE);
        TextView text_ok = (TextView) findViewById(R.id.text_ok);
        text_ok.setVisibility(View.VISIBLE);
        text_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String unit = et_unit.getText().toString().trim();
                if (TextUtils.isEmpty(unit)) {
                    errorMsg("请输入单位");
                } else {
                    back(unit);
                }
            }
        });
        listview = (ListView) findViewById(R.id.listview);
        adapter = new ArrayAdapter<>(this, R.layout.trade_choose_item, R.id.text_name, units);
        listview.setAdapter(adapter);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                back(units.get(position));
            }
        });
        model = new ServiceModel(this);
        model.addResponseListener(this);
        Map<String, String> params = new HashMap<>();
        params.put("info_from", "开鲁农牧业");
        model.post(URL_UNITS, params);
    }

    void back(String unit) {
        Intent data = new Intent();
        data.putExtra("unit", unit);
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    public void OnMessageResponse(String url, JSONObject jo, AjaxStatus status) throws JSONException {
        if (url.endsWith(URL_UNITS)) {
            if (ServiceModel.ok(jo)) {
                JSONArray list = jo.optJSONArray("datalist");
                units.clear();
                for (int i = 0; list != null && i < list.length(); i++) {
                    units.add(list.getJSONObject(i).optString("name"));
                }
                adapter.notifyDataSetChanged();
                null_pager.setVisibility(units.isEmpty() ? View.VISIBLE : View.GONE);
            } else {
                errorMsg(ServiceModel.message(jo));
            }
        }
    }

    @Override
    protected void onDestroy() {
        model.removeResponseListener(this);
        super.onDestroy();
    }
}
