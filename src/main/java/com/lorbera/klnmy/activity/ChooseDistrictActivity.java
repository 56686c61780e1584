/*
 * Starts the three-level area picker: it resolves a city name to an id from the local
 * province/city database, fetches that city's districts and lists them. Tapping a district opens
 * ChooseTownActivity for the next level and remembers the tapped item. Only when that child
 * reports RESULT_OK does this screen save the district, return RESULT_OK itself and close. A full
 * pick therefore unwinds village, then town, then district, each saving its own level on the way
 * back, while backing out at any level saves nothing above it.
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
import com.lorbera.klnmy.http.requestBean.DistrictRequestBean;
import com.lorbera.klnmy.http.resultBean.GetDistrictResultBean;
import com.lorbera.klnmy.http.resultBean.HttpResult;
import com.lorbera.klnmy.utils.DBProvinceCityUtil;
import com.phychan.mylibrary.base.BaseActivity;

import java.util.List;

import retrofit2.Call;

public class ChooseDistrictActivity extends BaseActivity implements BaseQuickAdapter.OnItemClickListener {

    RecyclerView rv_district;
    BaseQuickAdapter<GetDistrictResultBean, BaseViewHolder> mAdapter;
    public static int DISTRICT_REQUEST = 17;
    String cityName;
    String districtName;
    String districtId;
    String cityId;

    /**
     * Starts this screen for a result under DISTRICT_REQUEST (17) with the city name in the
     * "cityName" extra, which init requires.
     */
    public static void start(Activity context, String cityName) {
        Intent starter = new Intent(context, ChooseDistrictActivity.class);
        starter.putExtra("cityName", cityName);
        context.startActivityForResult(starter, DISTRICT_REQUEST);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_choose_district;
    }

    @Override
    protected void init() {
        cityName = getIntent().getStringExtra("cityName");
        // The optional "districtName" extra marks which row is highlighted as the previous choice.
        districtName = getIntent().getStringExtra("districtName");
        // Without a city name there is nothing to look up, so the screen closes at once.
        if (TextUtils.isEmpty(cityName)) {
            showMessage("未获取到城市数据");
            finish();
            return;
        }
        // When the lookup yields no id, only a message is shown: the adapter is never built and no
        // request is made, leaving an empty screen.
        districtId = DBProvinceCityUtil.queryCityIdByName(cityName);
        if (TextUtils.isEmpty(districtId)) {
            showMessage("城市数据出错");
        } else {
            setTitleText(cityName);

            mAdapter = new BaseQuickAdapter<GetDistrictResultBean, BaseViewHolder>(R.layout.districe_list_item) {
                @Override
                protected void convert(BaseViewHolder helper, GetDistrictResultBean item) {
                    helper.setText(R.id.name, item.getName());
                    TextView nameTv = helper.getView(R.id.name);
                    ImageView menu_1_iv = helper.getView(R.id.menu_1_iv);
                    // The highlight comes from the passed-in name, while the "current" label below
                    // compares against the stored current district, so the two can mark different
                    // rows.
                    if (!TextUtils.isEmpty(districtName) && item.getName().equals(districtName)) {
                        menu_1_iv.setVisibility(View.VISIBLE);
                        nameTv.setTextColor(getResources().getColor(R.color.main_green));
                    } else {
                        menu_1_iv.setVisibility(View.GONE);
                        nameTv.setTextColor(getResources().getColor(R.color.text_grey));
                    }
                    helper.setVisible(R.id.tv_current,AppUtils.getCurrDistrict(ChooseDistrictActivity.this).equals(item.getName()));

                }
            };
            mAdapter.setOnItemClickListener(this);
            rv_district = (RecyclerView) findViewById(R.id.rv_district);
            rv_district.setLayoutManager(new LinearLayoutManager(this));
            rv_district.setAdapter(mAdapter);
            getDistrictData();
        }
    }

    private void getDistrictData() {
        RetrofitClient.getInstance().getDistrict(this, new DistrictRequestBean(districtId), new OnHttpResultListener<HttpResult<List<GetDistrictResultBean>>>() {
            @Override
            public void onResponse(Call<HttpResult<List<GetDistrictResultBean>>> call, HttpResult<List<GetDistrictResultBean>> httpResult) {
                if (httpResult.isSuccessful()) {
                    mAdapter.setNewData(httpResult.getData());
                } else {
                    showMessage(httpResult.getMsg());
                }
            }

            @Override
            public void onFailure(Call<HttpResult<List<GetDistrictResultBean>>> call, Throwable t) {
                showMessage("网络请求失败，请稍后重试");
            }
        });
    }

    /**
     * Holds the last tapped row so onActivityResult knows which district to save once the child
     * screen succeeds.
     */
    GetDistrictResultBean districtResultBean;

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        districtResultBean = mAdapter.getItem(position);
        Intent intent = new Intent(this, ChooseTownActivity.class);
        // ChooseTownActivity reads these two extras as its title and as its request key.
        intent.putExtra("districtId", mAdapter.getItem(position).getId());
        intent.putExtra("districtName", mAdapter.getItem(position).getName());
        startActivityForResult(intent, 0x3d9);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the town screen's request code together with RESULT_OK counts; backing out of that
        // screen leaves everything stored unchanged and keeps this list open.
        if(requestCode == 0x3d9 && resultCode == RESULT_OK){
            // The first district is written once, when nothing is stored yet; later picks change
            // only the current district id and name.
            if(TextUtils.isEmpty(AppUtils.getFirstDistrict(this))){
                AppUtils.setFirstDistrict(this,districtResultBean.getName());
            }
            AppUtils.setCurrDistrictId(this, districtResultBean.getId());
            AppUtils.setCurrDistrict(this, districtResultBean.getName());
            setResult(RESULT_OK);
            finish();

        }
    }
}
