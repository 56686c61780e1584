package com.lorbera.klnmy.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.external.androidquery.callback.AjaxStatus;
import com.external.maxwin.view.XListView;
import com.lorbera.klnmy.AppUtils;
import com.lorbera.klnmy.R;
import com.lorbera.klnmy.activity.MainActivity;
import com.lorbera.klnmy.adapter.C01_ArticleListAdapter;
import com.lorbera.klnmy.api.articleListRequest;
import com.lorbera.klnmy.api.data.ARTICLELIST1;
import com.lorbera.klnmy.api.data.DICTIONARY;
import com.lorbera.klnmy.api.model.ArticleListModel;
import com.lorbera.klnmy.api.model.DictionaryModel;
import com.lorbera.klnmy.utils.AddMaiDianUtils;

import java.util.ArrayList;

import org.melvetro.fragment.BaseFragment;
import org.melvetro.model.BusinessResponse;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * News list with two fixed tabs (0 = JINGXUAN, 1 = HOT) plus label tabs built from the dictionary
 * response.
 */
public class C00_ZiXunFragment extends BaseFragment implements View.OnClickListener,
		BusinessResponse,XListView.IXListViewListener {
	View mainView;
	MainActivity mActivity;

	XListView list_black;
	C01_ArticleListAdapter listAdapter;

	static final int REQUEST_MONEY = 1;
	LinearLayout layout_tab;
	LinearLayout layout_1;

	ArticleListModel articleListModel;

	private ArrayList<DICTIONARY> ad;
	private String[] mImgIds;
	private String[] diccode;
	DictionaryModel dictionaryModel;

	TextView text_message;
	View img_line_0;
	View img_line_1;
	TextView text_tab_0;
	TextView text_tab_1;
	String type_code="";
	ArrayList<ARTICLELIST1> data=new ArrayList<ARTICLELIST1>();
	

	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		mainView = inflater.inflate(R.layout.c01_farmnews, null);
		mActivity = (MainActivity) getActivity();

		initView(mainView);

		// The request must exist before the performClick below, because that click reaches
		// requestData, which writes into it.
		request = new articleListRequest();
		request.subsum = "";
		request.sum = "10";
		request.sort = "0";

		dictionaryModel = new DictionaryModel(mActivity);
		dictionaryModel.addResponseListener(this);
		dictionaryModel.getArticleLabel("开鲁农牧业", "WENZHANGFENLEI");
		// type_code is empty on first creation, so the fixed JINGXUAN tab is selected by default.
		if (TextUtils.isEmpty(type_code) || type_code.equals("JINGXUAN")) {
			text_tab_0.performClick();
		}
		return mainView;
	}

	public void refresh() {
		requestData(true);
	}

	View null_pager;

	void initView(View mainView) {

		View img_back = mainView.findViewById(R.id.img_back);
		img_back.setOnClickListener(this);
		img_back.setVisibility(View.GONE);

		list_black = (XListView) mainView.findViewById(R.id.list_black);
		list_black.setPullLoadEnable(true);
		list_black.setPullRefreshEnable(true);
		list_black.setXListViewListener(this,1);
		
		listAdapter = new C01_ArticleListAdapter(mActivity, data);
		list_black.setAdapter(listAdapter);
		null_pager=mainView.findViewById(R.id.null_pager);

		text_tab_0 = (TextView) mainView.findViewById(R.id.text_tab_0);
		text_tab_1 = (TextView) mainView.findViewById(R.id.text_tab_1);
		text_tab_0.setOnClickListener(this);
		text_tab_1.setOnClickListener(this);
		img_line_0 = mainView.findViewById(R.id.img_line_0);
		img_line_1 = mainView.findViewById(R.id.img_line_1);

		layout_1 = (LinearLayout) mainView.findViewById(R.id.layout_1);
		layout_tab = (LinearLayout) mainView.findViewById(R.id.layout_tab);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_back:
			mActivity.finish();
			break;

		case R.id.text_tab_0:
			page = 1;
			// Resetting cur_tab makes clickTab highlight this tab instead of clearing it.
			cur_tab = -1;
			clickTab(0);
			if (mImgIds != null) {
				// Label tabs carry ids 0..n-1 (set in initView1), so findViewById(i) finds them;
				// all are shown unselected.
				for (int i = 0; i < mImgIds.length; i++) {
					TextView tabView = (TextView) mainView.findViewById(i)
							.findViewById(R.id.text_tab);
					tabView.setTextColor(getResources().getColor(R.color.black));
					mainView.findViewById(i).findViewById(R.id.img_line)
							.setVisibility(View.INVISIBLE);
				}
			}
			type_code = "JINGXUAN";
			requestData(true);
			break;
		case R.id.text_tab_1:
			page = 1;
			cur_tab = -1;
			clickTab(1);
			if (mImgIds != null) {
				for (int i = 0; i < mImgIds.length; i++) {
					TextView tabView = (TextView) mainView.findViewById(i)
							.findViewById(R.id.text_tab);
					tabView.setTextColor(getResources().getColor(R.color.black));
					mainView.findViewById(i).findViewById(R.id.img_line)
							.setVisibility(View.INVISIBLE);
				}
			}
			type_code="HOT";
			requestData(true);
			break;
		default:
			break;
		}
	}

	private void updateTabData() {
		// An empty label list builds no label tabs and leaves mImgIds null.
		if (dictionaryModel.data.article_label.size() > 0) {
			ad = dictionaryModel.data.article_label;
			diccode = new String[dictionaryModel.data.article_label.size()];
			mImgIds = new String[dictionaryModel.data.article_label.size()];
			for (int i = 0; i < dictionaryModel.data.article_label.size(); i++) {
				mImgIds[i] = ad.get(i).name;
				diccode[i] = ad.get(i).code;
			}
			initView1();
		}
	}

	private void initView1() {
		// 初始化布局视图
		int left, top, right, bottom;
		left = top = right = bottom = 20;
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		layoutParams.setMargins(left, top, right, bottom);

		if (mImgIds == null)
			return;

		for (int i = 0; i < mImgIds.length; i++) {

			View appItem = LayoutInflater.from(mActivity).inflate(
					R.layout.article_tab_item, null);
			TextView text = (TextView) appItem.findViewById(R.id.text_tab);
			ImageView imageView = (ImageView) appItem
					.findViewById(R.id.img_line);
			text.setText(mImgIds[i]);
			// The index is the view id, so the click handlers find and decode the tab from it.
			appItem.setId(i);
			layout_tab.addView(appItem);
			// A label whose code equals the current type_code starts selected and loads its list.
			if (type_code.equals(diccode[i])) {
				text.setTextColor(getResources().getColor(R.color.green));
				imageView.setVisibility(View.VISIBLE);
				articleListModel = new ArticleListModel(mActivity, diccode[i]);
				articleListModel.addResponseListener(this);
				requestData(true);
			} else {
				text.setTextColor(getResources().getColor(R.color.black));
				imageView.setVisibility(View.INVISIBLE);

			}

			appItem.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					page=1;
					int tabId = v.getId();
					for (int i = 0; i < mImgIds.length; i++) {
						if (i == tabId) {
							TextView tabView = (TextView) mActivity
									.findViewById(i).findViewById(R.id.text_tab);
							tabView.setTextColor(getResources().getColor(
									R.color.green));
							mActivity.findViewById(i)
									.findViewById(R.id.img_line)
									.setVisibility(View.VISIBLE);
							// clickTab(-1) always leaves both fixed tabs unhighlighted and creates
							// no model, because -1 is neither 0 nor 1.
							clickTab(-1);
						} else {
							TextView tabView = (TextView) mActivity
									.findViewById(i).findViewById(R.id.text_tab);
							tabView.setTextColor(getResources().getColor(
									R.color.black));
							mActivity.findViewById(i)
									.findViewById(R.id.img_line)
									.setVisibility(View.INVISIBLE);
							clickTab(-1);
						}
					}
					
					type_code = diccode[tabId];
					// requestData registers this fragment as listener on the new model.
					articleListModel = new ArticleListModel(mActivity,
							diccode[tabId]);
					requestData(true);
				}
			});

		}
	}

	articleListRequest request;
	String provience="辽宁";
	String city="沈阳";
	String district="浑南";
	int page=1;
	String this_app="0";
	/**
	 * Does nothing until a tab has created articleListModel.
	 */
	public void requestData(boolean bShow) {
		if (articleListModel != null) {
			articleListModel.addResponseListener(this);
			

			
			// Stored location is preferred. Province and city fall back to the located values when
			// empty; district has no fallback.
			provience=AppUtils.getCurrProvince(mActivity);
			city=AppUtils.getCurrCity(mActivity);
			district=AppUtils.getCurrDistrict(mActivity);
			if(TextUtils.isEmpty(provience))
			{
				provience=AppUtils.getLocationProvince(mActivity);
			}
			if(TextUtils.isEmpty(city))
			{
				city=AppUtils.getLocationCity(mActivity);
			}
			
			
			request.info_from="开鲁农牧业";
			request.type_code=type_code;
			request.type=type_code;
			
			request.provience=provience;
			request.city=city;
			request.district=district;
			
			request.lon=AppUtils.getCurrLonDouble(mActivity);
			request.lat=AppUtils.getCurrLatDouble(mActivity);
			request.page=page;
			request.this_app=this_app;



				articleListModel.getArticleList(request, bShow);


			// The tracking event fires only when the type changes, so refreshing the same tab is
			// not counted again.
			if(!old_type.equals(type_code))
			{
				old_type = type_code;
				AddMaiDianUtils.addMaiDian(mActivity,"ZIXUN_MAIDIAN",type_code,"");
			}
		}
	}
	String old_type = "";
	int cur_tab = -1;

	void clickTab(int tab_index) {

		// Choosing the index already in cur_tab clears both fixed-tab highlights.
		if (tab_index != cur_tab) {
			cur_tab = tab_index;
			updateBottomLine();
		} else {
			img_line_0.setVisibility(View.INVISIBLE);
			img_line_1.setVisibility(View.INVISIBLE);
			text_tab_0.setTextColor(getResources().getColor(R.color.black));
			text_tab_1.setTextColor(getResources().getColor(R.color.black));

		}

		// 0精选、1热点
		if (cur_tab == 0 || cur_tab == 1) {
			// The model key is the tab index as a string, "0" or "1".
			articleListModel = new ArticleListModel(mActivity, cur_tab + "");
			articleListModel.addResponseListener(this);
		}
	}

	void updateBottomLine() {
		img_line_0.setVisibility(View.INVISIBLE);
		img_line_1.setVisibility(View.INVISIBLE);
		text_tab_0.setTextColor(getResources().getColor(R.color.black));
		text_tab_1.setTextColor(getResources().getColor(R.color.black));

		if (cur_tab == 0) {
			img_line_0.setVisibility(View.VISIBLE);
			text_tab_0.setTextColor(getResources().getColor(R.color.green));

		} else if (cur_tab == 1) {
			img_line_1.setVisibility(View.VISIBLE);
			text_tab_1.setTextColor(getResources().getColor(R.color.green));

		}

	}

	private void updateData() {
		list_black.stopRefresh();
		list_black.stopLoadMore();
		// The list is replaced, not appended, by each response.
		data.clear();
		if (articleListModel.data.articleList.size() > 0) {
			data.addAll(articleListModel.data.articleList);
			null_pager.setVisibility(View.GONE);
			
			// A page shorter than request.sum of 10 is the last one; for example, 7 items turns
			// load-more off.
			if (articleListModel.data.temp.size() < 10) {
				list_black.setPullLoadEnable(false);
			} else {
				list_black.setPullLoadEnable(true);
			}
		} else {
			list_black.setPullLoadEnable(false);
			null_pager.setVisibility(View.VISIBLE);

		}
		listAdapter.notifyDataSetChanged();

	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Listeners are detached so responses arriving later are not delivered to this destroyed
		// fragment.
		if (dictionaryModel != null) {
			dictionaryModel.removeResponseListener(this);
		}
		if (articleListModel != null) {
			articleListModel.removeResponseListener(this);
		}
	}
	@Override
	public void onRefresh(int id) {
		// Refresh restarts from page 1 and allows load-more again.
		page=1;
		request.page=page;
		list_black.setPullLoadEnable(true);
		articleListModel.getArticleList(request, true);
		
	}

	@Override
	public void onLoadMore(int id) {
		// The page is incremented before sending, so after page 1 this requests page 2.
		page++;
		request.page=page;
		articleListModel.getArticleListMore(request, true);
		
	}
	@Override
	public void OnMessageResponse(String url, JSONObject jo, AjaxStatus status)
			throws JSONException {
		// Responses are routed by URL substring. Dictionary responses build the tabs, and article
		// responses fill the list.
		if (url.contains("/DictionaryService/API_getArticleLabel")) {
			updateTabData();
		} else if (url.contains("/ArticleService/API_getArticleListNew")) {
			list_black.setRefreshTime();
			updateData();
		}

	}

}
