/*
 * Shows the service types for the crop code passed in by the caller and hands back the one the
 * user taps. onCreate reads the "crop_code" and optional "title" extras and attaches a
 * RecyclerView adapter that renders each item's name. Only then does it call initDate, because the
 * request callback writes into that adapter. A successful response replaces the rows, and a tap
 * returns the item's id and name with RESULT_OK and finishes.
 */
package com.lorbera.klnmy.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lorbera.klnmy.R;
import com.lorbera.klnmy.http.OnHttpResultListener;
import com.lorbera.klnmy.http.RetrofitClient3333;
import com.lorbera.klnmy.http.resultBean.GetServiceTypeResult;
import com.lorbera.klnmy.http.resultBean.HttpResultWjh;

import java.util.List;

import org.melvetro.activity.BaseActivity;

import retrofit2.Call;

public class SelectFuWuLeixingActivity extends BaseActivity implements View.OnClickListener, BaseQuickAdapter.OnItemClickListener {
    String crop_code;
    RecyclerView rvHome;
    BaseQuickAdapter<GetServiceTypeResult, BaseViewHolder> mAdapter;
 private String dic_code = "NONGZINONGJI_BUY";
    private String type = "buy";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.select_minzu);
        // May be null when the caller sent no such extra; it is passed unchanged into the request.
        crop_code=getIntent().getStringExtra("crop_code");

        rvHome = (RecyclerView) findViewById(R.id.rv_home);
        findViewById(R.id.img_back).setOnClickListener(this);
        TextView text_title = (TextView) findViewById(R.id.text_title);
        String title=getIntent().getStringExtra("title");
        // A missing or empty title extra falls back to the default heading, so callers can reuse
        // this screen with their own title.
        if (TextUtils.isEmpty(title)){
            text_title.setText("选择服务类型");
        }else{
            text_title.setText(title);
        }






        rvHome.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new BaseQuickAdapter<GetServiceTypeResult, BaseViewHolder>(R.layout.item_minzu) {
            @Override
            protected void convert(BaseViewHolder helper, GetServiceTypeResult item) {
            // Each row binds only the item's name to its single text view; the id is read later
            // from the data list when a row is tapped.
            TextView textView=helper.getView(R.id.textView);
               textView.setText(item.getName());
            }
        };
        mAdapter.setOnItemClickListener(this);
        rvHome.setAdapter(mAdapter);
        initDate();
    }

    public void initDate() {
        // Only a successful response fills the list; an unsuccessful one, or a call to onFailure,
        // leaves the rows as they were and shows the user nothing.
        RetrofitClient3333.getInstance().service_type_list(this,crop_code,"",true, new OnHttpResultListener<HttpResultWjh<List<GetServiceTypeResult>>>() {
            @Override
            public void onResponse(Call<HttpResultWjh<List<GetServiceTypeResult>>> call, HttpResultWjh<List<GetServiceTypeResult>> httpResult) {
                if (httpResult.isSuccessful()) {
                    mAdapter.setNewData(httpResult.getData());

                }
            }

            @Override
            public void onFailure(Call<HttpResultWjh<List<GetServiceTypeResult>>> call, Throwable t) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The back icon finishes without setResult, so the caller receives RESULT_CANCELED and
            // no data.
            case R.id.img_back:
                finish();
                break;
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // position indexes the adapter's own data, so the object matches the row that was tapped.
        GetServiceTypeResult minZu = (GetServiceTypeResult)adapter.getData().get(position);
        Intent intent = new Intent();
        intent.putExtra("id", minZu.getId());
        intent.putExtra("name", minZu.getName());
        // The chosen item travels back as the extras "id" and "name" under RESULT_OK.
        setResult(RESULT_OK, intent);
        finish();
    }
}
