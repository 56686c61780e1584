/*
 * Lets the user choose a province, city, district, town and village through a chain of option
 * pickers, and returns the chosen names and ids to the calling screen. Provinces and cities come
 * from the local LitePal tables, while districts, towns and villages are fetched from the server
 * through RetrofitClient. Each selection starts the next stage, and each stage dismisses the
 * picker before it. The name and id fields are the shared state: choosing a higher level clears
 * the levels below it, and the OK button checks the names top-down. Tapping the position field
 * skips the province and city stages by offering one preset district.
 */
package com.lorbera.klnmy.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.lorbera.klnmy.AppUtils;
import com.lorbera.klnmy.FarmingApp;
import com.lorbera.klnmy.R;
import com.lorbera.klnmy.api.data.SESSION;
import com.lorbera.klnmy.db.DBCityData;
import com.lorbera.klnmy.db.DBProvinceData;
import com.lorbera.klnmy.http.OnHttpResultListener;
import com.lorbera.klnmy.http.RetrofitClient;
import com.lorbera.klnmy.http.requestBean.CunRequestBean;
import com.lorbera.klnmy.http.requestBean.DistrictRequestBean;
import com.lorbera.klnmy.http.requestBean.ModifyUserAreaInfoRequestBean;
import com.lorbera.klnmy.http.requestBean.ZhenRequestBean;
import com.lorbera.klnmy.http.resultBean.GetCunResultBean;
import com.lorbera.klnmy.http.resultBean.GetDistrictResultBean;
import com.lorbera.klnmy.http.resultBean.GetZhenResultBean;
import com.lorbera.klnmy.http.resultBean.HttpResult;

import java.util.ArrayList;
import java.util.List;

import org.melvetro.activity.BaseActivity;
import org.litepal.crud.DataSupport;

import retrofit2.Call;

/**
 * A02 绑定地区
 */

public class A02_Band_AreaActivity1 extends BaseActivity implements View.OnClickListener {

    /**
     * position shows the province, city and district names run together, and address shows the
     * town and village names run together.
     */
    TextView position, address;
    String province="内蒙古自治区", city="通辽市", district="开鲁县";
    /**
     * Selected names. They start at the preset district so the OK checks for province, city and
     * district pass without any picking. Picking a province nulls the city and district names.
     */
    String provinceData = "内蒙古自治区", cityData = "通辽市", districtData = "开鲁县";
    ImageView img_open;
    /**
     * 省
     */
    OptionsPickerView provincePicker;
    /**
     * 市
     */
    OptionsPickerView cityPicker;
    /**
     * 区
     */
    OptionsPickerView districtPicker;
    /**
     * 镇
     */
    OptionsPickerView zhenPicker;
    /**
     * 村
     */
    OptionsPickerView cunPicker;

