/*
 * Lists the entries returned by the my_need request in a pull-to-refresh XListView, with paging,
 * an empty-state view and links to the detail and publish screens. onCreate wires the views and a
 * CommonAdapter over the shared mDatas list, then calls requestData for page 1. onRefresh reloads
 * page 1 and onLoadMore appends the next page to the same list, and both switch load-more on or
 * off from the size of the page received. Screens opened with request code 555 trigger a reload
 * from page 1 when they return RESULT_OK. A BuyModel registered as a response listener reports
 * delete results through OnMessageResponse, which reloads on success.
 */
package com.lorbera.klnmy.activity;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.external.androidquery.callback.AjaxStatus;
import com.external.maxwin.view.XListView;
import com.lorbera.klnmy.AppConst;
import com.lorbera.klnmy.AppUtils;
import com.lorbera.klnmy.FarmingApp;
import com.lorbera.klnmy.R;
import com.lorbera.klnmy.api.model.BuyModel;
import com.lorbera.klnmy.http.OnHttpResultListener;
import com.lorbera.klnmy.http.RetrofitClient3333;
import com.lorbera.klnmy.http.requestBean.GetMyXuQiuRequest;
import com.lorbera.klnmy.http.resultBean.GetSheHuiXuqiuResult;
import com.lorbera.klnmy.http.resultBean.HttpResultWjh;
import com.lorbera.klnmy.utils.GlideUtil;
import com.lorbera.klnmy.utils.ShareUtil;
import com.mcxtzhang.commonadapter.lvgv.CommonAdapter;
import com.mcxtzhang.commonadapter.lvgv.ViewHolder;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.util.ArrayList;
import java.util.List;

import org.melvetro.activity.BaseActivity;
import org.melvetro.model.BusinessResponse;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;

/**
 * 描述:我的需求列表界面
 */
