/*
 * Hosts a WebView that loads the "url" extra under the "title" extra, with a JSObject bridge
 * exposed to page scripts under the name "JsObject". Loading and setup of the view are handed to
 * ShowWebView.initWebView after its static cur_url is set to the same address. titleTv and
 * waitingView are static so that other code can reach the current screen's back label and progress
 * bar without a reference to this activity.
 */
package com.tencent.liteav.lyhy.lvb.liveroom.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lorbera.klnmy.R;
import com.tencent.liteav.lyhy.lvb.liveroom.roomutil.commondef.JSObject;

import java.util.ArrayList;

public class WebActivity extends Activity {
	private WebView contentWv;
	// 标题返回键
	public static TextView titleTv = null;
	private ImageView backImg;
	// 标题
	public TextView title = null;

	private TextView urlTv;
	// 等待界面
	public static ProgressBar waitingView;
	ShowWebView show;
	protected JSObject jsobject;
	String url;
	Context context;

	long lastBackKeyDownTime = 0;
	ArrayList<String> strings;

	String  username;

	protected void onStart() {


		super.onStart();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		setContentView(R.layout.tp_f);
		contentWv = (WebView) findViewById(R.id.content_wv);
		backImg = (ImageView) findViewById(R.id.btn_back_img);
		titleTv = (TextView) findViewById(R.id.btn_back);
		title = (TextView) findViewById(R.id.text_title);
		urlTv = (TextView) findViewById(R.id.url_tv);
		waitingView = (ProgressBar) findViewById(R.id.waiting_view);
		titleTv.setTextColor(Color.WHITE);

		context = this.getApplicationContext();

		// 获取URL与标题
		Intent intent = getIntent();
		url = intent.getStringExtra("url");
		String t = intent.getStringExtra("title");
		title.setText(t);

		show = new ShowWebView();
		jsobject = new JSObject(this);
		// The bridge is registered before initWebView starts the load, so it is present for the
		// first page's scripts.
		contentWv.addJavascriptInterface(jsobject, "JsObject");
		// A fixed zoom of 100 percent keeps page text at its authored size whatever the system
		// font scale is.
		contentWv.getSettings().setTextZoom(100);

		strings = new ArrayList<>();
		urlTv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
			}


		});

		backImg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});




		// cur_url is static and shared, so opening another WebActivity overwrites it with the
		// newer address.
		ShowWebView.cur_url = url;
		show.initWebView(this, url, contentWv);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	}

	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		// The statics are cleared only if their views belong to this instance. If a newer
		// WebActivity has already replaced them, its views stay reachable when an older one is
		// destroyed.
		if (titleTv != null && titleTv.getContext() == this) {
			titleTv = null;
		}
		if (waitingView != null && waitingView.getContext() == this) {
			waitingView = null;
		}
		super.onDestroy();
	}
}
