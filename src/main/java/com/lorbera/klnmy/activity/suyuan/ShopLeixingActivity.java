/*
 * Lets the user pick a category from a list fetched by getFenleiList and returns the choice to the
 * calling activity. onCreate builds the adapter and starts the request; a successful response
 * fills the list, and tapping a row puts its id and name into the result Intent with RESULT_OK
 * before finishing.
 */
package com.lorbera.klnmy.activity.suyuan;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lorbera.klnmy.R;
import com.lorbera.klnmy.http.OnHttpResultListener;
import com.lorbera.klnmy.http.RetrofitClientWjh;
import com.lorbera.klnmy.http.resultBean.GuiGe;
import com.lorbera.klnmy.http.resultBean.HttpResultWjh;

import java.util.List;

import org.melvetro.activity.BaseActivity;

/**
 * 分类选择
 */
public class ShopLeixingActivity extends BaseActivity implements View.OnClickListener, BaseQuickAdapter.OnItemClickListener {
    RecyclerView rvHome;
    BaseQuickAdapter<GuiGe, BaseViewHolder> mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_leibie1);
        findViewById(R.id.img_back).setOnClickListener(this);
        rvHome = (RecyclerView) findViewById(R.id.rv_home);
        rvHome.setLayoutManager(new LinearLayoutManager(this));
        // Each row shows only the item's name.
        mAdapter = new BaseQuickAdapter<GuiGe, BaseViewHolder>(R.layout.activity_shop_guige_item) {
            @Override
            protected void convert(BaseViewHolder helper, GuiGe item) {
                TextView guigeTv = helper.getView(R.id.shop_guige_tv);
                guigeTv.setText(item.getName());
            }
        };
        mAdapter.setOnItemClickListener(this);
        rvHome.setAdapter(mAdapter);
        // Starts the category request after the adapter is attached, so the response has a list to
        // fill.
        getFenLei();

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back:
                finish();
                break;
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The item is read from the adapter's current data, so position indexes the list set by
        // getFenLei.
        GuiGe guiGe = (GuiGe) adapter.getData().get(position);
        Intent intent = new Intent();
        // The caller receives the choice under the extras fenleiId and fenleiName.
        intent.putExtra("fenleiId", guiGe.getId());
        intent.putExtra("fenleiName", guiGe.getName());
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * 获取分类
     */
    public void getFenLei() {
        RetrofitClientWjh.getInstance().getFenleiList(this, true, new OnHttpResultListener<HttpResultWjh<List<GuiGe>>>() {
            @Override
            public void onResponse(retrofit2.Call<HttpResultWjh<List<GuiGe>>> call, HttpResultWjh<List<GuiGe>> httpResult) {
                // Only a successful result replaces the list; an unsuccessful result or a
                // transport failure leaves it unchanged, which is empty on the first load.
                if (httpResult.isSuccessful()) {
                    mAdapter.setNewData(httpResult.getData());
                }
            }

            @Override
            public void onFailure(retrofit2.Call<HttpResultWjh<List<GuiGe>>> call, Throwable t) {

            }
        });
    }
}
