/*
 * Provides a form for adding a trace record of a planting: crop, variety, area, plot name,
 * planting date and region. Crop and variety are picked in child activities, and onActivityResult
 * stores their names in the views and their ids in zw_id and pz_id, where "0" means nothing
 * chosen. setDikuai rebuilds a default plot name from the crop, variety and area whenever any of
 * them changes. Save checks the fields in a fixed order and then runs the Juan task, which posts
 * everything through LinkBackWeb.SaveTraceCrop off the main thread and closes the screen on
 * success.
 */
package com.lorbera.klnmy.activity;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lorbera.klnmy.AppUtils;
import com.lorbera.klnmy.FarmingApp;
import com.lorbera.klnmy.R;
import com.lorbera.klnmy.activity.experts.LinkBackWeb;
import com.lorbera.klnmy.utils.NetworkDetector;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.melvetro.activity.BaseActivity;
import org.xmlpull.v1.XmlPullParserException;

public class StartActivity extends BaseActivity implements View.OnClickListener {

    public static final int REQUEST_CROP = 11;
    private RelativeLayout zuowu;
    private RelativeLayout pinzhong;
    private RelativeLayout dikuai;
    private EditText none_di;
    private EditText plan_mianji;
    private RelativeLayout shijian;
    private TextView zhongzhishijian;
    private TextView crop_name;
    private TextView variety_name;
    private TextView region_name;
    private TextView crop_save;
    private ImageView back;
    private String zw_name = "";
    private String pz_name = "";
    private String dikuaiName;
    //复选框状态 0：未勾选   1：勾选
    private int push;
    /**
     * "0" marks no selection; the variety button and the save check both test for it.
     */
    private String zw_id = "0";
    private String pz_id = "0";
    private String dk_id = "0";
    private EditText plan_other;
    private int year1;
    private int month;
    private int day;
    private TextView area;
    String provinceData;
    String cityData;
    String districtData;
    /**
     * Starts from the stored current location and is replaced only when the address picker returns
     * coordinates.
     */
    double latitude = AppUtils.getCurrLatDouble(this);
    double longitude = AppUtils.getCurrLonDouble(this);
    String townData = "";
    String villageData = "";
    private TextView tiTextView;
    private String formattedTime;
    /**
     * Parsing and re-formatting with this pattern zero-pads the unpadded picker text, so a month
     * of 3 and a day of 5 become "03" and "05" in formattedTime.
     */
    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
    /**
     * Captured once, when the activity is created; the date picker always opens at this date, not
     * at the last date picked.
     */
    private Calendar cal = Calendar.getInstance();
    private CheckBox checkBox;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start);
        init();
        year1 = cal.get(Calendar.YEAR);
        // The +1 below turns the 0-based month into the calendar month shown to the user.
        month = cal.get(Calendar.MONTH);//获取到的月份是从0开始计数
        day = cal.get(Calendar.DAY_OF_MONTH);
        zhongzhishijian.setText(year1 + "-" + (month + 1) + "-" + day);
        try {
            // If parsing fails, formattedTime keeps its previous value, which is null on first
            // creation.
            Date d = sdf.parse(zhongzhishijian.getText().toString());
            formattedTime = sdf.format(d);
        } catch (Exception e) {

        }
    }

    /**
     * Overwrites the plot name field from crop (s2), variety (s3) and area (s1). With crop "Corn",
     * variety "A1" and area "3" it yields "Corn-A1-3亩". Without a crop only the area is used
     * ("3亩"), and a variety alone is ignored. Without a variety it gives "Corn-3亩" or just "Corn".
     * With only the area missing it gives "Corn-A1". Any plot name the user typed is replaced each
     * time this runs.
     */
    public void setDikuai() {
        String s2 = crop_name.getText().toString();
        String s3 = variety_name.getText().toString();
        String s1 = plan_mianji.getText().toString();
        if (!TextUtils.isEmpty(s2) && !TextUtils.isEmpty(s3) && !TextUtils.isEmpty(s1)) {
            none_di.setText(s2 + "-" + s3 + "-" + s1 + "亩");
        } else if (TextUtils.isEmpty(s2)) {
            if (!TextUtils.isEmpty(s1)) {
                none_di.setText(s1 + "亩");
            } else {
                none_di.setText("");
                none_di.setHint("请输入地块名称");
            }
        } else if (TextUtils.isEmpty(s3)) {
            if (!TextUtils.isEmpty(s2) && !TextUtils.isEmpty(s1)) {
                none_di.setText(s2 + "-" + s1 + "亩");
            } else if (!TextUtils.isEmpty(s2) && TextUtils.isEmpty(s1)) {
                none_di.setText(s2);
            } else if (!TextUtils.isEmpty(s1)) {
                if (!TextUtils.isEmpty(s1)) {
                    none_di.setText(s1 + "亩");
                } else {
                    none_di.setHint("请输入地块名称");
                }
            }
        } else if (TextUtils.isEmpty(s1)) {
            if (!TextUtils.isEmpty(s2) && !TextUtils.isEmpty(s3)) {
                none_di.setText(s2 + "-" + s3);
            } else if (!TextUtils.isEmpty(s2) && TextUtils.isEmpty(s3)) {
                none_di.setText(s2);
            } else {
                none_di.setHint("请输入地块名称");
            }
        }
    }

    private void init() {
        zuowu = (RelativeLayout) findViewById(R.id.view1);
        pinzhong = (RelativeLayout) findViewById(R.id.view2);
        dikuai = (RelativeLayout) findViewById(R.id.view3);
        shijian = (RelativeLayout) findViewById(R.id.view5);
        zhongzhishijian = (TextView) findViewById(R.id.zhongzhishijian);
        crop_name = (TextView) findViewById(R.id.crop_name);
        variety_name = (TextView) findViewById(R.id.variety_name);
        region_name = (TextView) findViewById(R.id.region_name);
        checkBox = (CheckBox) findViewById(R.id.checkBox1);
        plan_mianji = (EditText) findViewById(R.id.plan_mianji);
        crop_save = (TextView) findViewById(R.id.crop_save);
        back = (ImageView) findViewById(R.id.img_back);
        plan_other = (EditText) findViewById(R.id.region_note22);
        tiTextView = (TextView) findViewById(R.id.text_title);
        none_di = (EditText) findViewById(R.id.none_di);

        area = (TextView) findViewById(R.id.zhongzhidiqu);
        provinceData = AppUtils.getLocationProvince(this);
        cityData = AppUtils.getLocationCity(this);
        districtData = AppUtils.getLocationDistrict(this);
        area.setText(AppUtils.getFullAddrs(this));

        tiTextView.setText("添加溯源");
        // The plot name is recomputed after every edit of the area field.
        plan_mianji.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                setDikuai();
            }
        });

        zuowu.setOnClickListener(this);
        pinzhong.setOnClickListener(this);
        dikuai.setOnClickListener(this);
        shijian.setOnClickListener(this);
        checkBox.setOnClickListener(this);
        crop_save.setOnClickListener(this);
        back.setOnClickListener(this);
        area.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.view1:
                if (NetworkDetector.isNetworkAvailable(this)) {
                    // The row is disabled so a second tap cannot start another picker;
                    // onActivityResult re-enables it on any result, including a cancel.
                    zuowu.setClickable(false);
                    Intent intent2 = new Intent(this, C04_ChooseCropActivity1.class);
                    startActivityForResult(intent2, REQUEST_CROP);
                } else {
                    errorMsg(getResources().getString(R.string.str_networkcheck));
                }
                break;
            case R.id.view2:
                if (NetworkDetector.isNetworkAvailable(this)) {
                    // A variety can only be picked after a crop, because the picker needs the crop
                    // id, which is passed in a Bundle under extra "aa" with key "id".
                    if (!zw_id.equals("0")) {
                        pinzhong.setClickable(false);
                        Intent intent = new Intent(this, SelectVarietyActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("id", zw_id);
                        intent.putExtra("aa", bundle);
                        startActivityForResult(intent, 22);
                    } else {
                        Toast.makeText(this, "请先选择品类", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    errorMsg(getResources().getString(R.string.str_networkcheck));
                }
                break;
            case R.id.view5:
                new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        zhongzhishijian.setText(year + "-" + (monthOfYear + 1) + "-" + dayOfMonth);
                        year1 = year;
                        month = monthOfYear;
                        day = dayOfMonth;
                        try {
                            Date d = sdf.parse(zhongzhishijian.getText().toString());
                            formattedTime = sdf.format(d);
                        } catch (Exception e) {

                        }
                    }
                }, cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH)).show();
                break;
            case R.id.view3:
                if (NetworkDetector.isNetworkAvailable(this)) {
                } else {
                    errorMsg(getResources().getString(R.string.str_networkcheck));
                }
                break;

            case R.id.checkBox1:
                if (checkBox.isChecked()) {
                    push = 1;
                } else {
                    push = 0;
                }
                break;
            case R.id.crop_save:
                // Checks run in this order and stop at the first failure: crop chosen, area filled
                // in, area greater than zero, plot name filled in, region set.
                if (zw_id.equals("0") && "0".equals(zw_id)) {
                    errorMsg("请选择品类");
                    break;
                } else if (plan_mianji.getText().toString().trim().equals("") && "".equals(plan_mianji.getText().toString().trim())) {
                    errorMsg("请填写面积");
                    break;
                } else if (parseArea(plan_mianji.getText().toString().trim()) <= 0) {
                    errorMsg("种植面积需大于零");
                    break;
                }  else if (none_di.getText().toString().trim().equals("") && "".equals(none_di.getText().toString().trim())) {
                    errorMsg("请输入地块名称");
                    break;
                } else if (TextUtils.isEmpty(area.getText().toString())) {
                    errorMsg("请选择种植地区");
                    break;
                }

                if (NetworkDetector.isNetworkAvailable(this)) {
                    // Kept disabled while Juan runs, so repeated taps cannot submit twice;
                    // onPostExecute re-enables it in both outcomes.
                    crop_save.setClickable(false);
                    zw_name = crop_name.getText().toString();
                    pz_name = variety_name.getText().toString();
                    // A variety name without a chosen variety id is not submitted.
                    if (pz_id.equals("0") && "0".equals(pz_id)) {
                        pz_name = "";
                    }
                    new Juan().execute();
                } else {
                    errorMsg(getResources().getString(R.string.str_networkcheck));
                }

                break;
            case R.id.zhongzhidiqu:
                SelectAddressActivity.start(this);
                break;
            default:
                break;
        }
    }

    /**
     * Returns 0 instead of throwing on unparseable input, e.g. "2.5" gives 2.5 and "" gives 0.
     */
    private static float parseArea(String s) {
        try {
            return Float.parseFloat(s);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        zuowu.setClickable(true);
        pinzhong.setClickable(true);
        // Cancelled pickers return before data is read, so the cases below assume a result intent
        // is present.
        if (resultCode == RESULT_CANCELED) {
            return;
        }
        switch (requestCode) {
            // 选作物
            case REQUEST_CROP:
                String s = data.getStringExtra("crop");
                if (!TextUtils.isEmpty(s)) {
                    crop_name.setText(s);
                } else {
                    crop_name.setText("");
                }
                setDikuai();
                if (!TextUtils.isEmpty(data.getStringExtra("crop_code"))) {
                    zw_id = data.getStringExtra("crop_code");
                } else {
                    zw_id = "";
                }
                // The watcher is added after setText, so this result's own text does not clear the
                // variety. When a later crop result changes the text, the variety is cleared and
                // pz_id reset to "0" before setDikuai runs.
                crop_name.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        variety_name.setText("");
                        pz_id = "0";
                    }
                });
                break;
            // 选品种
            case 22:
                String bb = data.getStringExtra("bb");
                // The extra has the form "name:id", split at the first colon; for "A1:17" the name
                // is "A1" and pz_id is "17".
                int b = bb.indexOf(":");
                String name1 = bb.substring(0, b);
                pz_id = data.getStringExtra("bb").substring(b + 1, data.getStringExtra("bb").length());
                variety_name.setText(name1);
                setDikuai();
                break;
            // 选地块
            case 33:
                String cc = data.getStringExtra("cc");
                int c = cc.indexOf(":");
                String name = cc.substring(0, c);
                dk_id = data.getStringExtra("cc").substring(c + 1, data.getStringExtra("cc").length());
                region_name.setText(name);
                //地块id为0时显示备注输入框
                if (!dk_id.equals("0") && !"0".equals(dk_id)) {
                    plan_other.setVisibility(View.GONE);
                } else {
                    plan_other.setVisibility(View.VISIBLE);
                }
                break;
            case SelectAddressActivity.REQUEST_CODE:
                // Only a confirmed pick changes the region; a missing town becomes "" and missing
                // coordinates fall back to the stored current location.
                if (resultCode == RESULT_OK) {
                    provinceData = data.getStringExtra("province");
                    cityData = data.getStringExtra("city");
                    districtData = data.getStringExtra("district");
                    townData = data.getStringExtra("town");
                    if (TextUtils.isEmpty(townData)) {
                        townData = "";
                    }
                    area.setText(data.getStringExtra("address"));
                    latitude = data.getDoubleExtra("latitude", AppUtils.getCurrLatDouble(this));
                    longitude = data.getDoubleExtra("longitude", AppUtils.getCurrLonDouble(this));
                }
                break;
        }
    }


    /**
     * Submits the form's current values and reports the outcome on the main thread.
     */
    public class Juan extends AsyncTask<String, Void, Integer> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        /**
         * Reads the view text here on the worker thread; the annotation suppresses lint's thread
         * warning for that access.
         */
        @SuppressLint("WrongThread")
        @Override
        protected Integer doInBackground(String... arg0) {
            try {
                // Coordinates are sent as strings through concatenation, e.g. 116.4 becomes
                // "116.4".
                return LinkBackWeb.SaveTraceCrop(FarmingApp.user_id, zw_id, zw_name, pz_id, pz_name, none_di.getText().toString(), provinceData, cityData, districtData, townData, villageData, area.getText().toString().trim(), plan_mianji.getText().toString(), formattedTime, longitude + "", latitude + "");
            } catch (IOException e) {
                e.printStackTrace();
            } catch (XmlPullParserException e) {
                e.printStackTrace();
            }
            // An IO or XML parse failure yields null, which onPostExecute treats as a failed save.
            return null;
        }

        @Override
        protected void onPostExecute(Integer result) {
            super.onPostExecute(result);
            // A positive count is success: the caller receives result code 8520 and the screen
            // closes. A null, zero or negative result keeps the form open for another try.
            if (result != null && result > 0) {
                crop_save.setClickable(true);
                errorMsg("添加成功！");
                setResult(8520);
                finish();
            } else {
                crop_save.setClickable(true);
                errorMsg("添加失败！");
            }
        }

    }

}
