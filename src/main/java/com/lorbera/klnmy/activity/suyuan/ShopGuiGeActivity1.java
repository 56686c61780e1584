/*
 * Lets the user pick one spec from a list loaded from the server and hands it back to the calling
 * Activity. onCreate sets up the list and calls getGuiGe, whose successful response fills the
 * adapter; a failed or unsuccessful call leaves the list empty. Tapping a row puts that spec's id,
 * name, value, type and tip in the result Intent with RESULT_OK and closes. Leaving by the back
 * icon sets no result, so the caller gets RESULT_CANCELED.
 */
package com.lorbera.klnmy.activity.suyuan;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lorbera.klnmy.R;
import com.lorbera.klnmy.http.OnHttpResultListener;
import com.lorbera.klnmy.http.RetrofitClientWjh;
import com.lorbera.klnmy.http.resultBean.GuiGe;
import com.lorbera.klnmy.http.resultBean.HttpResultWjh;

import java.util.List;

import org.melvetro.activity.BaseActivity;

import retrofit2.Call;

public class ShopGuiGeActivity1 extends BaseActivity implements View.OnClickListener, BaseQuickAdapter.OnItemClickListener {


    RecyclerView rvHome;
    BaseQuickAdapter<GuiGe, BaseViewHolder> mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_guige);
        findViewById(R.id.img_back).setOnClickListener(this);
        rvHome = (RecyclerView) findViewById(R.id.rv_home);
        rvHome.setLayoutManager(new LinearLayoutManager(this));

        mAdapter = new BaseQuickAdapter<GuiGe, BaseViewHolder>(R.layout.activity_shop_guige_item) {
            @Override
            protected void convert(BaseViewHolder helper, GuiGe item) {
                TextView guigeTv = (TextView) helper.getView(R.id.shop_guige_tv);
                guigeTv.setText(item.getName());
            }
        };
        mAdapter.setOnItemClickListener(this);
        rvHome.setAdapter(mAdapter);
        getGuiGe();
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
        // position indexes the adapter's data, which is the GuiGe list set by getGuiGe.
        GuiGe guiGe = (GuiGe) adapter.getData().get(position);
        Intent intent = new Intent();
        // These extra keys must match the ones the caller reads in onActivityResult.
        intent.putExtra("guigeId",guiGe.getId());
        intent.putExtra("guigeName",guiGe.getName());
        intent.putExtra("value",guiGe.getValue());
        intent.putExtra("type",guiGe.getType());
        intent.putExtra("tip",guiGe.getTip());
        setResult(RESULT_OK, intent);
        finish();
    }


    public void getGuiGe() {
        RetrofitClientWjh.getInstance().getGuiGeList(this, true, new OnHttpResultListener<HttpResultWjh<List<GuiGe>>>() {
            @Override
            public void onResponse(Call<HttpResultWjh<List<GuiGe>>> call, HttpResultWjh<List<GuiGe>> httpResult) {
                if (httpResult.isSuccessful()) {
                    // The whole list's toString is shown as a toast before the rows are bound.
                    Toast.makeText(ShopGuiGeActivity1.this, httpResult.getData().toString(), Toast.LENGTH_SHORT).show();
                    mAdapter.setNewData(httpResult.getData());
                }
            }

            @Override
            public void onFailure(Call<HttpResultWjh<List<GuiGe>>> call, Throwable t) {
            }
        });
    }
}
