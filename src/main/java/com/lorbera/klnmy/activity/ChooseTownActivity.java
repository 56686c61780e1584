/*
 * Middle level of the picker: lists the towns of the district passed in by ChooseDistrictActivity,
 * fetched with getZhen keyed by the district id. A tap remembers the item and opens
 * ChooseCountryActivity for that town's villages. When that screen returns RESULT_OK, the town
 * name and id are saved through AppUtils and this screen returns RESULT_OK too, which triggers the
 * district save in its caller.
 */
package com.lorbera.klnmy.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lorbera.klnmy.AppUtils;
import com.lorbera.klnmy.R;
import com.lorbera.klnmy.http.OnHttpResultListener;
import com.lorbera.klnmy.http.RetrofitClient;
import com.lorbera.klnmy.http.requestBean.ZhenRequestBean;
import com.lorbera.klnmy.http.resultBean.GetZhenResultBean;
import com.lorbera.klnmy.http.resultBean.HttpResult;
import com.phychan.mylibrary.base.BaseActivity;

import java.util.List;

import retrofit2.Call;

public class ChooseTownActivity extends BaseActivity implements BaseQuickAdapter.OnItemClickListener {

    RecyclerView rv_district;
    BaseQuickAdapter<GetZhenResultBean, BaseViewHolder> mAdapter;
    public static int DISTRICT_REQUEST = 17;
    String districtName;
    String districtId;
    String cityId;

    public static void start(Activity context, String cityName) {
        Intent starter = new Intent(context, ChooseTownActivity.class);
        starter.putExtra("cityName", cityName);
        context.startActivityForResult(starter, DISTRICT_REQUEST);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_choose_district;
    }

    @Override
    protected void init() {
        // Reads the "districtName"/"districtId" extras set by ChooseDistrictActivity's
        // onItemClick; the name is the title and the id keys the request.
        districtName = getIntent().getStringExtra("districtName");
        districtId = getIntent().getStringExtra("districtId");
        setTitleText(districtName);

        mAdapter = new BaseQuickAdapter<GetZhenResultBean, BaseViewHolder>(R.layout.districe_list_item) {
            @Override
            protected void convert(BaseViewHolder helper, GetZhenResultBean item) {
                helper.setText(R.id.name, item.getName());

                TextView nameTv = helper.getView(R.id.name);
                ImageView menu_1_iv = helper.getView(R.id.menu_1_iv);
                // Each bind compares the row against the stored current town, turning the icon and
                // green color on for a match and resetting both otherwise, since recycled rows
                // keep their previous state.
                if (!TextUtils.isEmpty(AppUtils.getCurrTown(ChooseTownActivity.this))
                        && item.getName().equals(AppUtils.getCurrTown(ChooseTownActivity.this))) {
                    menu_1_iv.setVisibility(View.VISIBLE);
                    nameTv.setTextColor(getResources().getColor(R.color.main_green));
                } else {
                    menu_1_iv.setVisibility(View.GONE);
                    nameTv.setTextColor(getResources().getColor(R.color.text_grey));
                }
                // The "current" label uses the same stored-name comparison as the icon.
                helper.setVisible(R.id.tv_current,AppUtils.getCurrTown(ChooseTownActivity.this).equals(item.getName()));
            }
        };
        mAdapter.setOnItemClickListener(this);
        rv_district = (RecyclerView) findViewById(R.id.rv_district);
        rv_district.setLayoutManager(new LinearLayoutManager(this));
        rv_district.setAdapter(mAdapter);
        getDistrictData();
    }

    private void getDistrictData() {
        RetrofitClient.getInstance().getZhen(this, new ZhenRequestBean(districtId), new OnHttpResultListener<HttpResult<List<GetZhenResultBean>>>() {
            @Override
            public void onResponse(Call<HttpResult<List<GetZhenResultBean>>> call, HttpResult<List<GetZhenResultBean>> httpResult) {
                // An unsuccessful result and a transport failure both show the same fixed message
                // rather than the server's text; the list stays empty either way.
                if (httpResult.isSuccessful()) {
                    mAdapter.setNewData(httpResult.getData());
                } else {
                    showMessage("该地区无乡镇村数据");
                }
            }

            @Override
            public void onFailure(Call<HttpResult<List<GetZhenResultBean>>> call, Throwable t) {
                showMessage("该地区无乡镇村数据");
            }
        });
    }

    /**
     * The tapped town, kept for onActivityResult so the saved name and id belong to the row that
     * opened the village screen.
     */
    GetZhenResultBean zhenResultBean;

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        zhenResultBean = mAdapter.getItem(position);
        Intent intent = new Intent(this, ChooseCountryActivity.class);
        // ChooseCountryActivity reads these as its title and as the id for its village request.
        intent.putExtra("zhenId", mAdapter.getItem(position).getId());
        intent.putExtra("zhenName", mAdapter.getItem(position).getName());
        startActivityForResult(intent, 0xd3);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Saving happens only after the village screen reports RESULT_OK, so leaving it with back
        // stores no town.
        if(requestCode == 0xd3 && resultCode == RESULT_OK){
            AppUtils.setCurrTown(this, zhenResultBean.getName());
            AppUtils.setCurrTownId(this, zhenResultBean.getId());
            // RESULT_OK here is what ChooseDistrictActivity waits for before saving the district.
            setResult(RESULT_OK);
            finish();
        }
    }
}
