package com.tencent.liteav.lyhy.lvb.liveroom.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.lorbera.klnmy.R;
import com.tencent.liteav.lyhy.BaseActivity;
import com.tencent.liteav.lyhy.common.http.OnHttpResultListener;
import com.tencent.liteav.lyhy.common.http.RetrofitClient;
import com.tencent.liteav.lyhy.common.http.resultBean.HttpResult;
import com.tencent.liteav.lyhy.common.http.resultBean.RoomType;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

/**
 * 新建会议时选会议类型：列出服务器的会议类型，点一项带着 typeId、typeName 返回。
 */
public class SelectPeixunleixingActivity extends BaseActivity {
    private final List<RoomType> types = new ArrayList<>();
    private ArrayAdapter<String> adapter;
    private TextView nullTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_peixunleixing);
        findViewById(R.id.back_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        nullTv = (TextView) findViewById(R.id.null_tv);
        ListView listView = (ListView) findViewById(R.id.type_lv);
        adapter = new ArrayAdapter<>(this, R.layout.item_select_text, R.id.name_tv, new ArrayList<String>());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                RoomType type = types.get(position);
                Intent data = new Intent();
                data.putExtra("typeId", type.getId());
                data.putExtra("typeName", type.getName());
                setResult(RESULT_OK, data);
                finish();
            }
        });
        RetrofitClient.getInstance().getMeetingTypeList(this, new OnHttpResultListener<HttpResult<List<RoomType>>>() {
            @Override
            public void onResponse(Call<HttpResult<List<RoomType>>> call, HttpResult<List<RoomType>> httpResult) {
                types.clear();
                adapter.clear();
                if (httpResult.isSuccessful() && httpResult.getData() != null) {
                    types.addAll(httpResult.getData());
                    for (RoomType t : types) {
                        adapter.add(t.getName());
                    }
                } else {
                    errorMsg(httpResult.getMessage());
                }
                nullTv.setVisibility(types.isEmpty() ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onFailure(Call<HttpResult<List<RoomType>>> call, Throwable t) {
                errorMsg("网络连接不可用，请检查网络");
                nullTv.setVisibility(types.isEmpty() ? View.VISIBLE : View.GONE);
            }
        });
    }
}
