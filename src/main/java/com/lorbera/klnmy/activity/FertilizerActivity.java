/*
 * Form for adding a fertilizing record to the item given by the "id" extra; the "mianji" extra
 * caps the allowed area. onCreate binds the views through init and puts today's date in the time
 * field. A date picker and three selection screens (request codes 11, 22 and 33) fill in the
 * purpose, the method and the fertilizer name through onActivityResult. Save validates the form
 * and then runs the Fertilizer AsyncTask, which calls LinkBackWeb.CreateFertilizationRecord. When
 * that call returns 1, the task hands a FertilizerInformation back to the caller and finishes the
 * activity.
 */
package com.lorbera.klnmy.activity;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorbera.klnmy.FarmingApp;
import com.lorbera.klnmy.R;
import com.lorbera.klnmy.activity.experts.LinkBackWeb;
import com.lorbera.klnmy.model.FertilizerInformation;
import com.lorbera.klnmy.utils.NetworkDetector;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.melvetro.activity.BaseActivity;
import org.xmlpull.v1.XmlPullParserException;

public class FertilizerActivity extends BaseActivity implements View.OnClickListener{

	private TextView title_tv;
	
	private RelativeLayout right;// 时间
	private RelativeLayout right1;// 目地
	private RelativeLayout right2;// 方式
	private TextView right3, right4;// 面积/总量；名称
	private TextView save, fertilize_time, fertilize_name, fertilize_mudi, fertilize_fangshi;
	private EditText fertilize_zongliang, fertilize_mianji, fertilize_note, fertilizer_notes;
	private RelativeLayout right5;
	
	private ImageView back;

	/**
	 * sn_id stays "-1" until a name is picked, and save refuses to continue in that state. A
	 * picked id of "0" requires a typed fertilizer name.
	 */
	private String sm_id = "0", sf_id = "0", sn_id="-1";
	/**
	 * Both values are read from the intent and default to 0. With mianji at 0, every positive area
	 * fails the upper-bound check.
	 */
	private int id=0, mianji=0;	
	
	private int year1;
	private int day;
	private int month;
	
