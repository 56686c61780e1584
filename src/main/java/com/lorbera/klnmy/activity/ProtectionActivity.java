/*
 * Collects one crop-protection record (date, method, name, area, amount and notes) and uploads it,
 * returning a ProtectionInformation to the caller when the server answers 1. The date rows open a
 * DatePickerDialog that writes the shown text and formattedTime. The method and name rows open
 * pickers for a result under request codes 11 and 22, and onActivityResult splits each returned
 * "name:id" text into zf_id or zn_id. Submit checks the picked name and the area against the
 * planted area passed in, then runs ProtectionUp, whose background call reads the current view
 * texts and whose onPostExecute closes the screen on success.
 */
package com.lorbera.klnmy.activity;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorbera.klnmy.FarmingApp;
import com.lorbera.klnmy.R;
import com.lorbera.klnmy.activity.experts.LinkBackWeb;
import com.lorbera.klnmy.model.ProtectionInformation;
import com.lorbera.klnmy.utils.NetworkDetector;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.melvetro.activity.BaseActivity;
import org.xmlpull.v1.XmlPullParserException;

public class ProtectionActivity extends BaseActivity implements View.OnClickListener {

    private RelativeLayout protection_time, protection_fangshi, protection_name;
    private TextView protection_time_tv, protection_fangshi_tv, protection_name_tv;
    /**
     * Parses the shown date and formats it back into formattedTime; parsing then formatting pads
     * single digits, so a shown month of 3 and day of 5 come back as 03 and 05.
     */
    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
    private Calendar cal = Calendar.getInstance();
    /**
     * Last chosen date; month is zero-based as Calendar gives it, which is why the shown text adds
     * 1. The dialogs still open at cal's date, not at these values.
     */
    private int year1, month, day;
    private EditText protection_mianji, protection_yongliang, protection_note, protection_notes;
    private TextView protection_up, title_tv;
    /**
     * Both come from the launching Intent and default to 0; mianji is the upper bound for the
     * entered area.
     */
    private int id = 0, mianji = 0;
    /**
     * The yyyy-MM-dd text sent to the server and put in the result; it is set in onCreate and
     * after each date pick.
     */
    private String formattedTime;
    /**
     * Method id from request 11; it is passed to the name picker and is "0" before any method is
     * picked.
     */
    private String zf_id = "0";
    /**
     * Name id from request 22; "-1" means no name is picked and "0" switches to the free-text
     * notes field.
     */
    private String zn_id = "-1";
    private ImageView back;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_protection);
        init();
        // Starts from today's date, formatted the same way as a picked date, so formattedTime is
        // set even if the picker is never opened.
        year1 = cal.get(Calendar.YEAR);
        month = cal.get(Calendar.MONTH);
        day = cal.get(Calendar.DAY_OF_MONTH);
        protection_time_tv.setText(year1 + "-" + (month + 1) + "-" + day);
        try {
            Date d = sdf.parse(protection_time_tv.getText().toString());
            formattedTime = sdf.format(d);
        } catch (Exception e) {
        }

    }

    private void init() {
        protection_time = (RelativeLayout) findViewById(R.id.view1);
        protection_time_tv = (TextView) findViewById(R.id.protection_time_tv);
        protection_name = (RelativeLayout) findViewById(R.id.view3);
        protection_name_tv = (TextView) findViewById(R.id.protection_name_tv);
        protection_fangshi = (RelativeLayout) findViewById(R.id.view2);
        protection_fangshi_tv = (TextView) findViewById(R.id.protection_fangshi_tv);
        protection_mianji = (EditText) findViewById(R.id.protection_mianji);
        protection_yongliang = (EditText) findViewById(R.id.protection_yongliang);
        protection_up = (TextView) findViewById(R.id.protection_up);
        protection_note = (EditText) findViewById(R.id.protection_note);
        protection_notes = (EditText) findViewById(R.id.protection_note22);
        back = (ImageView) findViewById(R.id.img_back);
        // Missing extras leave both at 0; with mianji 0, every positive area entered is later
        // rejected as too large.
        id = getIntent().getIntExtra("id", 0);
        mianji = getIntent().getIntExtra("mianji", 0);
        protection_mianji.setText(mianji + "");
        title_tv = (TextView) findViewById(R.id.text_title);
        title_tv.setText("添加植保");

        protection_time.setOnClickListener(this);
        protection_name.setOnClickListener(this);
        protection_fangshi.setOnClickListener(this);
        protection_up.setOnClickListener(this);
        protection_time_tv.setOnClickListener(this);
        protection_fangshi_tv.setOnClickListener(this);
        protection_name_tv.setOnClickListener(this);
        back.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.view1:
                // Same handler as the protection_time_tv case; the dialog's month is zero-based,
                // so an index of 4 is shown as 5.
                new DatePickerDialog(ProtectionActivity.this, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {

                        protection_time_tv.setText(year + "-" + (monthOfYear + 1) + "-" + dayOfMonth);
                        year1 = year;
                        month = monthOfYear;
                        day = dayOfMonth;
                        try {
                            Date d = sdf.parse(protection_time_tv.getText().toString());
                            formattedTime = sdf.format(d);
                        } catch (Exception e) {
                        }

                    }


                }, cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH)).show();
                break;
            case R.id.view2:
                // The picker's answer comes back in onActivityResult under request code 11.
                if (NetworkDetector.isNetworkAvailable(ProtectionActivity.this)) {
                    Intent intent = new Intent(ProtectionActivity.this, SelectProtectionActivity.class);
                    startActivityForResult(intent, 11);
                } else {
                    errorMsg(getResources().getString(R.string.str_networkcheck));
                }
                break;
            case R.id.view3:
                if (NetworkDetector.isNetworkAvailable(ProtectionActivity.this)) {
                    Intent intent1 = new Intent(ProtectionActivity.this, SelectProtectionNameActivity.class);
                    Bundle bundle = new Bundle();
                    // The name picker gets the method id in a Bundle under "aa"; before any method
                    // is picked, that id is "0".
                    bundle.putString("id", zf_id);
                    intent1.putExtra("aa", bundle);
                    startActivityForResult(intent1, 22);
                } else {
                    errorMsg(getResources().getString(R.string.str_networkcheck));
                }
                break;

            // Tapping the text views does the same as tapping their rows.
            case R.id.protection_time_tv:
                new DatePickerDialog(ProtectionActivity.this, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {

                        protection_time_tv.setText(year + "-" + (monthOfYear + 1) + "-" + dayOfMonth);
                        year1 = year;
                        month = monthOfYear;
                        day = dayOfMonth;
                        try {
                            Date d = sdf.parse(protection_time_tv.getText().toString());
                            formattedTime = sdf.format(d);
                        } catch (Exception e) {
                        }

                    }


                }, cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH)).show();
                break;
            case R.id.protection_fangshi_tv:
                if (NetworkDetector.isNetworkAvailable(ProtectionActivity.this)) {
                    Intent intent11 = new Intent(ProtectionActivity.this, SelectProtectionActivity.class);
                    startActivityForResult(intent11, 11);
                } else {
                    errorMsg(getResources().getString(R.string.str_networkcheck));
                }

                break;
            case R.id.protection_name_tv:
                if (NetworkDetector.isNetworkAvailable(ProtectionActivity.this)) {
                    Intent intent1 = new Intent(ProtectionActivity.this, SelectProtectionNameActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("id", zf_id);
                    intent1.putExtra("aa", bundle);
                    startActivityForResult(intent1, 22);
                } else {
                    errorMsg(getResources().getString(R.string.str_networkcheck));
                }

                break;
            case R.id.protection_up:
                // Submission needs a picked name; zn_id stays "-1" until one is picked. Picking a new
                // method resets it to "-1" through the watcher added in onActivityResult.
                if (zn_id.equals("-1") && ("-1").equals(zn_id)) {
                    errorMsg("请选择植保名称");
                } else if (protection_mianji.getText().toString().equals("") && ("").equals(protection_mianji.getText().toString())) {
                    errorMsg("面积不能为空");
                } else {

                    // Worked example with mianji 10: 12 is rejected as too large, 0 or a negative
                    // number is rejected as not above zero, and 1 to 10 goes on to upload.
                    int a = Integer.parseInt(protection_mianji.getText().toString());
                    if (a > mianji) {
                        errorMsg("植保面积大于种植面积");
                    } else if (a <= 0) {
                        errorMsg("植保面积必须大于零");
                    } else {
                        // Disabled before the upload starts. It is enabled again when no upload
                        // starts and when onPostExecute runs.
                        protection_up.setEnabled(false);
                        if (NetworkDetector.isNetworkAvailable(ProtectionActivity.this)) {

                            new ProtectionUp().execute();
                        } else {
                            protection_up.setEnabled(true);
                            errorMsg(getResources().getString(R.string.str_networkcheck));
                        }
                    }
                }
                break;
            case R.id.img_back:
                finish();
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result code other than RESULT_CANCELED is read, so data is expected to be present
        // here.
        if (resultCode != RESULT_CANCELED) {
            switch (requestCode) {
                case 11:
                    // The picker returns "name:id": text before the first colon is shown and the
                    // rest becomes zf_id, so "A:7" shows A and sets zf_id to 7.
                    int a = data.getStringExtra("aa").indexOf(":");
                    String name = data.getStringExtra("aa").substring(0, a);
                    zf_id = data.getStringExtra("aa").substring(a + 1,
                            data.getStringExtra("aa").length());
                    protection_fangshi_tv.setText(name);
                    // Once this watcher is attached, any later change to the method text clears
                    // the shown name and resets zn_id, so submit asks for a name again.
                    protection_fangshi_tv.addTextChangedListener(new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {


                        }

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {

                        }

                        @Override
                        public void afterTextChanged(Editable s) {
                            protection_name_tv.setText("");
                            zn_id = "-1";
                        }
                    });
                    break;

                case 22:
                    // Same "name:id" split as request 11, but the id goes into zn_id.
                    int b = data.getStringExtra("bb").indexOf(":");
                    String name1 = data.getStringExtra("bb").substring(0, b);
                    zn_id = data.getStringExtra("bb").substring(b + 1,
                            data.getStringExtra("bb").length());
                    protection_name_tv.setText(name1);
                    // Name id "0" shows the second notes field, whose text ProtectionUp then sends
                    // in place of a name.
                    if (zn_id.equals("0") && ("0").equals(zn_id)) {
                        protection_notes.setVisibility(View.VISIBLE);
                    } else {
                        protection_notes.setVisibility(View.GONE);
                    }
                    break;
            }
        }

    }

    /**
     * Uploads on a worker thread and reports back on the UI thread; 1 means saved, while null
     * (returned after an IOException or XmlPullParserException) means failed.
     */
    public class ProtectionUp extends AsyncTask<Void, Void, Integer> {
        /**
         * 方法执行前执行，该方法运行在UI线程
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        /**
         * 后台操作运行在子线程，可以进行一些耗时的网络操作
         */
        @SuppressLint("WrongThread")
        @Override
        protected Integer doInBackground(Void... params) {
            // Reads zn_id at run time; submit has already refused "-1", so this is "0" or another
            // picked id.
            int zn = Integer.parseInt(zn_id);
            if (zn != 0) {
                try {
                    // Sends the user id, the id from the Intent, the yyyy-MM-dd date, the area
                    // text and the shown name.
                    return LinkBackWeb.CreateProtectionRecord(FarmingApp.user_id, id, formattedTime, "" + protection_mianji.getText(), "" + protection_name_tv.getText());
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (XmlPullParserException e) {
                    e.printStackTrace();
                }
            } else {
                protection_notes.setVisibility(View.VISIBLE);
                try {
                    // For name id 0, the notes text goes where the name would.
                    return LinkBackWeb.CreateProtectionRecord(FarmingApp.user_id, id, formattedTime, "" + protection_mianji.getText(), "" + protection_notes.getText());
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (XmlPullParserException e) {
                    e.printStackTrace();
                }

            }

            return null;
        }

        @Override
        protected void onPostExecute(Integer result) {
            super.onPostExecute(result);
            // The null check comes first because a failed call returns null, and unboxing null for
            // the comparison would throw.
            if (result != null && result == 1) {
                errorMsg("保存成功！");
                protection_up.setEnabled(true);
                ProtectionInformation pro = new ProtectionInformation();
                // A midnight suffix turns formattedTime into a date-time text; the stored name is
                // the shown name even when the notes text was sent.
                pro.setTime(formattedTime + "T00:00:00");
                pro.setName("" + protection_name_tv.getText());
                pro.setUsed("" + protection_yongliang.getText());
                Intent ii = new Intent();
                Bundle bundle = new Bundle();
                bundle.putSerializable("zhi", pro);
                ii.putExtras(bundle);

                // The caller receives result code 2222 with the record under "zhi".
                setResult(2222, ii);
                finish();
            } else {
                protection_up.setEnabled(true);
                errorMsg("保存失败！");
            }
        }
    }
}
