/*
 * Shows crop varieties from the server in a three-column grid and lets the user pick one, delete
 * one, or add a custom one through ZiDingYiActivity. onCreate reads an optional code, starts
 * getVarietys when online, and installs an empty adapter. getVarietys and onActivityResult each
 * rebuild the adapter around registList with the same pair of listeners. The field juanshe holds
 * the current pick: seleteP marks it, deleteV clears it when the selected row is deleted, and the
 * confirm button returns it with result 9000 in extra "bb".
 */
package com.lorbera.klnmy.activity;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorbera.klnmy.R;
import com.lorbera.klnmy.activity.suyuan.ZiDingYiActivity;
import com.lorbera.klnmy.adapter.SelectVarietyAdapter;
import com.lorbera.klnmy.api.data.SESSION;
import com.lorbera.klnmy.http.OnHttpResultListener;
import com.lorbera.klnmy.http.RetrofitClient;
import com.lorbera.klnmy.http.requestBean.GetZiDingYiVarietyRequestBean;
import com.lorbera.klnmy.http.requestBean.ShopDeleteRequest;
import com.lorbera.klnmy.http.resultBean.GetVarietyResultBean;
import com.lorbera.klnmy.http.resultBean.HttpResult;
import com.lorbera.klnmy.utils.DialogUtil;

import java.util.ArrayList;
import java.util.List;

import org.melvetro.activity.BaseActivity;

import retrofit2.Call;

