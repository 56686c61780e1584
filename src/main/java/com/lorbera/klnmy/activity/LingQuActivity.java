/*
 * Collects a recipient's name, phone, region and street address for the prize record named by the
 * "recordId" extra, checks them, and sends them to the server through
 * RetrofitClient.updPrizeRecord. Tapping the area field starts a chain of option pickers.
 * Provinces and cities are read from local LitePal tables, while district, zhen and cun lists are
 * fetched from the server one level at a time, using the id chosen at the level above. Each pick
 * stores its name and id in the shared fields, rewrites the area text as the names chosen so far,
 * dismisses the previous picker and opens the next one. A successful submit hands RESULT_OK back
 * to the caller and finishes.
 */
package com.lorbera.klnmy.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.lorbera.klnmy.AppUtils;
import com.lorbera.klnmy.R;
import com.lorbera.klnmy.db.DBCityData;
import com.lorbera.klnmy.db.DBProvinceData;
import com.lorbera.klnmy.http.OnHttpResultListener;
import com.lorbera.klnmy.http.RetrofitClient;
import com.lorbera.klnmy.http.requestBean.CunRequestBean;
import com.lorbera.klnmy.http.requestBean.DistrictRequestBean;
import com.lorbera.klnmy.http.requestBean.LingJiangRequestBean;
import com.lorbera.klnmy.http.requestBean.ZhenRequestBean;
import com.lorbera.klnmy.http.resultBean.GetCunResultBean;
import com.lorbera.klnmy.http.resultBean.GetDistrictResultBean;
import com.lorbera.klnmy.http.resultBean.GetZhenResultBean;
import com.lorbera.klnmy.http.resultBean.HttpResult;

import java.util.List;

import org.melvetro.activity.BaseActivity;
import org.litepal.crud.DataSupport;

import retrofit2.Call;

public class LingQuActivity extends BaseActivity implements View.OnClickListener {

    private TextView jiangpinTv, areaTv, submitTv;
    private EditText nameEt;
    private EditText phoneEt;
    private EditText addressEt;
    private String id;
    /**
     * Pickers are kept as fields so that the next level can dismiss the one still on screen before
     * it shows its own.
     */
    OptionsPickerView provincePicker, cityPicker, districtPicker, zhenPicker, cunPicker;
    /**
     * Holds the name and id chosen at each level. The area text is always rebuilt by joining the
     * name fields in province-to-cun order.
     */
    String provinceId, provinceData = "内蒙古自治区", cityId, cityData = "通辽市", districtId, districtData, zhenId, zhenData, cunId, cunData;

