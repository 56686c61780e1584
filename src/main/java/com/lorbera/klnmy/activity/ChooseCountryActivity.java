/*
 * Lists the villages under one township and stores the tapped one as the app's current country
 * selection. init reads the township id and name from the launching intent, builds a list adapter,
 * and fetches the list with getCun keyed by that id; the response fills the adapter. A tap saves
 * the item's name and id through AppUtils, returns RESULT_OK and closes, which lets
 * ChooseTownActivity's onActivityResult continue saving the levels above it.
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
import com.lorbera.klnmy.http.requestBean.CunRequestBean;
import com.lorbera.klnmy.http.resultBean.GetCunResultBean;
import com.lorbera.klnmy.http.resultBean.HttpResult;
import com.phychan.mylibrary.base.BaseActivity;

import java.util.List;

import retrofit2.Call;

public class ChooseCountryActivity extends BaseActivity implements BaseQuickAdapter.OnItemClickListener {

    RecyclerView rv_district;
    BaseQuickAdapter<GetCunResultBean, BaseViewHolder> mAdapter;
    /**
     * Request code used by start; a caller compares it in its own onActivityResult.
     */
    public static int DISTRICT_REQUEST = 17;
    String districtName;
    String districtId;
    String cityId;

    /**
     * Opens the screen for a result under DISTRICT_REQUEST, passing the name as the "cityName"
     * extra.
     */
    public static void start(Activity context, String cityName) {
        Intent starter = new Intent(context, ChooseCountryActivity.class);
        starter.putExtra("cityName", cityName);
        context.startActivityForResult(starter, DISTRICT_REQUEST);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_choose_district;
    }

    @Override
    protected void init() {
        // Reads the "zhenName"/"zhenId" extras that ChooseTownActivity puts on its intent; the
        // name becomes the title and the id keys the village request.
        districtName = getIntent().getStringExtra("zhenName");
        districtId = getIntent().getStringExtra("zhenId");
        setTitleText(districtName);

        mAdapter = new BaseQuickAdapter<GetCunResultBean, BaseViewHolder>(R.layout.districe_list_item) {
            @Override
            protected void convert(BaseViewHolder helper, GetCunResultBean item) {
                helper.setText(R.id.name, item.getName());
                TextView nameTv = helper.getView(R.id.name);
                ImageView menu_1_iv = helper.getView(R.id.menu_1_iv);
                // The stored current country is read on each bind, so the row matching a previous
                // selection gets the visible icon and green text; every other row is reset to a
                // hidden icon and grey text because recycled views keep their old state.
                if (!TextUtils.isEmpty(AppUtils.getCurrCountry(ChooseCountryActivity.this))
                        && item.getName().equals(AppUtils.getCurrCountry(ChooseCountryActivity.this))) {
                    menu_1_iv.setVisibility(View.VISIBLE);
                    nameTv.setTextColor(getResources().getColor(R.color.main_green));
                } else {
                    menu_1_iv.setVisibility(View.GONE);
                    nameTv.setTextColor(getResources().getColor(R.color.text_grey));
                }
                // The "current" label follows the same stored-name match, set separately from the
                // icon.
                helper.setVisible(R.id.tv_current,AppUtils.getCurrCountry(ChooseCountryActivity.this).equals(item.getName()));

            }
        };
        mAdapter.setOnItemClickListener(this);
        rv_district = (RecyclerView) findViewById(R.id.rv_district);
        rv_district.setLayoutManager(new LinearLayoutManager(this));
        rv_district.setAdapter(mAdapter);
        // Loads only after the adapter is attached, so setNewData has a target when the response
        // arrives.
        getDistrictData();
    }

    private void getDistrictData() {
        RetrofitClient.getInstance().getCun(this, new CunRequestBean(districtId), new OnHttpResultListener<HttpResult<List<GetCunResultBean>>>() {
            @Override
            public void onResponse(Call<HttpResult<List<GetCunResultBean>>> call, HttpResult<List<GetCunResultBean>> httpResult) {
                // An unsuccessful result shows the server's message and leaves the list empty; a
                // transport failure shows a fixed message instead.
                if (httpResult.isSuccessful()) {
                    mAdapter.setNewData(httpResult.getData());
                } else {
                    showMessage(httpResult.getMsg());
                }
            }

            @Override
            public void onFailure(Call<HttpResult<List<GetCunResultBean>>> call, Throwable t) {
                showMessage("该地区无乡镇村数据");
            }
        });
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Saving before setResult and finish means the caller sees the new selection as soon as it
        // handles RESULT_OK.
        AppUtils.setCurrCountry(this, mAdapter.getItem(position).getName());
        AppUtils.setCurrCountryId(this, mAdapter.getItem(position).getId());
        setResult(RESULT_OK);
        finish();
    }

}
