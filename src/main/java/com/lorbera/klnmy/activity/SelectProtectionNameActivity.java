/*
 * Lets the user pick a plant-protection name from a list that depends on an id sent by the caller.
 * onCreate reads that id from the bundle extra "aa" and, when IsHaveInternet reports a connection,
 * runs SelectJieShu. That task passes the id to LinkBackWeb.GetProtectionNamed on a worker thread
 * and binds the result in onPostExecute. A tap returns "name:id" in the extra "bb" with result
 * code 9000, and the hardware back key returns RESULT_CANCELED.
 */
package com.lorbera.klnmy.activity;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.lorbera.klnmy.R;
import com.lorbera.klnmy.activity.experts.LinkBackWeb;
import com.lorbera.klnmy.adapter.SelectProtectionNamedAdapter;
import com.lorbera.klnmy.model.BaseModel;
import com.lorbera.klnmy.model.Protection_name;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.melvetro.activity.BaseActivity;
import org.xmlpull.v1.XmlPullParserException;

/**       
 * 选择植保名称
 */

public class SelectProtectionNameActivity extends BaseActivity implements View.OnClickListener {
	private ImageView back;
	private TextView title;
	SelectProtectionNamedAdapter crop_adapter;
	private ListView list_crop;
	private List<BaseModel> registList;
	/**
	 * Stays 0 when the caller sends no "aa" bundle; otherwise it holds the parsed id used by the
	 * background request.
	 */
	private int id=0;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_select_protection_name);

		list_crop = (ListView) findViewById(R.id.list_crop);
		back = (ImageView) findViewById(R.id.img_back);
		title = (TextView) findViewById(R.id.text_title);
		
		Intent intent = this.getIntent();
		Bundle data = intent.getBundleExtra("aa");
		// The bundle's "id" string must be a decimal integer: "12" gives 12, while a missing or
		// non-numeric value makes parseInt throw and onCreate fail.
		if(intent.getBundleExtra("aa")!=null){
			id=Integer.parseInt(data.getString("id"));
		}
		
		title.setText("植保名称");
		back.setOnClickListener(this);
		
		registList=new ArrayList<BaseModel>();
  

		// Without a connection the list stays empty and no message appears.
		if (true == IsHaveInternet()) {

			new SelectJieShu().execute();
		}

	}

	// 判断是否有网络连接
	public boolean IsHaveInternet() {
		// False unless an active network is connected; an exception during the lookup also yields
		// false.
		boolean retStatus = true;
		try {
			ConnectivityManager manger = (ConnectivityManager) this
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo info = manger.getActiveNetworkInfo();
			if (info != null && info.isConnected()) {
			} else {
				retStatus = false;
			}
		} catch (Exception e) {
			retStatus = false;
		}
		return retStatus;
	}

	// 点击手机返回
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Intent intent = new Intent();
			this.setResult(RESULT_CANCELED, intent);
			this.finish();
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// The on-screen back icon finishes without setResult, so the caller sees the default
		// RESULT_CANCELED.
		case R.id.img_back:
			finish();
			break;
		}

	}
	// 描述：获取植保名称列表

		public class SelectJieShu extends AsyncTask<Void, Void, List<BaseModel>> {
			@Override
			protected List<BaseModel> doInBackground(Void... params) {
				List<BaseModel> mlm = null;
				
				try {
					// The worker thread reads id after onCreate has already set it, since execute
					// is called only after the intent is parsed.
					mlm = LinkBackWeb.GetProtectionNamed(id);
				} catch (IOException e) {
					mlm=null;
				} catch (XmlPullParserException e) {
					mlm=null;
				}
				
			 	
				return mlm;

			}

			@Override
			protected void onPostExecute( List<BaseModel> result) {
				super.onPostExecute(result);
				// A failed load returns silently and leaves the list empty.
				if (result == null) {
					return;
				}
				
				registList = result;
				crop_adapter = new SelectProtectionNamedAdapter(registList,SelectProtectionNameActivity.this);
				list_crop.setAdapter(crop_adapter);
				list_crop.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						// Each element must be a Protection_name, or the cast throws.
						Protection_name juanshe = (Protection_name) registList
								.get(position);
					 
						Intent intent = new Intent();
						// For name "Copper" and id 8 the extra "bb" holds "Copper:8".
						intent.putExtra("bb", juanshe.getName()+":"+juanshe.getId());
						// The caller must test for 9000, not RESULT_OK, to accept the choice.
						SelectProtectionNameActivity.this.setResult(9000, intent);
						SelectProtectionNameActivity.this.finish();
					}

				});
			}

		}

}
