/*
 * Loads a list of fertilizers in the background and hands the tapped one back to the caller.
 * onCreate checks the network and starts SelectJieShu. Its doInBackground calls
 * LinkBackWeb.GetFertilizer off the main thread, and its onPostExecute replaces registList, binds
 * a SelectSNAdapter and installs the item click handler on the main thread. registList is shared
 * by the task and the click handler, so a tapped position always indexes the list the adapter was
 * built from.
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
import com.lorbera.klnmy.adapter.SelectSNAdapter;
import com.lorbera.klnmy.model.BaseModel;
import com.lorbera.klnmy.model.Fertilizer;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.melvetro.activity.BaseActivity;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Picker for a fertilizer name. A tap returns result 9000 with extra "cc" as "name:id". The back
 * key returns RESULT_CANCELED.
 */
public class SelectSNActivity extends BaseActivity implements
		View.OnClickListener {

	private ImageView back;
	private TextView title;
	private List<BaseModel> registList;
	SelectSNAdapter crop_adapter;
	private ListView list_crop;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_select_sn);
		list_crop = (ListView) findViewById(R.id.list_crop);
		back = (ImageView) findViewById(R.id.img_back);
		title = (TextView) findViewById(R.id.text_title);
		title.setText("肥料名称");
		back.setOnClickListener(this);

		// Nothing reads this empty list, because the item listener is only installed in
		// onPostExecute, after the field has been replaced.
		registList = new ArrayList<BaseModel>();

		// When offline, nothing is fetched and no message is shown, so the list simply stays
		// empty.
		if (true == IsHaveInternet()) {
			new SelectJieShu().execute();
		}
	}

	/**
	 * Returns true only when there is an active network that reports itself connected. Any
	 * exception during the lookup is swallowed and yields false.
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
			// The result is set before finish so the caller sees RESULT_CANCELED. The key event is
			// still passed to super afterwards.
			SelectSNActivity.this.setResult(RESULT_CANCELED, intent);
			SelectSNActivity.this.finish();  
		}

		return super.onKeyDown(keyCode, event);
	}

	public class SelectJieShu extends AsyncTask<Void, Void, List<BaseModel>> {

		@Override
		protected List<BaseModel> doInBackground(Void... params) {
			// Stays null when either exception is caught; onPostExecute turns null into an empty
			// list.
			List<BaseModel> json = null;
			try {
				json = LinkBackWeb.GetFertilizer();
			} catch (IOException e) {
				e.printStackTrace();

			} catch (XmlPullParserException e) {
				e.printStackTrace();
			}

			return json;
		}

		@Override
		protected void onPostExecute(List<BaseModel> json) {
			super.onPostExecute(json);
			// A failed load still binds an adapter, just over an empty list.
			registList = json != null ? json : new ArrayList<BaseModel>();
			crop_adapter = new SelectSNAdapter(registList,SelectSNActivity.this);
			list_crop.setAdapter(crop_adapter);

			list_crop.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
										int position, long id) {

					// The cast relies on every entry that GetFertilizer returns being a
					// Fertilizer.
					Fertilizer juanshe = (Fertilizer) registList.get(position);
					
					Intent intent = new Intent();
					// For a name N and an id 7, the extra reads "N:7".
					intent.putExtra("cc", juanshe.getName()+":"+juanshe.getId());
					SelectSNActivity.this.setResult(9000, intent);
					SelectSNActivity.this.finish();
				}
			});

		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_back:
			// No result is set here, so the caller gets the Activity default, RESULT_CANCELED.
			SelectSNActivity.this.finish();
			break;
		
		}

	}

}
