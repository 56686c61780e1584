/*
 * Lets the user pick a chain of areas (province, city, district, zhen, cun) and submit it as their
 * bound area. The pickers open one after another. Province and city lists come from local LitePal
 * tables. District, zhen and cun lists come from RetrofitClient requests keyed by the id chosen
 * one level up. Each selection stores a name and an id in this activity's fields, clears the stale
 * levels below it and opens the next picker, dismissing the previous one if it is still showing.
 * The OK button checks that all five names are filled, then send() posts them with the session
 * uid.
 */
package com.lorbera.klnmy.activity;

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

public class A02_Band_AreaActivity extends BaseActivity implements View.OnClickListener {

    TextView position;
    TextView address;
    OptionsPickerView provincePicker;
    OptionsPickerView cityPicker;
    OptionsPickerView zhenPicker;
    OptionsPickerView cunPicker;
    OptionsPickerView districtPicker;
    ImageView img_open;

    String province="";
    String city="";
    String district="";

    /**
     * Preset names used as the text prefix in the position field. The OK check and send() read
     * these name fields, not the ids.
     */
    String provinceData="内蒙古自治区";
    String cityData="通辽市";
    String districtData="开鲁县";
    String zhenData;
    String cunData;

    /**
     * Preset ids. Because districtId starts filled, tapping the address field can load the zhen
     * list before the user has picked any district.
     */
    String provinceId="12";
    String cityId="606";
    String districtId="2908";
    String zhenId;
    String cunId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a02_area);
        province = AppUtils.getCurrProvince(this);//用户所在省份
        city = AppUtils.getCurrCity(this);//用户所在市
        district = AppUtils.getCurrDistrict(this);//用户所在区
        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    void initView(){
        View img_back=findViewById(R.id.img_back);
        img_back.setOnClickListener(this);
        View button_ok=findViewById(R.id.button_ok);
        button_ok.setOnClickListener(this);
        img_open = (ImageView) findViewById(R.id.img_open);
        img_open.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initProvincePickerView();
            }
        });

        position = (TextView) findViewById(R.id.edit_position);
        address = (TextView) findViewById(R.id.edit_dizhi);
        // Prefill happens only when the stored user district equals the preset district name. If a
        // village is also stored, both fields are filled; otherwise only the position field is.
        // zhenId and cunId stay unset, so the stored zhen and cun names can pass the OK check
        // without being picked again.
        if (!TextUtils.isEmpty(FarmingApp.userInfo.getDistrict())) {
            if ("开鲁县".equals(FarmingApp.userInfo.getDistrict())) {
                if (!TextUtils.isEmpty(FarmingApp.userInfo.getVillage())) {
                    districtData = FarmingApp.userInfo.getDistrict();
                    zhenData = FarmingApp.userInfo.getTown();
                    cunData = FarmingApp.userInfo.getVillage();
                    position.setText(provinceData + cityData + districtData);
                    address.setText(zhenData + cunData);
                } else {
                    if (!TextUtils.isEmpty(FarmingApp.userInfo.getDistrict())) {
                        districtData = FarmingApp.userInfo.getDistrict();
                        position.setText(provinceData + cityData + districtData);
                    }
                }
            }
        }
        assert position != null;
        cityId = "606";
        // Tapping the district field offers just the preset district, built locally, so no
        // network call is made. Province and city are reset to the ones that district belongs to.
        position.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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
        // The address field opens the zhen picker only when the position field has text. The zhen
        // request itself uses districtId, not that text.
        address.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(position.getText().toString())) {
                    errorMsg("请选择地区");
                } else {
                    initShowZhenPicker();
                }

            }
        });
    }

    /**
     * Reloads every province row on each open, so options1 in the callback indexes the same list
     * passed to setPicker.
     */
    private void initProvincePickerView() {
        final List<DBProvinceData> dbProvinceDatas = DataSupport.findAll(DBProvinceData.class);
        provincePicker = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                provinceData = dbProvinceDatas.get(options1).getProvincialname();
                provinceId = dbProvinceDatas.get(options1).getProvincialid();
                // Choosing a province clears the city and district names and ids. Until they are
                // picked again, the OK check stops at the city step and the district request is
                // skipped.
                cityData = null;
                cityId = null;
                districtData = null;
                districtId = null;
                position.setText(provinceData);
                initShowCityPicker();
            }
        }).setTitleText("省").setOutSideCancelable(false).build();

        provincePicker.setPicker(dbProvinceDatas);
        provincePicker.show();
    }


    /**
     * Cities are filtered by the chosen provinceId. If the query returns nothing, no picker is
     * shown and the position field keeps only the province name.
     */
    private void initShowCityPicker() {
        if (provincePicker != null && provincePicker.isShowing()) {
            provincePicker.dismiss();
        }
        // Dismissing the province picker first keeps only one picker level on screen; every later
        // level does the same before it shows.
        final List<DBCityData> cityDataList = DataSupport.where("provinceid = ?", provinceId).find(DBCityData.class);
        if (cityDataList != null && cityDataList.size() > 0) {
            cityPicker = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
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

    /**
     * Nothing happens if cityId is empty. On a successful reply the list goes to initDirectPicker;
     * on an unsuccessful one the server message is shown.
     */
    private void initShowDirectPicker() {
        if (!TextUtils.isEmpty(cityId)) {
            RetrofitClient.getInstance().getDistrict(this, new DistrictRequestBean(cityId), new OnHttpResultListener<HttpResult<List<GetDistrictResultBean>>>() {
                @Override
                public void onResponse(Call<HttpResult<List<GetDistrictResultBean>>> call, HttpResult<List<GetDistrictResultBean>> bean) {
                    if (bean.isSuccessful()) {
                        initDirectPicker(bean.getData());
                    } else {
                        errorMsg(bean.getMsg());
                    }
                }

                @Override
                public void onFailure(Call<HttpResult<List<GetDistrictResultBean>>> call, Throwable t) {
                    errorMsg("网络请求失败，请重试");
                }
            });
        }
    }

    /**
     * Reached both from the network reply and from the locally built one-item list set up by the
     * position field listener. For a null or empty list no picker appears and the current
     * selection is left unchanged.
     */
    private void initDirectPicker(final List<GetDistrictResultBean> districtResultBeenLise) {
        if (cityPicker != null && cityPicker.isShowing()) {
            cityPicker.dismiss();
        }
        if (districtResultBeenLise != null && districtResultBeenLise.size() > 0) {
            districtPicker = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int options2, int options3, View v) {
                    districtData = districtResultBeenLise.get(options1).getName();
                    districtId = districtResultBeenLise.get(options1).getId();
                    position.setText(provinceData+cityData+districtData);
                    //点击区之后，把重置之前保存的数据
                    address.setText("");
                    // Clearing the zhen and cun names makes the OK check fail until both are
                    // picked again under the new district.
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

    /**
     * With no districtId the tap does nothing. The unsuccessful-reply and failure paths both show
     * the same no-data message.
     */
    private void initShowZhenPicker() {
        if (!TextUtils.isEmpty(districtId)) {
            RetrofitClient.getInstance().getZhen(this, new ZhenRequestBean(districtId), new OnHttpResultListener<HttpResult<List<GetZhenResultBean>>>() {
                @Override
                public void onResponse(Call<HttpResult<List<GetZhenResultBean>>> call, HttpResult<List<GetZhenResultBean>> bean) {
                    if (bean.isSuccessful()){
                        initZhen(bean.getData());
                    } else {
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
    //选取镇
    private void initZhen(final List<GetZhenResultBean> zhenResultBeenLise) {
        if (districtPicker != null && districtPicker.isShowing()) {
            districtPicker.dismiss();
        }
        // Unlike the other levels, an empty zhen list shows the no-data message instead of doing
        // nothing.
        if (zhenResultBeenLise != null && zhenResultBeenLise.size() > 0) {
            zhenPicker = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int options2, int options3, View v) {
                    zhenData = zhenResultBeenLise.get(options1).getName();
                    zhenId = zhenResultBeenLise.get(options1).getId();
                    // A new zhen clears the cun choice. The address field shows only the zhen name
                    // until a cun is picked, and OK is blocked meanwhile.
                    cunData = "";
                    cunId = "";
                    address.setText(zhenData);
                    initShowCunPicker();
                }
            }).setTitleText("镇").setOutSideCancelable(false).build();

            zhenPicker.setPicker(zhenResultBeenLise);
            zhenPicker.show();
        } else {
            errorMsg("该地区无乡镇村数据");
        }
    }


    /**
     * zhenId was just set by the zhen picker. If it is empty, no request is sent.
     */
    private void initShowCunPicker() {
        if (!TextUtils.isEmpty(zhenId)) {
            RetrofitClient.getInstance().getCun(this, new CunRequestBean(zhenId), new OnHttpResultListener<HttpResult<List<GetCunResultBean>>>() {
                @Override
                public void onResponse(Call<HttpResult<List<GetCunResultBean>>> call, HttpResult<List<GetCunResultBean>> bean) {
                    if (bean.isSuccessful()){
                        initCun(bean.getData());
                    } else {
                        errorMsg(bean.getMsg());
                    }
                }

                @Override
                public void onFailure(Call<HttpResult<List<GetCunResultBean>>> call, Throwable t) {
                    errorMsg("网络请求失败，请重试");
                }
            });
        }
    }

    private void initCun(final List<GetCunResultBean> cunResultBeenLise) {
        if (zhenPicker != null && zhenPicker.isShowing()) {
            zhenPicker.dismiss();
        }
        // An empty cun list shows nothing, so cunData stays empty and the OK check stops at the
        // cun step.
        if (cunResultBeenLise != null && cunResultBeenLise.size() > 0) {
            cunPicker = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int options2, int options3, View v) {
                    cunData = cunResultBeenLise.get(options1).getName();
                    cunId = cunResultBeenLise.get(options1).getId();
                    // The address text is the zhen and cun names joined with no separator,
                    // matching the prefill format.
                    address.setText(zhenData+cunData);
                }
            }).setTitleText("村").setOutSideCancelable(false).build();

            cunPicker.setPicker(cunResultBeenLise);
            cunPicker.show();
        }
    }

    /**
     * Handles the back and OK buttons registered in initView. OK checks the names in order
     * (province, city, district, zhen, cun). The first empty one shows its message and stops, so
     * send() runs only when all five are non-empty.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.img_back:
                finish();
                break;
            case R.id.button_ok:
                if (TextUtils.isEmpty(provinceData)) {
                    errorMsg("请选择省份");
                    break;
                }
                if (TextUtils.isEmpty(cityData)) {
                    errorMsg("请选择市");
                    break;
                }
                if (TextUtils.isEmpty(districtData)) {
                    errorMsg("请选择区");
                    break;
                }
                if (TextUtils.isEmpty(zhenData)) {
                    errorMsg("请选择乡/镇");
                    break;
                }
                if (TextUtils.isEmpty(cunData)) {
                    errorMsg("请选择村/嘎查");
                    break;
                }
                send();
                break;
            default:
                break;
        }
    }

    /**
     * Rechecks that the position field has text. The request carries the selected names rather
     * than their ids, plus a fixed info_from value and the current session uid.
     */
    void send() {
        if (TextUtils.isEmpty(position.getText().toString())) {
            errorMsg("请选择地址");
        } else {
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
                    if (httpResult.isSuccessful()){
                        errorMsg("绑定成功");
                        // The first district is stored only when none is saved yet, so later
                        // rebindings never overwrite it.
                        if (TextUtils.isEmpty(AppUtils.getFirstDistrict(A02_Band_AreaActivity.this))) {
                            AppUtils.setFirstDistrict(A02_Band_AreaActivity.this, districtData);
                        }
                        // Result code 1 tells the calling screen that the binding succeeded before
                        // this activity closes.
                        setResult(1);
                        finish();
                    } else {
                        // On a server-side error the activity stays open with all selections
                        // intact, so the user can retry.
                        errorMsg(httpResult.getMsg());
                    }
                }

                @Override
                public void onFailure(Call<HttpResult> call, Throwable t) {
                    // A network failure likewise keeps the screen and its selections, letting OK
                    // be pressed again.
                    errorMsg("网络请求失败，请重试");
                }
            });
        }
    }
}