public class E01_MyXuQiuActivity extends BaseActivity implements
		OnClickListener, XListView.IXListViewListener, BusinessResponse {

	XListView list_black;
	CommonAdapter<GetSheHuiXuqiuResult> commonAdapter;
	/**
	 * Backing list shared with commonAdapter: requestData replaces its contents, onLoadMore
	 * appends to it, and each change is followed by notifyDataSetChanged so the list view matches.
	 */
	List<GetSheHuiXuqiuResult> mDatas = new ArrayList<GetSheHuiXuqiuResult>();
	ImageLoader imageLoader = ImageLoader.getInstance();

	/**
	 * Empty-state view, shown when a first-page load returns no rows or fails, and hidden once
	 * rows arrive.
	 */
	View null_pager;

	/**
	 * Last page number requested; requestData resets it to 1 and onLoadMore increments it before
	 * sending, so it always names the page now being shown or fetched.
	 */
	int page = 1;

	String this_app = "1";
	String type_code = "";

	/**
	 * Registered with this activity as listener, so its responses arrive in OnMessageResponse.
	 */
	BuyModel buyModel;
	int pos;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.e01_my_xuqiu);

		View img_back = findViewById(R.id.img_back);
		img_back.setOnClickListener(this);

		null_pager=findViewById(R.id.null_pager);
		buyModel = new BuyModel(this);
		buyModel.addResponseListener(this);
		findViewById(R.id.send_ll).setOnClickListener(this);
		list_black = (XListView) findViewById(R.id.list_black);

		// The id 1 is passed back to onRefresh and onLoadMore, which do not read it.
		list_black.setXListViewListener(this, 1);
		list_black.setPullRefreshEnable(true);
		// Load-more stays off until a loaded page holds at least 10 rows.
		list_black.setPullLoadEnable(false);

		commonAdapter = new CommonAdapter<GetSheHuiXuqiuResult>(
				E01_MyXuQiuActivity.this, mDatas,
				R.layout.shehui_my_xuqiu_item) {
			@Override
			public void convert(ViewHolder holder, final GetSheHuiXuqiuResult buy,int position) {
				holder.setText(R.id.farm, buy.getService_name());
				holder.setText(R.id.title, buy.getName());
				// 图片
				if (buy.getImg() != null) {
					// getImg holds one path or a comma-separated list; only the first path is
					// loaded as the thumbnail, e.g. "a.jpg,b.jpg" loads SERVER_3333_BASE +
					// "a.jpg".
					if(buy.getImg().contains(",")){
						GlideUtil.loadImage(E01_MyXuQiuActivity.this, (ImageView)holder.getView(R.id.img_route), AppConst.SERVER_3333_BASE+buy.getImg().substring(0,buy.getImg().indexOf(",")));
					}else{
						GlideUtil.loadImage(E01_MyXuQiuActivity.this, (ImageView)holder.getView(R.id.img_route), AppConst.SERVER_3333_BASE+buy.getImg());
					}
					// The image row is shown only when the first comma-separated segment is
					// non-empty; a null image string hides it as well.
					String[] image = buy.getImg().split(",");
					if (image != null && image.length > 0) {
						if (image[0] != null && !"".equals(image[0])) {
							((LinearLayout) holder.getView(R.id.img_ll))
									.setVisibility(View.VISIBLE);
						}else {
							((LinearLayout) holder.getView(R.id.img_ll)).setVisibility(View.GONE);
						}
					}else {
						((LinearLayout) holder.getView(R.id.img_ll)).setVisibility(View.GONE);
					}
				}else {
					((LinearLayout) holder.getView(R.id.img_ll)).setVisibility(View.GONE);
				}
				// 需求量
				holder.setText(R.id.xuqiu_count_tv,
						buy.getStore_nums()+"");
				// The count is suffixed with the unit minus its first two characters, e.g. count
				// 100 with unit "ab/kg" shows "100/kg"; units of two characters or fewer leave the
				// bare count.
				if(buy.getUnit()!=null&&buy.getUnit().length()>2){
					holder.setText(R.id.xuqiu_count_tv, buy.getStore_nums()
						+ buy.getUnit().substring(2));
				}else{
					holder.setText(R.id.xuqiu_count_tv, buy.getStore_nums()+"");
				}
				// 价格
				holder.setText(R.id.price, buy.getSell_price());
				// A price of "0" or "0.00" is replaced by the negotiable-price label and the unit
				// is hidden; otherwise a trailing ".00" is cut, so "12.00" shows as "12" while
				// "12.50" stays as is.
				if(!"0".equals(buy.getSell_price())&&!"0.00".equals(buy.getSell_price())){
					if(buy.getSell_price().length()>3&&buy.getSell_price().substring(buy.getSell_price().length()-3).equals(".00")){
						holder.setText(R.id.price, buy.getSell_price().substring(0,buy.getSell_price().length()-3));
					}
					holder.getView(R.id.text_unit).setVisibility(View.VISIBLE);
				}else{
					holder.setText(R.id.price, "面议");
					holder.getView(R.id.text_unit).setVisibility(View.GONE);
				}
				// The unit view always gets the full unit string, even in the branch above that
				// hid it.
				holder.setText(R.id.text_unit, buy.getUnit());
				// 地址
				holder.setText(R.id.address_detail, buy.getAddress());

				// Tapping a row opens the detail screen with the row id and type "mine" under
				// request code 555, so a RESULT_OK return reloads the list from page 1 in
				// onActivityResult.
				holder.setOnClickListener(R.id.layout, new OnClickListener() {
					@Override
					public void onClick(View v) {

						Intent intent1 = new Intent(E01_MyXuQiuActivity.this,
								SheHuiXuQiuActivity.class);
						intent1.putExtra("id", buy.getId());
						intent1.putExtra("type", "mine");
						intent1.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
						startActivityForResult(intent1, 555);
					}
				});

			}
		};
		list_black.setAdapter(commonAdapter);
		// First load; the adapter is already attached, so the rows appear once
		// notifyDataSetChanged runs in the callback.
		requestData();

	}

	private void call(String phone) {
		Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"
				+ phone));
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(intent);
	}

	public void requestData() {
		// Every reload restarts at page 1, so onLoadMore counts on from here.
		page = 1;
		GetMyXuQiuRequest request = new GetMyXuQiuRequest();
		request.setInfo_from("开鲁农牧业");
		request.setPage(page);
		request.setLat(AppUtils.getCurrLat(FarmingApp.getInstance()));
		request.setLon(AppUtils.getCurrLon(FarmingApp.getInstance()));
		// Sends the first-page query with a fixed source label and the current coordinates; the
		// third argument is true here and false in onLoadMore, the only other difference between
		// the two calls.
		RetrofitClient3333.getInstance().my_need(this, request,
				true,new OnHttpResultListener<HttpResultWjh<List<GetSheHuiXuqiuResult>>>(){
					@Override
					public void onResponse(Call<HttpResultWjh<List<GetSheHuiXuqiuResult>>> call, HttpResultWjh<List<GetSheHuiXuqiuResult>> httpResult) {
						if(httpResult.isSuccessful()){
							list_black.stopRefresh();
							list_black.stopLoadMore();
							list_black.setRefreshTime();

							// Clearing before adding makes a refresh replace the list instead of
							// appending to it.
							mDatas.clear();
							mDatas.addAll(httpResult.getData());
							// A page of fewer than 10 rows is treated as the last one, so
							// load-more is turned off; 10 or more turns it on for the next page.
							if(httpResult.getData().size()>0){
								null_pager.setVisibility(View.GONE);
								if(httpResult.getData().size()<10){
									list_black.setPullLoadEnable(false);

								}else {
									list_black.setPullLoadEnable(true);
								}
							}else {
								null_pager.setVisibility(View.VISIBLE);
								list_black.setPullLoadEnable(false);
							}
							commonAdapter.notifyDataSetChanged();
						}else{
							// An unsuccessful result stops the refresh indicator and shows the
							// empty view but leaves any rows already in mDatas.
							list_black.stopRefresh();
							null_pager.setVisibility(View.VISIBLE);
						}
					}

					@Override
					public void onFailure(Call<HttpResultWjh<List<GetSheHuiXuqiuResult>>> call, Throwable t) {
						list_black.stopRefresh();
						null_pager.setVisibility(View.VISIBLE);
					}
				});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_back:
			finish();
			break;
		case R.id.send_ll:
			// 发布需求
			Intent intent = new Intent(this, PublishXuQiuActivity.class);
			startActivityForResult(intent, 555);
			break;
		}
	}

	@Override
	public void onRefresh(int id) {
		requestData();
	}

	@Override
	public void onLoadMore(int id) {
		// The page counter is advanced before the request so this call fetches the page after the
		// last one loaded.
		page += 1;
		GetMyXuQiuRequest request = new GetMyXuQiuRequest();
		request.setInfo_from("开鲁农牧业");
		request.setPage(page);
		request.setLat(AppUtils.getCurrLat(FarmingApp.getInstance()));
		request.setLon(AppUtils.getCurrLon(FarmingApp.getInstance()));
		RetrofitClient3333.getInstance().my_need(this, request,
				false,new OnHttpResultListener<HttpResultWjh<List<GetSheHuiXuqiuResult>>>(){
					@Override
					public void onResponse(Call<HttpResultWjh<List<GetSheHuiXuqiuResult>>> call, HttpResultWjh<List<GetSheHuiXuqiuResult>> httpResult) {
						if(httpResult.isSuccessful()){
							list_black.stopRefresh();
							list_black.stopLoadMore();
							list_black.setRefreshTime();
							// Rows are appended, not replaced, so earlier pages stay in the list.
							mDatas.addAll(httpResult.getData());
							if(httpResult.getData().size()>0){
								null_pager.setVisibility(View.GONE);
								if(httpResult.getData().size()<10){
									list_black.setPullLoadEnable(false);

								}else {
									list_black.setPullLoadEnable(true);
								}
							}else {
								list_black.setPullLoadEnable(false);
							}
							commonAdapter.notifyDataSetChanged();
						}else{
							// Both an unsuccessful result and a failure turn load-more off, so the
							// user cannot keep requesting pages after an error.
							list_black.setPullLoadEnable(false);
						}
					}

					@Override
					public void onFailure(Call<HttpResultWjh<List<GetSheHuiXuqiuResult>>> call, Throwable t) {
						list_black.setPullLoadEnable(false);
					}
				});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request code 10 reloads whatever the result code; 555, used for the detail and publish
		// screens, reloads only on RESULT_OK.
		if (requestCode == 10) {
			page = 1;
			requestData();
		}
		if (requestCode == 555 && resultCode == RESULT_OK) {
			page = 1;
			requestData();
		}
	}

	Dialog mMenuDialog;

	private void showSelectDialog(final GetSheHuiXuqiuResult buy) {
		if (mMenuDialog == null) {

			View view = LayoutInflater.from(this).inflate(
					R.layout.a07_select_menus, null);

			mMenuDialog = new Dialog(this, R.style.transparentFrameWindowStyle);

			mMenuDialog.setContentView(view, new LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
			Window window = mMenuDialog.getWindow();
			window.setWindowAnimations(R.style.main_menu_animstyle);
			WindowManager.LayoutParams wl = window.getAttributes();
			wl.x = 0;
			wl.y = getWindowManager().getDefaultDisplay().getHeight();
			wl.width = LayoutParams.MATCH_PARENT;
			wl.height = LayoutParams.WRAP_CONTENT;
			mMenuDialog.onWindowAttributesChanged(wl);
			mMenuDialog.setCanceledOnTouchOutside(true);

			View btn = view.findViewById(R.id.button_login);
			btn.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					mMenuDialog.dismiss();
					mMenuDialog = null;
				}
			});
			view.findViewById(R.id.button_login).setOnClickListener(
					new OnClickListener() {

						@Override
						public void onClick(View v) {
							mMenuDialog.dismiss();
							mMenuDialog = null;
						}
					});
			View layout_menu_0 = view.findViewById(R.id.layout_menu_0);
			layout_menu_0.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					mMenuDialog.dismiss();
					mMenuDialog = null;
					clickShare(0, buy);

				}
			});
			View layout_menu_1 = view.findViewById(R.id.layout_menu_1);
			layout_menu_1.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					mMenuDialog.dismiss();
					mMenuDialog = null;
					clickShare(1, buy);

				}
			});
			View layout_menu_2 = view.findViewById(R.id.layout_menu_2);
			layout_menu_2.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					mMenuDialog.dismiss();
					mMenuDialog = null;
					clickShare(2, buy);

				}
			});
			View layout_menu_3 = view.findViewById(R.id.layout_menu_3);
			layout_menu_3.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					mMenuDialog.dismiss();
					mMenuDialog = null;
					clickShare(3, buy);

				}
			});
			View layout_menu_4 = view.findViewById(R.id.layout_menu_4);
			layout_menu_4.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					mMenuDialog.dismiss();
					mMenuDialog = null;
					clickShare(4, buy);

				}
			});

		}
		mMenuDialog.show();
	}

	private UMShareListener umShareListener = new UMShareListener() {
		@Override
		public void onStart(SHARE_MEDIA share_media) {

		}

		@Override
		public void onResult(SHARE_MEDIA platform) {
			Log.e("bird","platform"+platform);
			if(platform.name().equals("WEIXIN_FAVORITE")){
				errorMsg("收藏成功啦");
			}else{
				errorMsg("分享成功");
			}
		}

		@Override
		public void onError(SHARE_MEDIA share_media, Throwable throwable) {
			Log.e("bird","onError"+share_media);
		}

		@Override
		public void onCancel(SHARE_MEDIA share_media) {
			Log.e("bird","onCancel"+share_media);
		}
	};

	private void clickShare(int type, GetSheHuiXuqiuResult buy) {
		String shareTitle = buy.getName();
		String shareContent = buy.getContent();
		String shareLink= ShareUtil.supportShare("3",buy.getId());
		UMWeb web = new UMWeb(shareLink);
		web.setTitle(shareTitle);//标题
		web.setDescription(shareContent);//描述
		if(buy!=null&&buy.getImg()!=null&&!"".equals(buy.getImg())){
			web.setThumb(new UMImage(E01_MyXuQiuActivity.this, AppConst.SERVER_WJH_BASE1+buy.getImg().split(",")[0]));

		}

		ShareAction s = new ShareAction(E01_MyXuQiuActivity.this).withMedia(web).setCallback(umShareListener);

		// 0微信好友 1微信朋友圈 2qq 3空间 4微博
		switch (type) {
			case 0:
				s.setPlatform(SHARE_MEDIA.WEIXIN).share();
				break;
			case 1:
				s.setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE).share();
				break;
			case 2:
				s.setPlatform(SHARE_MEDIA.QQ).share();
				break;
			case 3:
				s.setPlatform(SHARE_MEDIA.QZONE).share();
				break;
			case 4:
				s.setPlatform(SHARE_MEDIA.SINA).share();
				break;
		}
	}

	@Override
	public void OnMessageResponse(String url, JSONObject jo, AjaxStatus status)
			throws JSONException {
		super.OnMessageResponse(url, jo, status);
		// Only responses whose URL contains the delete endpoint path are handled here; other URLs
		// fall through after the base class call.
		if (url.contains("/PriceService/API_deletedTradeLeads")) {
			// error_code 200 counts as success: a message is shown and onRefresh reloads from page
			// 1 so the removed entry leaves the list; otherwise the server's error_desc is shown.
			if (buyModel.lastStatus.error_code == 200) {
				errorMsg("删除成功");
				onRefresh(0);
			} else {
				errorMsg(buyModel.lastStatus.error_desc);
			}
		}
	}
	private void refreshNullPager(){
		if(mDatas.size()>0){
			null_pager.setVisibility(View.GONE);
		}else{
			null_pager.setVisibility(View.VISIBLE);
		}
	}
}