	/**
	 * Holds the yyyy-MM-dd date that is sent to the server and returned to the caller.
	 */
	private String formattedTime;
	SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
	/**
	 * The picker is always seeded from this Calendar, which is never updated, so it opens on the
	 * creation date rather than on the last date picked.
	 */
	private Calendar cal = Calendar.getInstance();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_fertilizer);
		init();
		
		year1 = cal.get(Calendar.YEAR);
		month = cal.get(Calendar.MONTH);
		day = cal.get(Calendar.DAY_OF_MONTH);
		
		// Calendar.MONTH is zero-based, so March comes back as 2 and is shown as 3.
		fertilize_time.setText(year1 + "-" + (month + 1) + "-" + day);
		
		// Parsing and reformatting zero-pads the label, turning month 3 and day 5 into "03" and
		// "05". A failed parse is swallowed and leaves formattedTime as it was, which is null on
		// the first run.
		try{
			Date d = null;
			d = sdf.parse(fertilize_time.getText().toString());
			formattedTime = sdf.format(d);
		}catch(Exception e){}
		
	}

	private void init() {

		fertilize_time = (TextView) findViewById(R.id.shifei_shijian);
		fertilize_mudi = (TextView) findViewById(R.id.shifei_mudi);
		fertilize_fangshi = (TextView) findViewById(R.id.shifei_fangshi);
		fertilize_mianji = (EditText) findViewById(R.id.shifei_mianji);
		fertilize_zongliang = (EditText) findViewById(R.id.shifei_zongliang);
		fertilize_name = (TextView) findViewById(R.id.shifei_mingcheng);
		save = (TextView) findViewById(R.id.fer_save);
		fertilize_note = (EditText) findViewById(R.id.fertilizer_note);
		fertilizer_notes = (EditText) findViewById(R.id.fertilizer_note22);
        
		title_tv = (TextView)findViewById(R.id.text_title);
		title_tv.setText("添加施肥");
		
		id = getIntent().getIntExtra("id", 0);
		mianji = getIntent().getIntExtra("mianji", 0);
		
		// The area field starts out filled with the full planted area.
		fertilize_mianji.setText(""+mianji);

		right = (RelativeLayout) findViewById(R.id.view1);
		right1 = (RelativeLayout) findViewById(R.id.view2);
		right2 = (RelativeLayout) findViewById(R.id.view3);
		right3 = (TextView) findViewById(R.id.right3);
		right4 = (TextView) findViewById(R.id.right4);
		right5 = (RelativeLayout) findViewById(R.id.view6);
		
		back = (ImageView) findViewById(R.id.img_back);
		

		right.setOnClickListener(this);
		right1.setOnClickListener(this);
		right2.setOnClickListener(this);
		right5.setOnClickListener(this);
		back.setOnClickListener(this);

		save.setOnClickListener(this);
		fertilize_time.setOnClickListener(this);
		fertilize_mudi.setOnClickListener(this);
		fertilize_fangshi.setOnClickListener(this);
		fertilize_name.setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		// This one Intent is used only by the three branches that open selection screens.
		Intent in = new Intent();
		switch (view.getId()) {

		// 返回按钮
		case R.id.img_back:			
			this.finish();
			break;
		// 保存数据
		case R.id.fer_save:
			if (sn_id == "-1") {
				errorMsg("请选择施肥名称");
			}else if(fertilize_mianji.getText().toString().trim().equals("") && "".equals(fertilize_mianji.getText().toString().trim())){
				errorMsg("请填写施肥面积");
			}else{
				// The area must fall in the range 1 to mianji. With mianji 10, an area of 12 or 0
				// is rejected and 10 is accepted.
				int a = Integer.parseInt(fertilize_mianji.getText().toString());
				if (a > mianji) {
					errorMsg("施肥面积大于种植面积");
				} else if(a<=0){
					errorMsg("施肥面积必须大于零");
				}else {				
					// Picking the "0" entry means the name must come from fertilizer_notes, so
					// that field must not be blank.
					if(sn_id.equals("0") || "0".equals(sn_id)){
						if(fertilizer_notes.getText().toString().trim().equals("") || "".equals(fertilizer_notes.getText().toString().trim())){
							errorMsg("您选择了其他，请填写肥料名！");
						}else{
							if (NetworkDetector.isNetworkAvailable(this)) {
								// Save is made unclickable so the task cannot start twice.
								// onPostExecute makes it clickable again on failure.
								save.setClickable(false);
								new Fertilizer().execute();
							} else {
								errorMsg(getResources()
										.getString(R.string.str_networkcheck));
							}
						}						
					}else{
						if (NetworkDetector.isNetworkAvailable(this)) {
							save.setClickable(false);
							new Fertilizer().execute();
						} else {
							errorMsg(getResources()
									.getString(R.string.str_networkcheck));
						}
					}
				}
			}
			break;
		case R.id.shifei_mingcheng:
		case R.id.view6:
			if (NetworkDetector.isNetworkAvailable(this)) {
				in.setClass(this, SelectSNActivity.class);
				// Request code 33 matches the fertilizer-name case in onActivityResult, and codes
				// 22 and 11 match the method and purpose cases below.
				startActivityForResult(in, 33);
			} else {
				errorMsg(getResources().getString(R.string.str_networkcheck));
			}	

			break;
		case R.id.shifei_fangshi:
		case R.id.view3:
			if (NetworkDetector.isNetworkAvailable(this)) {
				in.setClass(this, SelectSFActivity.class);
				startActivityForResult(in, 22);
			} else {
				errorMsg(getResources().getString(R.string.str_networkcheck));
			}			
			break;
		case R.id.shifei_shijian:				
		case R.id.view1:
			new DatePickerDialog(
					this,
					new DatePickerDialog.OnDateSetListener() {

						@Override
						public void onDateSet(DatePicker view, int year,
								int monthOfYear, int dayOfMonth) {

							fertilize_time.setText(year + "-"
									+ (monthOfYear + 1) + "-" + dayOfMonth);

							year1 = year;
							month = monthOfYear;
							day = dayOfMonth;
							
							try{
								Date d = null;
								d = sdf.parse(fertilize_time.getText().toString());
								formattedTime = sdf.format(d);
							}catch(Exception e){}
							

						}
					}, cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal
							.get(Calendar.DAY_OF_MONTH)).show();
			break;
		case R.id.shifei_mudi:
		case R.id.view2:
			if (NetworkDetector.isNetworkAvailable(this)) {
				in.setClass(this, SelectSMActivity.class);
				startActivityForResult(in, 11);
			} else {
				errorMsg(getResources().getString(R.string.str_networkcheck));
			}
			break;
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any other result code is treated as a pick.
		if (resultCode != RESULT_CANCELED) {
			switch (requestCode) {
			// 施肥目地
			case 11:
				// Each selection screen returns a "name:id" string, which is split at the first
				// colon: "abc:12" gives the name "abc" and the id "12".
				int a = data.getStringExtra("aa").indexOf(":");
				String name = data.getStringExtra("aa").substring(0, a);
				sm_id = data.getStringExtra("aa").substring(a + 1,
						data.getStringExtra("aa").length());
				fertilize_mudi.setText(name);
				break;
			// 施肥方式
			case 22:
				int b = data.getStringExtra("bb").indexOf(":");
				String name1 = data.getStringExtra("bb").substring(0, b);
				sf_id = data.getStringExtra("bb").substring(b + 1,
						data.getStringExtra("bb").length());
				fertilize_fangshi.setText(name1);
				break;
			// 施肥名称
			case 33:
				int c = data.getStringExtra("cc").indexOf(":");
				String name2 = data.getStringExtra("cc").substring(0, c);
				sn_id = data.getStringExtra("cc").substring(c + 1,
						data.getStringExtra("cc").length());
				fertilize_name.setText(name2);
				
				// Picking id "0" shows the free-text name field, and any other pick hides it
				// again.
				if(sn_id.equals("0") || "0".equals(sn_id)){
					fertilizer_notes.setVisibility(View.VISIBLE);
				}else{
					fertilizer_notes.setVisibility(View.GONE);
				}					
				break;

			}
		}
	}

	// 施肥
	public class Fertilizer extends AsyncTask<Void, Void, Integer> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@SuppressLint("WrongThread")
		@Override
		protected Integer doInBackground(Void... arg0) {
			// ids must be numeric
			Integer.parseInt(sf_id);
			Integer.parseInt(sm_id);
			// The parsed name id selects which text is sent as the fertilizer name.
			int sn = Integer.parseInt(sn_id);
			
			// A nonzero id sends the picked name label, while 0 sends the typed notes. In both
			// cases the record carries formattedTime and the area text.
			if(sn != 0){
				try {					
					return LinkBackWeb.CreateFertilizationRecord(FarmingApp.user_id, id,
							formattedTime, "" + fertilize_mianji.getText().toString(), ""+ fertilize_name.getText().toString());
				} catch (IOException e) {
					e.printStackTrace();
				} catch (XmlPullParserException e) {
					e.printStackTrace();
				}		
			}else{
				try {					
					return LinkBackWeb.CreateFertilizationRecord(FarmingApp.user_id, id,
							formattedTime, "" + fertilize_mianji.getText(), ""+ fertilizer_notes.getText().toString());
				} catch (IOException e) {
					e.printStackTrace();
				} catch (XmlPullParserException e) {
					e.printStackTrace();
				}						
			}
			
			// Reached only when either exception was caught, and onPostExecute treats null the
			// same as a failure.
			return null;
		}

		@Override
		protected void onPostExecute(Integer result) {
			super.onPostExecute(result);
			// Only a result of exactly 1 counts as success.
			if (result != null && result == 1) {
				errorMsg("发布成功！");
				save.setEnabled(true);
				
				FertilizerInformation i = new FertilizerInformation();
				// The time gets "T00:00:00" appended, so it reads as the picked yyyy-MM-dd date at
				// midnight.
				i.setTime(formattedTime+"T00:00:00");
				// The name chosen here is the same text the record was created with.
				i.setName(("0".equals(sn_id) ? fertilizer_notes.getText() : fertilize_name.getText())+"");
				i.setUsed(fertilize_zongliang.getText()+"");
				
				Intent ii = new Intent();
				Bundle bundle = new Bundle();
				bundle.putSerializable("shi", i);
				ii.putExtras(bundle);
				// The caller receives the new entry under the key "shi" with result code 1111.
				setResult(1111,ii);
				
				FertilizerActivity.this.finish();
			} else {
				// Restoring clickability lets the user retry after a failed or null result.
				save.setClickable(true);
				errorMsg("发布失败！");
			}			
		}		
	}

}