public class SelectVarietyActivity extends BaseActivity implements
		View.OnClickListener {

	private ImageView back,zidingyiIv;
	private TextView title;
	private List<GetVarietyResultBean> registList;
	SelectVarietyAdapter crop_adapter;
	RecyclerView list_crop;
	private GetVarietyResultBean juanshe;
	/**
	 * Sent as the request's code and passed on to ZiDingYiActivity. It stays "" unless the caller
	 * supplies bundle "aa".
	 */
	private String code ="";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_select_variety);
		list_crop = (RecyclerView) findViewById(R.id.list_crop);
		list_crop.setLayoutManager(new GridLayoutManager(this, 3));
		back = (ImageView) findViewById(R.id.img_back);
		title = (TextView) findViewById(R.id.text_title);
		zidingyiIv = (ImageView) findViewById(R.id.zidingyi_iv);
		zidingyiIv.setOnClickListener(this);
		findViewById(R.id.queding_tv).setOnClickListener(this);
		Intent intent = this.getIntent();
		Bundle bundle = intent.getBundleExtra("aa");
		if(intent.getBundleExtra("aa")!=null){
			code = bundle.getString("id");
		}
		title.setText("品种列表");
		back.setOnClickListener(this);


		// On success, the response callback replaces the list and adapter that are built below.
		if (true == IsHaveInternet()) {
			getVarietys();
		}else {
			errorMsg(getResources().getString(R.string.str_networkcheck));
		}
		registList = new ArrayList<>();
		// Gives the grid an adapter before any data arrives. The same listener pair is repeated
		// wherever the adapter is rebuilt.
		crop_adapter = new SelectVarietyAdapter(registList, this);
		crop_adapter.setOnLeftClickListener(new SelectVarietyAdapter.OnLeftClickListener() {
			@Override
			public void leftListener(int position) {
				// juanshe is assigned before seleteP because seleteP sets the select flag on it.
				juanshe = registList.get(position);
				seleteP(position);
			}

			@Override
			public void deleteListener(int position) {
				deleteV(position);
			}
		});
		list_crop.setAdapter(crop_adapter);
	}

	/**
	 * Returns true only when there is an active network that reports itself connected. Any
	 * exception yields false.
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
	/**
	 * Shows a confirm dialog. Only onOk sends the delete request, using the id of the row at the
	 * position captured when the row was tapped.
	 */
	public void deleteV(final int position){
		DialogUtil dialogUtil=new DialogUtil(this) {
			@Override
			protected void onOk() {
				ShopDeleteRequest request = new ShopDeleteRequest();
				request.setInfo_from("开鲁农牧业");
				request.setId(registList.get(position).getId());
				RetrofitClient.getInstance().deleteZidingyiVariety(SelectVarietyActivity.this, request, new OnHttpResultListener<HttpResult>() {
					@Override
					public void onResponse(Call<HttpResult> call, HttpResult httpResult) {
						if(httpResult.isSuccessful()){
							// Clears the pick when the deleted row was the selected one, so
							// confirm cannot return a removed entry.
							if(registList.get(position).isSelect()){
								juanshe=null;
							}
							// The row is removed locally only after the server reports success. A
							// server error shows its message, and a network failure does nothing.
							registList.remove(position);
							crop_adapter.notifyDataSetChanged();
						}else{
							SelectVarietyActivity.this.errorMsg(httpResult.getMsg());
						}
					}

					@Override
					public void onFailure(Call<HttpResult> call, Throwable t) {

					}
				});
			}

			@Override
			protected void off() {

			}

			@Override
			protected void onOk1(String mName) {

			}
		};
		dialogUtil.showDialog2("提示", "确定要删除该品种么？", "确定", "取消");
	}
	public void getVarietys(){
		GetZiDingYiVarietyRequestBean requestBean = new GetZiDingYiVarietyRequestBean();
		requestBean.setInfo_from("开鲁农牧业");
		requestBean.setCode(code);
		requestBean.setUserid(SESSION.getInstance().uid);
		RetrofitClient.getInstance().getZiDingYiVarietyList(this, requestBean, new OnHttpResultListener<HttpResult<List<GetVarietyResultBean>>>() {
			@Override
			public void onResponse(Call<HttpResult<List<GetVarietyResultBean>>> call, HttpResult<List<GetVarietyResultBean>> httpResult) {
				// On a non-success result the previous list and adapter stay in place; onFailure
				// does nothing.
				if(httpResult.isSuccessful()){
					registList = httpResult.getData();
					crop_adapter = new SelectVarietyAdapter(registList, SelectVarietyActivity.this);
					crop_adapter.setOnLeftClickListener(new SelectVarietyAdapter.OnLeftClickListener() {
						@Override
						public void leftListener(int position) {
							juanshe = registList.get(position);
							seleteP(position);
						}

						@Override
						public void deleteListener(int position) {
							deleteV(position);
						}
					});
					list_crop.setAdapter(crop_adapter);
				}
			}

			@Override
			public void onFailure(Call<HttpResult<List<GetVarietyResultBean>>> call, Throwable t) {

			}
		});
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Intent intent = new Intent();
			// The result is set before finish so the caller sees RESULT_CANCELED. The event still
			// goes to super.
			SelectVarietyActivity.this.setResult(RESULT_CANCELED, intent);
			SelectVarietyActivity.this.finish();
		}

		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_back:
			SelectVarietyActivity.this.finish();
			break;
			case R.id.queding_tv:
				// Confirming requires a selection; without one the user gets a message and the
				// screen stays open.
				if (juanshe == null) {
					errorMsg("请选择品种！");
					return;
				}
				Intent intent = new Intent();
				// Entries whose isedite is "0" return their dicCode after the colon. Any other
				// value, null included, returns their id. For example, name N with code 101 and
				// isedite "0" gives "N:101".
				if (juanshe.getIsedite() != null && "0".equals(juanshe.getIsedite())) {
					intent.putExtra("bb", juanshe.getDicName() + ":" + juanshe.getDicCode());
				} else {
					intent.putExtra("bb", juanshe.getDicName() + ":" + juanshe.getId());
				}
				SelectVarietyActivity.this.setResult(9000, intent);
				SelectVarietyActivity.this.finish();
				break;
		case R.id.zidingyi_iv:
			// Disabled until onActivityResult sees request 888, so a second tap cannot open
			// another add screen first.
			zidingyiIv.setClickable(false);
			Intent intent1 = new Intent(this, ZiDingYiActivity.class);
			intent1.putExtra("code",code);
			startActivityForResult(intent1,888);
			break;
		}

	}
	/**
	 * Visits every row and marks only the one at position as selected, clearing all the others.
	 * The flag is also set on juanshe, which the callers take from this same row.
	 */
	public void seleteP(int position) {
		for (int i = 0; i < registList.size(); i++) {
			GetVarietyResultBean chan = registList.get(i);
			if (i == position) {
				juanshe.setSelect(true);
				chan.setSelect(true);
			} else {
				chan.setSelect(false);
			}

			registList.set(i, chan);

		}
		crop_adapter.notifyDataSetChanged();
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if(requestCode==888){
			// Re-enabled for any result code, cancel included.
			zidingyiIv.setClickable(true);
			// The added entry gets isedite "1", so confirm returns its
			// id rather than its code. This local code only fills dicCode and does not change the
			// field.
			if(resultCode==RESULT_OK){
				String name = data.getStringExtra("name");
				String id =  data.getStringExtra("id");
				String code = data.getStringExtra("code");
				data.getStringExtra("isedite");
				GetVarietyResultBean chux = new GetVarietyResultBean();
				chux.setId(id);
				chux.setDicCode(code);
				chux.setDicName(name);
				chux.setIsedite("1");
				// registList may be null if the server returned no data; a new list lets the added
				// entry still be appended.
				if(registList==null){
					registList = new ArrayList<>();
				}
				registList.add(chux);

				// The adapter is rebuilt rather than notified, using the same listener pair as
				// elsewhere.
				crop_adapter = new SelectVarietyAdapter(registList,this);
				crop_adapter.setOnLeftClickListener(new SelectVarietyAdapter.OnLeftClickListener() {
					@Override
					public void leftListener(int position) {
						juanshe = registList.get(position);
						seleteP(position);
					}

					@Override
					public void deleteListener(int position) {
						deleteV(position);
					}
				});
				list_crop.setAdapter(crop_adapter);
			}
		}

	}
}