    {
        // These are starting ids. Each one is overwritten when its level is picked, before any
        // query reads it.
        provinceId = "12";
        cityId = "606";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lingqu);
        jiangpinTv = findViewById(R.id.jiangpin);
        areaTv = findViewById(R.id.area);
        submitTv = findViewById(R.id.submit);
        nameEt = findViewById(R.id.name);
        phoneEt = findViewById(R.id.phone);
        addressEt = findViewById(R.id.address);
        findViewById(R.id.img_back).setOnClickListener(this);
        areaTv.setOnClickListener(this);
        submitTv.setOnClickListener(this);
        // If the caller set no "recordId" extra, this is null, and it is sent that way in the
        // request.
        id = getIntent().getStringExtra("recordId");
    }

    @Override
    public void onClick(View v) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // getCurrentFocus() is null when no view has focus. The clicked view belongs to the same
        // window, so its token still lets the keyboard be hidden.
        View view = getCurrentFocus() != null ? getCurrentFocus() : v;
        switch (v.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.area:
                // Closes the soft keyboard before the province picker opens.
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0); //强制隐藏键盘
                initProvincePickerView(); // 初始化省级选择器
                break;
            case R.id.submit:
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0); //强制隐藏键盘
                String name = nameEt.getText().toString().trim();
                String phone = phoneEt.getText().toString().trim();
                // Holds whatever text the pickers last wrote, so it reflects only the levels
                // picked so far.
                String area = areaTv.getText().toString().trim();
                String address = addressEt.getText().toString().trim();
                // The checks run in order: name, phone, phone format, area, address, special
                // characters. The first one that fails passes its message to errorMsg and stops
                // the submit. Only the empty-field checks and the special-character check move
                // focus.
                if (TextUtils.isEmpty(name)) {
                    errorMsg("请输入您的姓名");
                    nameEt.requestFocus();
                    return;
                }
                if (TextUtils.isEmpty(phone)) {
                    errorMsg("请输入您的手机号码");
                    phoneEt.requestFocus();
                    return;
                }
                // Rejects a non-empty number that AppUtils.isMobileNum does not accept. Focus
                // stays where it is.
                if (!AppUtils.isMobileNum(phone)) {
                    errorMsg("请输入正确的手机号码");
                    return;
                }
                if (TextUtils.isEmpty(area)) {
                    errorMsg("请选择收货地区");
                    return;
                }
                if (TextUtils.isEmpty(address)) {
                    errorMsg("请输入收货详细地址");
                    addressEt.requestFocus();
                    return;
                }
                // compileExChar returning false means the address is rejected, and focus returns
                // to the address field.
                if (!AppUtils.compileExChar(address)) {
                    errorMsg("不能包含特殊字符");
                    addressEt.requestFocus();
                    return;
                }

                LingJiangRequestBean requestBean = new LingJiangRequestBean();
                requestBean.setId(id);
                requestBean.setInfo_from("开鲁农牧业");
                requestBean.setLinkPhone(phone);
                // The region names and the street text are joined with no separator. For example,
                // province, city and district names followed by the typed street form one string.
                requestBean.setAddress(area + address);
                requestBean.setName(name);
                updPrizeRecord(requestBean);
                break;
            default:
                break;
        }
    }

    /**
     * Sends the claim. Any response flagged successful counts as a completed claim; otherwise the
     * server's message is shown and the form stays open for another try.
     */
    private void updPrizeRecord(LingJiangRequestBean requestBean) {
        RetrofitClient.getInstance().updPrizeRecord(this, requestBean, new OnHttpResultListener<HttpResult>() {
            @Override
            public void onResponse(Call<HttpResult> call, HttpResult httpResult) {
                if (httpResult.isSuccessful()) {
                    errorMsg("领取成功！");
                    // The result is set before finish() so that the caller receives RESULT_OK.
                    setResult(RESULT_OK);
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

    /**
     * 显示省级选择
     */
    private void initProvincePickerView() {
        // Loads every province row. The list is captured as final so that the listener indexes the
        // same list the picker displays.
        final List<DBProvinceData> dbProvinceDatas = DataSupport.findAll(DBProvinceData.class);
        provincePicker = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {

                // options1 is the index of the chosen row in dbProvinceDatas.
                provinceData = dbProvinceDatas.get(options1).getProvincialname();
                provinceId = dbProvinceDatas.get(options1).getProvincialid();
                // Clears the city and district choices, because they were picked under the
                // previous province. The area text restarts from the province name alone.
                cityData = null;
                cityId = null;
                districtData = null;
                districtId = null;
                areaTv.setText(provinceData);
                initShowCityPicker();

            }
        })
                .setTitleText("省")
                .setOutSideCancelable(false)
                .build();
        provincePicker.setPicker(dbProvinceDatas);
        provincePicker.show();
    }

    /**
     * 显示市级选择
     */
    private void initShowCityPicker() {
        // Closes the province picker if it is still showing before the city picker opens.
        if (provincePicker != null && provincePicker.isShowing())
            provincePicker.dismiss();

        // Looks up cities in the local table by the province id just picked.
        final List<DBCityData> cityDataList = DataSupport.where("provinceid = ?", provinceId).find(DBCityData.class);

        // With no matching cities, no picker opens and the area text stays as the province name
        // alone.
        if (cityDataList != null && cityDataList.size() > 0) {

            cityPicker = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int option2, int options3, View v) {
                    cityData = cityDataList.get(options1).getName();
                    cityId = cityDataList.get(options1).getCityid();
                    // For example, picking the third city stores cityDataList.get(2) and sets the
                    // text to the province name followed by that city's name.
                    areaTv.setText(provinceData + cityData);
                    initShowDirectPicker();
                }
            })
                    .setTitleText("市")
                    .setOutSideCancelable(false)
                    .build();
            cityPicker.setPicker(cityDataList);
            cityPicker.show();
        }
    }

    /**
     * 显示区级选择
     */
    private void initShowDirectPicker() {
        // Requests districts only once a city id is set. The server reply arrives on the listener,
        // which builds the picker.
        if (!TextUtils.isEmpty(cityId))
            RetrofitClient.getInstance().getDistrict(this,
                    new DistrictRequestBean(cityId),
                    new OnHttpResultListener<HttpResult<List<GetDistrictResultBean>>>() {
                        @Override
                        public void onResponse(Call<HttpResult<List<GetDistrictResultBean>>> call, HttpResult<List<GetDistrictResultBean>> httpResult) {
                            if (httpResult.isSuccessful()) {
                                // A successful reply with a null or empty list still reaches
                                // initDirectPicker. That call dismisses the city picker but opens
                                // nothing new.
                                initDirectPicker(httpResult.getData());
                            } else {
                                errorMsg(httpResult.getMsg());
                            }
                        }

                        @Override
                        public void onFailure(Call<HttpResult<List<GetDistrictResultBean>>> call, Throwable t) {

                        }
                    });
    }

    /**
     * 区级选择
     */
    private void initDirectPicker(final List<GetDistrictResultBean> districtResultBeenLise) {

        // The dismiss happens before the emptiness check, so it runs even when no district picker
        // follows.
        if (cityPicker != null && cityPicker.isShowing())
            cityPicker.dismiss();

        if (districtResultBeenLise != null && districtResultBeenLise.size() > 0) {
            districtPicker = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int option2, int options3, View v) {
                    districtData = districtResultBeenLise.get(options1).getName();
                    districtId = districtResultBeenLise.get(options1).getId();
                    // Joins three names. The zhen and cun names are added only by the pickers that
                    // follow.
                    areaTv.setText(provinceData + cityData + districtData);

                    initShowZhenPicker();
                }
            })
                    .setTitleText("区")
                    .setOutSideCancelable(false)
                    .build();
            districtPicker.setPicker(districtResultBeenLise);
            districtPicker.show();
        }
    }

    /**
     * 显示镇级选择
     */
    private void initShowZhenPicker() {
        // Uses the district id chosen a moment earlier to ask the server for that district's zhen
        // list.
        if (!TextUtils.isEmpty(districtId))
            RetrofitClient.getInstance().getZhen(this,
                    new ZhenRequestBean(districtId),
                    new OnHttpResultListener<HttpResult<List<GetZhenResultBean>>>() {
                        @Override
                        public void onResponse(Call<HttpResult<List<GetZhenResultBean>>> call, HttpResult<List<GetZhenResultBean>> httpResult) {
                            if (httpResult.isSuccessful()) {
                                initZhen(httpResult.getData());
                            } else {
                                // A reply not flagged successful and a transport failure both
                                // produce the same no-data message.
                                errorMsg("该地区无乡镇村数据");
                            }
                        }

                        @Override
                        public void onFailure(Call<HttpResult<List<GetZhenResultBean>>> call, Throwable t) {
                            errorMsg("该地区无乡镇村数据");
                        }
                    });
    }

    /**
     * 镇级选择
     */
    private void initZhen(final List<GetZhenResultBean> zhenResultBeenLise) {

        if (districtPicker != null && districtPicker.isShowing())
            districtPicker.dismiss();

        // Unlike the district and cun levels, an empty or null zhen list here also shows the
        // no-data message.
        if (zhenResultBeenLise != null && zhenResultBeenLise.size() > 0) {
            zhenPicker = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int option2, int options3, View v) {
                    zhenData = zhenResultBeenLise.get(options1).getName();
                    zhenId = zhenResultBeenLise.get(options1).getId();
                    areaTv.setText(provinceData + cityData + districtData + zhenData);

                    // Only a zhen pick continues the chain to the cun request.
                    initShowCunPicker();
                }
            })
                    .setTitleText("镇")
                    .setOutSideCancelable(false)
                    .build();
            zhenPicker.setPicker(zhenResultBeenLise);
            zhenPicker.show();
        } else {
            errorMsg("该地区无乡镇村数据");
        }
    }

    /**
     * 显示村级选择
     */
    private void initShowCunPicker() {
        // Fetches the cun list for the chosen zhen id, and skips the request when no id is set.
        if (!TextUtils.isEmpty(zhenId))
            RetrofitClient.getInstance().getCun(this,
                    new CunRequestBean(zhenId),
                    new OnHttpResultListener<HttpResult<List<GetCunResultBean>>>() {
                        @Override
                        public void onResponse(Call<HttpResult<List<GetCunResultBean>>> call, HttpResult<List<GetCunResultBean>> httpResult) {
                            if (httpResult.isSuccessful()) {
                                initCun(httpResult.getData());
                            } else {
                                errorMsg(httpResult.getMsg());
                            }
                        }

                        @Override
                        public void onFailure(Call<HttpResult<List<GetCunResultBean>>> call, Throwable t) {

                        }
                    });
    }

    /**
     * 村级选择
     */
    private void initCun(final List<GetCunResultBean> cunResultBeenLise) {

        // Closes the zhen picker before the cun picker replaces it.
        if (zhenPicker != null && zhenPicker.isShowing())
            zhenPicker.dismiss();

        if (cunResultBeenLise != null && cunResultBeenLise.size() > 0) {
            cunPicker = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int option2, int options3, View v) {
                    cunData = cunResultBeenLise.get(options1).getName();
                    cunId = cunResultBeenLise.get(options1).getId();
                    // This is the last level, so no further picker opens. The area text ends up as
                    // five names joined together.
                    areaTv.setText(provinceData + cityData + districtData + zhenData + cunData);
                }
            })
                    .setTitleText("村")
                    .setOutSideCancelable(false)
                    .build();
            cunPicker.setPicker(cunResultBeenLise);
            cunPicker.show();
        }
    }

}
