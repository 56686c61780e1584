package com.lorbera.klnmy.activity;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;

import com.lorbera.klnmy.FarmingApp;
import com.lorbera.klnmy.R;
import com.lorbera.klnmy.activity.experts.LinkBackWeb;
import com.lorbera.klnmy.model.CropList;
import com.lorbera.klnmy.utils.NetworkDetector;

import org.melvetro.activity.BaseActivity;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.util.Calendar;
import java.util.Locale;

/**
 * 添加收获: the harvest record of one trace crop (extras "id" and "mianji", its planted area in
 * mu). Shows the harvest already recorded, if any; the user picks the harvest date, the method
 * (SelectGetActivity) and the harvested area (1 to the planted area) and saves.
 */
public class AddGetActivity extends BaseActivity implements View.OnClickListener {

    private static final int REQUEST_METHOD = 11;

    private int id;
    private int mianji;
    private TextView timeTv;
    private TextView methodTv;
    private EditText areaEt;
    private TextView lastTv;
    private TextView saveTv;
    private String methodId = "-1";
    private String time;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_get);
        id = getIntent().getIntExtra("id", 0);
        mianji = getIntent().getIntExtra("mianji", 0);
        ((TextView) findViewById(R.id.text_title)).setText("添加收获");
        findViewById(R.id.img_back).setOnClickListener(this);
        timeTv = (TextView) findViewById(R.id.shouhuo_shijian);
        methodTv = (TextView) findViewById(R.id.shouhuo_fangshi);
        areaEt = (EditText) findViewById(R.id.shouhuo_mianji);
        lastTv = (TextView) findViewById(R.id.shouhuo_last);
        saveTv = (TextView) findViewById(R.id.get_save);
        areaEt.setText(String.valueOf(mianji));
        Calendar cal = Calendar.getInstance();
        setTime(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH));
        timeTv.setOnClickListener(this);
        methodTv.setOnClickListener(this);
        saveTv.setOnClickListener(this);
        new GetHarvest().execute();
    }

    private void setTime(int year, int month, int day) {
        time = String.format(Locale.CHINA, "%04d-%02d-%02d", year, month + 1, day);
        timeTv.setText(time);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.shouhuo_shijian:
                Calendar cal = Calendar.getInstance();
                new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int month, int day) {
                        setTime(year, month, day);
                    }
                }, cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH)).show();
                break;
            case R.id.shouhuo_fangshi:
                if (NetworkDetector.isNetworkAvailable(this)) {
                    startActivityForResult(new Intent(this, SelectGetActivity.class), REQUEST_METHOD);
                } else {
                    errorMsg(getResources().getString(R.string.str_networkcheck));
                }
                break;
            case R.id.get_save:
                save();
                break;
            default:
                break;
        }
    }

    private void save() {
        String area = areaEt.getText().toString().trim();
        if ("-1".equals(methodId)) {
            errorMsg("请选择收获方式");
            return;
        }
        if (TextUtils.isEmpty(area)) {
            errorMsg("请填写收获面积");
            return;
        }
        int a;
        try {
            a = Integer.parseInt(area);
        } catch (NumberFormatException e) {
            errorMsg("请填写正确的收获面积");
            return;
        }
        if (a > mianji) {
            errorMsg("收获面积大于种植面积");
        } else if (a <= 0) {
            errorMsg("收获面积必须大于零");
        } else if (!NetworkDetector.isNetworkAvailable(this)) {
            errorMsg(getResources().getString(R.string.str_networkcheck));
        } else {
            saveTv.setClickable(false);
            new SaveHarvest().execute(area);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_METHOD && resultCode == 9000 && data != null) {
            String ii = data.getStringExtra("ii");
            int c = ii.lastIndexOf(':');
            methodTv.setText(ii.substring(0, c));
            methodId = ii.substring(c + 1);
        }
    }

    /** The harvest recorded before, shown above the form. */
    public class GetHarvest extends AsyncTask<Void, Void, CropList> {
        @Override
        protected CropList doInBackground(Void... params) {
            try {
                return LinkBackWeb.GetHarvestRecord(id);
            } catch (IOException e) {
                return null;
            } catch (XmlPullParserException e) {
                return null;
            }
        }

        @Override
        protected void onPostExecute(CropList last) {
            if (last != null) {
                String day = last.getPlant_time() == null ? "" : last.getPlant_time();
                lastTv.setText("上次收获：" + (day.length() > 10 ? day.substring(0, 10) : day) + " "
                        + last.getCrop() + " " + last.getPlant_area() + "亩");
                lastTv.setVisibility(View.VISIBLE);
            }
        }
    }

    public class SaveHarvest extends AsyncTask<String, Void, Integer> {
        @Override
        protected Integer doInBackground(String... area) {
            try {
                return LinkBackWeb.CreateNewHarvestRecord(FarmingApp.user_id, id, time,
                        Integer.parseInt(methodId), area[0]);
            } catch (IOException e) {
                return null;
            } catch (XmlPullParserException e) {
                return null;
            }
        }

        @Override
        protected void onPostExecute(Integer result) {
            saveTv.setClickable(true);
            if (result != null && result > 0) {
                errorMsg("保存成功！");
                setResult(RESULT_OK);
                finish();
            } else {
                errorMsg("保存失败！");
            }
        }
    }
}
