/*
 * Loads inspection types in the background and hands the tapped one back to the caller. onCreate
 * checks the network and starts SelectJieShu. Its doInBackground calls LinkBackWeb.GetZhiJianType
 * off the main thread, and its onPostExecute replaces registList, binds a SelectZhiJianTypeAdapter
 * and installs the item click handler on the main thread. registList is shared by the task and the
 * click handler, so a tapped position always indexes the list the adapter was built from.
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
import com.lorbera.klnmy.adapter.SelectZhiJianTypeAdapter;
import com.lorbera.klnmy.model.BaseModel;
import com.lorbera.klnmy.model.ZhijianType;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.melvetro.activity.BaseActivity;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Picker for an inspection type. A tap returns result 9000 with extra "bb" as "name:id". The back
 * key returns RESULT_CANCELED.
 */
public class SelectZhiJianActivity extends BaseActivity implements
		View.OnClickListener {

	private ImageView back;
	private TextView title;
	private List<BaseModel> registList;
	SelectZhiJianTypeAdapter crop_adapter;
	private ListView list_crop;
	private int id=0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_select_protection_name);
		list_crop = (ListView) findViewById(R.id.list_crop);
		back = (ImageView) findViewById(R.id.img_back);
		title = (TextView) findViewById(R.id.text_title);
		title.setText("质检类型");
		back.setOnClickListener(this);

		// Nothing reads this empty list, because the click listener is only set after the task
		// replaces the field.
		registList = new ArrayList<BaseModel>();

		// Offline, no request is made and no message is shown, so the list stays empty.
		if (true == IsHaveInternet()) {
			new SelectJieShu().execute();
		}
	}

	/**
	 * Returns true only when there is an active network that reports itself connected. Any
	 * exception is swallowed and yields false.
	 */
	public boolean IsHaveInternet() {
		boolean bis = false;
		try {
			ConnectivityManager manger = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo info = manger.getActiveNetworkInfo();

			if (info != null && info.isConnected()) {
				// 当前网络是连接的
				bis = true;

			}
		} catch (Exception e) {

		}

		return bis;
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Intent intent = new Intent();
			// The result is set before finish so the caller sees RESULT_CANCELED. The key event
			// still reaches super.
			SelectZhiJianActivity.this.setResult(RESULT_CANCELED, intent);
			SelectZhiJianActivity.this.finish();
		}

		return super.onKeyDown(keyCode, event);
	}

	public class SelectJieShu extends AsyncTask<Void, Void, List<BaseModel>> {

		@Override
		protected List<BaseModel> doInBackground(Void... params) {
			// Both exceptions are swallowed without logging, leaving this null; onPostExecute then
			// falls back to an empty list.
			List<BaseModel> json = null;
			try {
				json = LinkBackWeb.GetZhiJianType();
			} catch (IOException e) {

			} catch (XmlPullParserException e) {
			}

			return json;
		}

		@Override
		protected void onPostExecute(List<BaseModel> json) {
			super.onPostExecute(json);
			// A failed load still binds an adapter, just with no rows.
			registList = json != null ? json : new ArrayList<BaseModel>();
			crop_adapter = new SelectZhiJianTypeAdapter(registList,SelectZhiJianActivity.this);
			list_crop.setAdapter(crop_adapter);

			list_crop.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
										int position, long id) {

					// The cast relies on every entry from GetZhiJianType being a ZhijianType.
					ZhijianType juanshe = (ZhijianType) registList.get(position);
					
					Intent intent = new Intent();
					// For a name N and an id 3, the extra reads "N:3".
					intent.putExtra("bb", juanshe.getName()+":"+juanshe.getId());
					SelectZhiJianActivity.this.setResult(9000, intent);
					SelectZhiJianActivity.this.finish();
				}
			});

		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_back:
			// No result is set here, so the caller receives the Activity default, RESULT_CANCELED.
			SelectZhiJianActivity.this.finish();
			break;
		
		}

	}

}