    /**
     * Ids start at the preset district, so tapping address can request towns at once. zhenId and
     * cunId stay null until a town or village is picked.
     */
    String provinceId = "12", cityId = "606", districtId = "2908", zhenId, cunId;
    /**
     * Filled from the user's profile in initView, so OK can succeed without opening a picker. In
     * that case only these names are restored and zhenId and cunId remain unset.
     */
    String zhenData, cunData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a02_area);

        initView();
    }

    @Override
    protected void onDestroy(){
        super.onDestroy();
    }


    void initView() {
        View img_back  = findViewById(R.id.img_back);
        img_back.setOnClickListener(this);
        View button_ok = findViewById(R.id.button_ok);
        button_ok.setOnClickListener(this);

        img_open = (ImageView) findViewById(R.id.img_open);
        img_open.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The open icon restarts the whole chain from the province level.
                initProvincePickerView();
            }
        });


        position = (TextView) findViewById(R.id.edit_position);
        address = (TextView) findViewById(R.id.edit_dizhi);

        //拿到用户的镇和村，仅开鲁县时展示
        if (!TextUtils.isEmpty(FarmingApp.userInfo.getVillage())){
            zhenData = FarmingApp.userInfo.getTown();
            cunData = FarmingApp.userInfo.getVillage();
            // position always shows the preset names here, whatever district the profile stores.
            position.setText(provinceData + cityData + districtData);
            if ("开鲁县".equals(FarmingApp.userInfo.getDistrict())){
                address.setText(zhenData + cunData);
            }
        }else if(!TextUtils.isEmpty(FarmingApp.userInfo.getDistrict())){
            position.setText(provinceData + cityData + districtData);
        }

        assert position!=null;
        // cityId is set back to the preset city regardless of what the profile holds.
        cityId = "606";
        position.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the position field offers a single district built locally, with no
                // server request. Province and city are reset to the ones that district belongs to.
                provinceData = "内蒙古自治区";
                provinceId = "12";
                cityData = "通辽市";
                cityId = "606";
                List<GetDistrictResultBean> list = new ArrayList<>();
                GetDistrictResultBean bean = new GetDistrictResultBean();
                bean.setCityid(cityId);
                bean.setId("2908");
                bean.setName("开鲁县");
                list.add(bean);
                initDirectPicker(list);
            }
        });
        address.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position check only blocks the case of no region text. After a province-only
                // pick, districtId is null and initShowZhenPicker returns without a request or a
                // message.
                if (TextUtils.isEmpty(position.getText().toString())){
                    errorMsg("请选择地区");
                }else {
                    initShowZhenPicker();
                }
            }
        });

    }

    private void initProvincePickerView(){
        // Reads every row of the local province table. Selection indexes into this same list, so
        // the list and the picker's options must stay in step.
        final List<DBProvinceData> dbProvinceDatas = DataSupport.findAll(DBProvinceData.class);
        provincePicker = new OptionsPickerBuilder(A02_Band_AreaActivity1.this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                provinceData = dbProvinceDatas.get(options1).getProvincialname();
                provinceId = dbProvinceDatas.get(options1).getProvincialid();
                // Lower levels are cleared so OK fails at the city check until a city and a
                // district are picked again.
                cityData=null;
                cityId=null;
                districtData=null;
                districtId=null;
                position.setText(provinceData);
                initShowCityPicker();
            }
        }).setTitleText("省").setOutSideCancelable(false).build();
        provincePicker.setPicker(dbProvinceDatas);
        provincePicker.show();
    }

    private void initShowCityPicker(){
        // Closes the province picker before the city picker opens, so only one picker is on
        // screen.
        if (provincePicker!=null && provincePicker.isShowing()){
            provincePicker.dismiss();
        }
        // Cities are filtered locally by provinceId. When the query returns nothing, no picker
        // opens, the chain stops and position shows only the province.
        final List<DBCityData> cityDataList = DataSupport.where("provinceid = ?",provinceId).find(DBCityData.class);
        if (cityDataList!=null && cityDataList.size()>0){
            cityPicker = new OptionsPickerBuilder(A02_Band_AreaActivity1.this, new OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int options2, int options3, View v) {
                    cityData = cityDataList.get(options1).getName();
                    cityId = cityDataList.get(options1).getCityid();
                    position.setText(provinceData+cityData);
                    initShowDirectPicker();
                }
            }).setTitleText("市").setOutSideCancelable(false).build();
            cityPicker.setPicker(cityDataList);
            cityPicker.show();
        }
    }

    private void initShowDirectPicker(){
        // With no city id no request is made, and the user sees nothing.
        if (!TextUtils.isEmpty(cityId)){
            RetrofitClient.getInstance().getDistrict(this,new DistrictRequestBean(cityId), new OnHttpResultListener<HttpResult<List<GetDistrictResultBean>>>() {
                @Override
                public void onResponse(Call<HttpResult<List<GetDistrictResultBean>>> call, HttpResult<List<GetDistrictResultBean>> httpResult) {
                    if (httpResult.isSuccessful()){
                        // The server's list goes to initDirectPicker, the same method the
                        // position-field shortcut calls with its one-item list.
                        initDirectPicker(httpResult.getData());
                    }else {
                        errorMsg(httpResult.getMsg());
                    }
                }

                @Override
                public void onFailure(Call<HttpResult<List<GetDistrictResultBean>>> call, Throwable t) {
                    errorMsg("网络请求失败");
                }
            });
        }
    }


    private void initDirectPicker(final List<GetDistrictResultBean> districtResultBeenLise){
        // On the shortcut path cityPicker may be null or already closed, which this check allows.
        if (cityPicker!=null && cityPicker.isShowing()){
            cityPicker.dismiss();
        }
        // A null or empty district list opens no picker and shows no message.
        if (districtResultBeenLise!=null && districtResultBeenLise.size()>0){
            districtPicker = new OptionsPickerBuilder(A02_Band_AreaActivity1.this, new OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int options2, int options3, View v) {
                    districtData = districtResultBeenLise.get(options1).getName();
                    districtId = districtResultBeenLise.get(options1).getId();
                    position.setText(provinceData+cityData+districtData);
                    // Town and village belonged to the old district, so they are cleared. OK then
                    // fails at the town check until the address field is used again.
                    address.setText("");
                    zhenId = "";
                    zhenData = "";
                    cunData = "";
                    cunId = "";
                }
            }).setTitleText("区").setOutSideCancelable(false).build();
            districtPicker.setPicker(districtResultBeenLise);
            districtPicker.show();
        }
    }

    private void initShowZhenPicker(){
        // The town request needs a district id. Without one the tap does nothing.
        if (!TextUtils.isEmpty(districtId)){
            RetrofitClient.getInstance().getZhen(this, new ZhenRequestBean(districtId), new OnHttpResultListener<HttpResult<List<GetZhenResultBean>>>() {
                @Override
                public void onResponse(Call<HttpResult<List<GetZhenResultBean>>> call, HttpResult<List<GetZhenResultBean>> httpResult) {
                    if (httpResult.isSuccessful()){
                        // A server error and a network failure both show the same no-data message.
                        initZhen(httpResult.getData());
                    }else {
                        errorMsg("该地区无乡镇村数据");
                    }
                }

                @Override
                public void onFailure(Call<HttpResult<List<GetZhenResultBean>>> call, Throwable t) {
                    errorMsg("该地区无乡镇村数据");
                }
            });
        }
    }

    private void initZhen(final List<GetZhenResultBean> zhenResultBeenLise){
        // Closes the district picker if it is still open.
        if (districtPicker!=null && districtPicker.isShowing()){
            districtPicker.dismiss();
        }
        // Unlike the district and village stages, an empty town list shows a message.
        if (zhenResultBeenLise!=null && zhenResultBeenLise.size()>0) {
            zhenPicker = new OptionsPickerBuilder(A02_Band_AreaActivity1.this, new OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int options2, int options3, View v) {
                    zhenData = zhenResultBeenLise.get(options1).getName();
                    zhenId = zhenResultBeenLise.get(options1).getId();
                    // The address shows only the town until a village is chosen. cunData and cunId
                    // are cleared until then.
                    cunData = "";
                    cunId = "";
                    address.setText(zhenData);
                    // The village request is chained directly on the town choice, using the zhenId
                    // just set.
                    initShowCunPicker();
                }
            }).setTitleText("镇").setOutSideCancelable(false).build();
            zhenPicker.setPicker(zhenResultBeenLise);
            zhenPicker.show();
        }else {
            errorMsg("该地区无乡镇村数据");
        }
    }

    private void initShowCunPicker(){
        // With no town id no village request is made.
        if (!TextUtils.isEmpty(zhenId)){
            RetrofitClient.getInstance().getCun(this, new CunRequestBean(zhenId), new OnHttpResultListener<HttpResult<List<GetCunResultBean>>>() {
                @Override
                public void onResponse(Call<HttpResult<List<GetCunResultBean>>> call, HttpResult<List<GetCunResultBean>> httpResult) {
                    if (httpResult.isSuccessful()){
                        initCun(httpResult.getData());
                    }else {
                        errorMsg(httpResult.getMsg());
                    }
                }

                @Override
                public void onFailure(Call<HttpResult<List<GetCunResultBean>>> call, Throwable t) {
                    errorMsg("网络请求失败");
                }
            });
        }
    }

    private void initCun(final List<GetCunResultBean> cunResultBeenLise){
        // Closes the town picker before the village picker opens.
        if (zhenPicker!=null && zhenPicker.isShowing()){
            zhenPicker.dismiss();
        }
        // A null or empty village list opens no picker and shows no message. cunData stays empty,
        // so OK fails with the village prompt.
        if (cunResultBeenLise!=null && cunResultBeenLise.size()>0) {
            cunPicker = new OptionsPickerBuilder(A02_Band_AreaActivity1.this, new OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int options2, int options3, View v) {
                    cunData = cunResultBeenLise.get(options1).getName();
                    cunId = cunResultBeenLise.get(options1).getId();
                    // Town and village names run together, matching the format initView uses for a
                    // restored profile.
                    address.setText(zhenData + cunData);
                }
            }).setTitleText("村").setOutSideCancelable(false).build();
            cunPicker.setPicker(cunResultBeenLise);
            cunPicker.show();
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.button_ok:
                // Names are checked from the top down and only the first empty one is reported.
                // For example, after picking just a province, cityData is null and the city prompt
                // appears.
                if (TextUtils.isEmpty(provinceData)) {
                    errorMsg("请选择省份");
                } else if (TextUtils.isEmpty(cityData)) {
                    errorMsg("请选择市");
                } else if (TextUtils.isEmpty(districtData)) {
                    errorMsg("请选择区");
                } else if (TextUtils.isEmpty(zhenData)) {
                    errorMsg("请选择乡/镇");
                } else if (TextUtils.isEmpty(cunData)) {
                    errorMsg("请选择村/嘎查");
                } else {
                    // The caller receives the district, town and village names plus their ids
                    // under these keys, with result code 1.
                    Intent inte = new Intent();
                    inte.putExtra("district", districtData);
                    inte.putExtra("zhen", zhenData);
                    inte.putExtra("cun", cunData);
                    inte.putExtra("districtId", districtId);
                    inte.putExtra("zhenId", zhenId);
                    inte.putExtra("cunId", cunId);
                    setResult(1,inte);
                    finish();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Sends the selected names and the session user id to the server as the user's area. On
     * success it shows the bind message, sets result code 1 and closes the screen. On a failed
     * response it shows the server's message.
     */
    void send() {
        // Only the region text is required here. Town and village are sent as they stand, which
        // may be empty or null.
        if (TextUtils.isEmpty(position.getText().toString())){
            errorMsg("请选择地址");
            return;
        }
        ModifyUserAreaInfoRequestBean requestBean = new ModifyUserAreaInfoRequestBean();
        requestBean.setInfo_from("开鲁农牧业");
        requestBean.setProvience(provinceData);
        requestBean.setCity(cityData);
        requestBean.setDistrict(districtData);
        requestBean.setTown(zhenData);
        requestBean.setVillage(cunData);
        requestBean.setUserId(SESSION.getInstance().uid);

        RetrofitClient.getInstance().modifyUserAreaInfo(this, requestBean, new OnHttpResultListener<HttpResult>() {
            @Override
            public void onResponse(Call<HttpResult> call, HttpResult httpResult) {
                if (httpResult.isSuccessful()) {
                    errorMsg("绑定成功");
                    Intent inte = new Intent();
                    if (TextUtils.isEmpty(AppUtils.getFirstDistrict(A02_Band_AreaActivity1.this))){
                        inte.putExtra("district", districtData);
                        inte.putExtra("zhen", zhenData);
                        inte.putExtra("cun", cunData);
                    }
                    // Result code 1 is the same code the OK path uses.
                    setResult(1);
                    finish();
                } else {
                    errorMsg(httpResult.getMsg());
                }
            }

            @Override
            public void onFailure(Call<HttpResult> call, Throwable t) {

            }
        });
    }
}
