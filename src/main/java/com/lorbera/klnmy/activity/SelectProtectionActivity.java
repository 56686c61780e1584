/*
 * Lets the user pick a plant-protection method from a list loaded in the background. onCreate sets
 * the title, starts with an empty registList and, when IsHaveInternet reports a connection, runs
 * SelectJieShu. That task calls LinkBackWeb.GetProtectionMethod off the main thread and binds the
 * result in onPostExecute. A tap returns "name:id" in the extra "aa" with result code 9000, and
 * the hardware back key returns RESULT_CANCELED.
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
import com.lorbera.klnmy.adapter.SelectProtectionMethodAdapter;
import com.lorbera.klnmy.model.BaseModel;
import com.lorbera.klnmy.model.Protection;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.melvetro.activity.BaseActivity;
import org.xmlpull.v1.XmlPullParserException;

/**       
 * 选择植保方式
 */

public class SelectProtectionActivity extends BaseActivity implements View.OnClickListener {
	private ImageView back;
	private TextView title;
	SelectProtectionMethodAdapter crop_adapter;
	private ListView list_crop;
	private List<BaseModel> registList;
	private int id=0;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_select_protection);

		list_crop = (ListView) findViewById(R.id.list_crop);
		back = (ImageView) findViewById(R.id.img_back);
		title = (TextView) findViewById(R.id.text_title);

		 
		title.setText("植保方式");
		back.setOnClickListener(this);
		
		// Gives the field a non-null empty value until onPostExecute replaces it with the loaded
		// list.
		registList=new ArrayList<BaseModel>();
  

		// No network means no request and an empty list, with nothing shown to the user.
		if (true == IsHaveInternet()) {

			new SelectJieShu().execute();
		}

	}

	// 判断是否有网络连接
	public boolean IsHaveInternet() {
		// Only a connected active network keeps this true; a missing or disconnected network, or
		// an exception during the lookup, yields false.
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
		// The on-screen back icon finishes without setResult, leaving the default RESULT_CANCELED.
		case R.id.img_back:
			finish();
			break;
		}

	}
	// 描述：获取植保方式列表

		public class SelectJieShu extends AsyncTask<Void, Void, List<BaseModel>> {
			@Override
			protected List<BaseModel> doInBackground(Void... params) {
				// IOException and XmlPullParserException both collapse to null, so the caller sees
				// a single failure case.
				List<BaseModel> mlm = null;
				
				try {
					mlm = LinkBackWeb.GetProtectionMethod();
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
				// On a null result the list simply stays empty; no toast is shown here.
				if (result == null) {
					return;
				}
				
				// registList must be assigned before the listener is set, because the click
				// handler reads rows from it by position.
				registList = result;
				crop_adapter = new SelectProtectionMethodAdapter(registList,SelectProtectionActivity.this);
				list_crop.setAdapter(crop_adapter);
				list_crop.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						// Elements are cast to Protection, so the loader must return that subtype
						// or the cast throws.
						Protection juanshe = (Protection) registList
								.get(position);
					 
						Intent intent = new Intent();
						// For name "Spray" and id 5 the extra "aa" holds "Spray:5".
						intent.putExtra("aa", juanshe.getName()+":"+juanshe.getId());
						// Custom result code 9000 marks a choice that was made; back presses give
						// RESULT_CANCELED instead.
						SelectProtectionActivity.this.setResult(9000, intent);
						SelectProtectionActivity.this.finish();
					}

				});
			}

		}

}
