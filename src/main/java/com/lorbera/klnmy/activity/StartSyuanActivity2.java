/*
 * Shows one crop record's traceability page in a WebView, with a drop-down menu of farm-record
 * screens for that record. onCreate reads the record id, area and names from the launching Intent,
 * sets up the WebView, and starts getCodes. getCodes fetches the trace and serial codes off the
 * main thread, then loads AppConst.SUYUAN plus the trace code. The WebViewClient keeps same-host
 * http pages inside the view and hands dial, SMS and other-host links to the system. Tapping the
 * top view builds a TopView popup whose entries open child screens, show the QR dialog, or run
 * GetShenHeState to check certification first.
 */
package com.lorbera.klnmy.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebSettings.LayoutAlgorithm;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorbera.klnmy.AppConst;
import com.lorbera.klnmy.R;
import com.lorbera.klnmy.activity.experts.LinkBackWeb;
import com.lorbera.klnmy.model.Codes;
import com.lorbera.klnmy.model.JSObject;
import com.lorbera.klnmy.utils.DialogUtil;
import com.lorbera.klnmy.utils.NetworkDetector;
import com.phychan.mylibrary.wedgits.MyProgressDialog;

import java.io.IOException;

import org.melvetro.activity.BaseActivity;
import org.xmlpull.v1.XmlPullParserException;

/**
 * 穿透溯源！
 */
@SuppressLint("SetJavaScriptEnabled")
public class StartSyuanActivity2 extends BaseActivity implements OnClickListener {

	public static int selectedIndex = -1;
	/** Set to 1 to keep DialogUtil's photo upload from reporting back to the album (reset to -1 after). */
	public static int unsetFlag = -1;
	/**
	 * Holds the last result of LinkBackWeb.GetCode, written on the background thread in
	 * getCodes.doInBackground.
	 */
	Codes codes;
	/**
	 * Record id and area read from Intent extras, defaulting to 0 when absent; both are forwarded
	 * unchanged to the child screens opened from the popup menu.
	 */
	private int id = 0, mianji = 0;
	private WebView webView;
	MyProgressDialog pd;
	TopView topView;
	String crop_type;
	private TextView title_tv;
	private RelativeLayout titleRl;
	/**
	 * Filled only when getCodes succeeds; until then it is null, and the QR-code menu entry passes
	 * null to showDialog5.
	 */
	private String trace_code;

	private String serial_code;
	ProgressBar web_progress;
	/**
	 * Reference URL for isSameHost; onPostExecute replaces it with the traceability page URL, so
	 * host matching uses the initial value only until the codes arrive.
	 */
	String link = "http://www.baidu.com";
	protected JSObject jsobject;
	/**
	 * Empty-state view, made visible when the codes cannot be fetched or the page reports an error
	 * title.
	 */
	View nullPager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Every view lookup below depends on setContentView running first; findViewById before it
		// would return null.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_start_syuan2);
		id = getIntent().getIntExtra("id", 0);
		mianji = getIntent().getIntExtra("mianji", 0);
		title_tv = (TextView) findViewById(R.id.title_tv);
		String variety = getIntent().getStringExtra("variety");
		String crop = getIntent().getStringExtra("crop");
		crop_type = getIntent().getStringExtra("crop_type");
		// A missing extra is concatenated as the text "null", e.g. a null variety gives "Rice |
		// null".
		title_tv.setText(crop + " | " + variety);
		findViewById(R.id.top_view).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Each tap builds a fresh TopView, which inflates and shows a new popup
				// immediately in its constructor.
				topView = new TopView(StartSyuanActivity2.this);
			}
		});
		findViewById(R.id.back).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		titleRl = (RelativeLayout) findViewById(R.id.view);
		nullPager = findViewById(R.id.null_pager);
		web_progress = (ProgressBar) findViewById(R.id.web_progress);
		webView = (WebView) findViewById(R.id.pay_web);
		pd = new MyProgressDialog(this);

		webView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, final String url) {

				if (url.startsWith("tel://")) {
					phoneNumber = url.replace("//", "");
					m_handler.sendEmptyMessage(1);
				} else if (url.startsWith("tel:")) {
					Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(url));
					startActivity(intent);
				} else if (url.startsWith("sms:")) {
					Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
					startActivity(intent);
				} else if  (url.startsWith ("http") || url.startsWith ("https"))  {
					if (isSameHost(url)) {
						view.loadUrl(url);
					} else {
						Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
						startActivity(intent);
					}
				}
				// Returning true for every URL means the WebView never navigates on its own:
				// same-host pages load only through the explicit loadUrl, and unmatched schemes
				// are dropped.
				return true;
			}
		});

		webView.setWebChromeClient(new MyWebChromeClient());

		WebSettings webSettings = webView.getSettings();
		webSettings.setJavaScriptEnabled(true);// 设置支持javascript
		webSettings.setBuiltInZoomControls(true); // 设置显示缩放按钮
		webSettings.setTextZoom(100);
		// Network images stay blocked until the first onProgressChanged call, which lifts the
		// block so text can render before images load.
		webSettings.setBlockNetworkImage(true);
		webSettings.setAppCacheEnabled(true);
		webSettings.setDomStorageEnabled(true);
		webSettings.supportMultipleWindows();
		webSettings.setAllowContentAccess(true);
		webSettings.setLayoutAlgorithm(LayoutAlgorithm.NARROW_COLUMNS); // 支持内容重新布局
		webSettings.setUseWideViewPort(true);
		webSettings.setLoadWithOverviewMode(true); //自适应屏幕
		webSettings.setSavePassword(true);
		webSettings.setSaveFormData(true);// 保存表单数据
		webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
		webSettings.setLoadsImagesAutomatically(true);
		jsobject = new JSObject(this);
		// Page JavaScript reaches the JSObject methods through the global name "JsObject"; the
		// interface must be added before loadUrl for the first page to see it.
		webView.addJavascriptInterface(jsobject, "JsObject");
		webView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
		// Started last because onPostExecute uses webView and nullPager, which are assigned above.
		new getCodes().execute();


	}
	/**
	 * Compares hosts case-insensitively. A URL with no host, or a link without one, yields false,
	 * which sends the URL to the system instead.
	 */
	private boolean isSameHost(String url) {
		String host = Uri.parse(url).getHost();
		String baseHost = Uri.parse(link).getHost();
		return host != null && baseHost != null && host.equalsIgnoreCase(baseHost);
	}

	/**
	 * Shared between the WebViewClient and m_handler; it must be set before message 1 is sent,
	 * because the handler reads it later.
	 */
	String phoneNumber="";
	/**
	 * Created on the main thread during construction, so handleMessage and the startActivity
	 * inside it run on the UI thread.
	 */
	Handler m_handler = new Handler(){
	public void handleMessage(Message msg)
	{
		switch (msg.what)
		{
			case 1:
				Intent intent = new Intent(Intent.ACTION_DIAL);
				Uri data = Uri.parse(phoneNumber);
				intent.setData(data);
				startActivity(intent);
				break;
		}
	};

	};

	@Override
	public void onClick(View v) {

	}

	@Override
	protected void onResume() {
		super.onResume();
	}



	public class getCodes extends AsyncTask<Void, Void, Codes> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected Codes doInBackground(Void... params) {
			try {
				// Also stores the result in the codes field as a side effect.
				codes = LinkBackWeb.GetCode(id);
				return codes;
			} catch (IOException e) {
			} catch (XmlPullParserException e) {
			}

			// IO and XML parse failures are swallowed, so any failure reaches onPostExecute as
			// null.
			return null;

		}

		@Override
		protected void onPostExecute(Codes result) {
			super.onPostExecute(result);
			if (result != null) {
				trace_code = result.getTrace_code();
				serial_code = result.getSerial_code();
				link = AppConst.SUYUAN + trace_code;
				webView.loadUrl(link);
			} else {
				// A null result means no page is loaded; the error message and empty view are the
				// only feedback.
				errorMsg(getResources().getString(R.string.str_networkcheck));
				nullPager.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * Wraps one popup menu shown below titleRl. Its from field tells the shared GetShenHeState
	 * task which menu entry started it.
	 */
	public class TopView {
		private PopupWindow popupWindow;
		Context context;
		View popupWindowView;
		int from = 0;

		public TopView(Context context) {
			this.context = context;
			initPopupWindow();
		}

		/**
		 * 初始化弹出窗口
		 */

		public void initPopupWindow() {
			popupWindowView = LayoutInflater.from(context).inflate(R.layout.popupwindow, null);
			// The trailing true makes the popup focusable, so it can take touches and the back
			// key.
			popupWindow = new PopupWindow(popupWindowView, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, true);
			// A fully transparent background drawable lets the popup dismiss on outside touches.
			ColorDrawable dw = new ColorDrawable(0x00000000);
			popupWindow.setBackgroundDrawable(dw);
			popupWindow.showAsDropDown(titleRl, 0, 0);
			popupWindow.setOnDismissListener(new popupDismissListener());
			popupWindowView.setOnTouchListener(new OnTouchListener() {

				@Override
				public boolean onTouch(View v, MotionEvent event) {
					// Returning false leaves the touch unconsumed, so it still reaches the child
					// menu items.
					return false;
				}
			});
			dealWithSelect();
		}

		private void dealWithSelect() {
			popupWindowView.findViewById(R.id.kb).setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					if (popupWindow != null && popupWindow.isShowing()) {
						// Nulling popupWindow after dismissing makes later dimss or kb clicks
						// no-ops instead of acting on a closed window.
						popupWindow.dismiss();
						popupWindow = null;
					}

				}
			});

			// 施肥记录
			popupWindowView.findViewById(R.id.my_crop_shifei).setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					if (NetworkDetector.isNetworkAvailable(StartSyuanActivity2.this)) {
						Intent intent = new Intent(context, FertilizerActivity.class);
						intent.putExtra("id", id);
						intent.putExtra("mianji", mianji);
						// Request code 1111 identifies fertilizer results; 2222 below does the
						// same for protection records.
						startActivityForResult(intent, 1111);
					} else {
						errorMsg(getResources().getString(R.string.str_networkcheck));
					}

					// Runs whether or not the network check passed, so the menu closes after every
					// tap.
					dimss();
				}
			});

			// 植保记录
			popupWindowView.findViewById(R.id.my_crop_zhibao).setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					if (NetworkDetector.isNetworkAvailable(StartSyuanActivity2.this)) {
						Intent intent = new Intent(context, ProtectionActivity.class);
						intent.putExtra("id", id);
						intent.putExtra("mianji", mianji);
						startActivityForResult(intent, 2222);
					} else {
						errorMsg(getResources().getString(R.string.str_networkcheck));
					}

					dimss();
				}
			});

			// 土地灌溉
			popupWindowView.findViewById(R.id.my_crop_guangai).setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					if (NetworkDetector.isNetworkAvailable(StartSyuanActivity2.this)) {

					} else {
						errorMsg(getResources().getString(R.string.str_networkcheck));
					}

					dimss();
				}
			});

			// 出售记录
			popupWindowView.findViewById(R.id.my_crop_chushou).setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					if (NetworkDetector.isNetworkAvailable(StartSyuanActivity2.this)) {
						// 跳转实名认证
						from = 1;
						new GetShenHeState().execute();
					} else {
						errorMsg(getResources().getString(R.string.str_networkcheck));
					}

					dimss();
				}
			});

			// 农事相册
			popupWindowView.findViewById(R.id.my_crop_xiangce).setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					if (NetworkDetector.isNetworkAvailable(StartSyuanActivity2.this)) {
						Intent intent = new Intent(StartSyuanActivity2.this, CropPhotoAvtivity.class);
						intent.putExtra("id", id);
						intent.putExtra("crop_type", crop_type);
						startActivity(intent);
					} else {
						errorMsg(getResources().getString(R.string.str_networkcheck));
					}

					dimss();
				}
			});

			popupWindowView.findViewById(R.id.my_crop_zhijian).setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					if (NetworkDetector.isNetworkAvailable(StartSyuanActivity2.this)) {
						// from = 0 routes the certification result to the quality-inspection
						// screen.
						from = 0;
						new GetShenHeState().execute();
					} else {
						errorMsg(getResources().getString(R.string.str_networkcheck));
					}

					dimss();
				}
			});

			popupWindowView.findViewById(R.id.my_crop_shouhuo).setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					if (NetworkDetector.isNetworkAvailable(StartSyuanActivity2.this)) {
						Intent intent = new Intent(StartSyuanActivity2.this, AddGetActivity.class);
						intent.putExtra("mianji", mianji);

						intent.putExtra("id", id);
						startActivity(intent);
					} else {
						errorMsg(getResources().getString(R.string.str_networkcheck));
					}

					dimss();
				}
			});

			// 品牌定制
			popupWindowView.findViewById(R.id.my_crop_pinpai).setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					if (NetworkDetector.isNetworkAvailable(StartSyuanActivity2.this)) {
						Intent intent = new Intent(StartSyuanActivity2.this, HtmlViewActivity.class);
						intent.putExtra("link", AppConst.SUYUAN_PINPAI);
						intent.putExtra("title", "品牌定制");
						startActivity(intent);
					} else {
						errorMsg(getResources().getString(R.string.str_networkcheck));
					}

					dimss();
				}
			});

			// 查看二维码
			popupWindowView.findViewById(R.id.my_crop_erweima).setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					if (NetworkDetector.isNetworkAvailable(StartSyuanActivity2.this)) {
						DialogUtil du = new DialogUtil(StartSyuanActivity2.this) {

							@Override
							protected void onOk1(String name) {

							}

							@Override
							protected void onOk() {
							}

							@Override
							protected void off() {

							}
						};
						// Both codes are still null if getCodes has not succeeded.
						du.showDialog5(trace_code, serial_code);
					} else {
						errorMsg(getResources().getString(R.string.str_networkcheck));
					}

					dimss();
				}
			});

			// 农事设备
			popupWindowView.findViewById(R.id.my_crop_shebei).setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					if (NetworkDetector.isNetworkAvailable(StartSyuanActivity2.this)) {

					} else {
						errorMsg(getResources().getString(R.string.str_networkcheck));
					}

					dimss();
				}
			});
		}

		/**
		 * Sets the whole window's alpha (0.0 to 1.0) and turns on behind-dimming; the dismiss
		 * listener passes 1f to restore full opacity.
		 */
		public void backgroundAlpha(float bgAlpha) {
			WindowManager.LayoutParams lp = ((Activity) context).getWindow().getAttributes();
			lp.alpha = bgAlpha; // 0.0-1.0

			((Activity) context).getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
			((Activity) context).getWindow().setAttributes(lp);
		}

		/**
		 * Safe to call repeatedly: after the first call popupWindow is null, so later calls do
		 * nothing.
		 */
		public void dimss() {
			if (popupWindow != null && popupWindow.isShowing()) {
				popupWindow.dismiss();
				popupWindow = null;
			}
		}

		class popupDismissListener implements OnDismissListener {

			@Override
			public void onDismiss() {
				// Restores the window alpha on every dismissal, whether from dimss, kb, or an
				// outside touch.
				backgroundAlpha(1f);
			}
		}

		public class GetShenHeState extends AsyncTask<Void, Void, Integer> {

			@Override
			protected Integer doInBackground(Void... voids) {
				try {
					// The Integer result is the certification state that onPostExecute branches
					// on.
					return LinkBackWeb.getCertificate();
				} catch (IOException e) {
					e.printStackTrace();
				} catch (XmlPullParserException e) {
					e.printStackTrace();
				}

				return null;
			}

			@Override
			protected void onPostExecute(Integer integer) {
				super.onPostExecute(integer);
				// The null check must come first; the later == 1 comparisons unbox the Integer and
				// would throw on null.
				if (integer == null) {
					errorMsg(getResources().getString(R.string.str_networkcheck));
					return;
				}
				if (from == 0) {
					if (integer == 1) {
						//  1 表示已认证

						// 质检记录
						Intent intent = new Intent(StartSyuanActivity2.this, QualityActivity.class);
						intent.putExtra("id", id);
						startActivity(intent);
					} else {
						// Codes -1, 0 and 2 choose a message; any other non-1 value leaves it
						// empty and shows a blank prompt.
						String tishiyu = "";
						if (integer == -1) {
							tishiyu = "您还没有实名认证哦~ 实名认证通过后才可进行质检!";
						} else if (integer == 0) {
							tishiyu = "您的身份认证正在审核中，请耐心等待哦~ 实名认证通过后才可进行质检!";
						} else if (integer == 2) {
							tishiyu = "您的身份认证未通过审核，请重新进行实名认证，实名认证通过后才可进行质检!";
						}

						// The overridden callbacks are empty, so the dialog only informs and
						// neither button triggers an action here.
						new DialogUtil(StartSyuanActivity2.this) {

							@Override
							protected void onOk() {

							}

							@Override
							protected void onOk1(String name) {

							}

							@Override
							protected void off() {

							}
						}.showDialog3("提示", tishiyu, "知道了", "取消");
					}
				} else if (from == 1) {
					// 出售记录
					if (integer == 1) {
						new DialogUtil(StartSyuanActivity2.this) {

							@Override
							protected void onOk() {

							}

							@Override
							protected void onOk1(String name) {

							}

							@Override
							protected void off() {

							}
						}.showDialog3("提示", "恭喜您，您的实名认证申请已通过审核!", "知道了", "取消");
					} else {
						// Any state other than 1, including -1, 0 and 2, opens the ID-card screen
						// with the raw state in the "state" extra.
						Intent intent = new Intent(context, IDCardActivity.class);
						intent.putExtra("state", integer);

						startActivity(intent);
					}
				}
			}
		}
	}

	

	// 解释：PCWeb中,总进度是100 ,  Android WebView中总进度是10000  webChromeClient参数
	private class MyWebChromeClient extends WebChromeClient {
		public void onProgressChanged(WebView view, int newProgress) {
			// Scales progress by 100 onto the window's 0 to 10000 range, e.g. 45 becomes 4500.
			StartSyuanActivity2.this.getWindow().setFeatureInt(Window.FEATURE_PROGRESS, newProgress * 100);
			web_progress.setVisibility(View.VISIBLE);
			web_progress.setProgress(newProgress);
			// Runs on every progress callback, so the image block set in onCreate is lifted as
			// soon as loading starts.
			webView.getSettings().setBlockNetworkImage(false);
			if (!isFinishing()) {
				// show is called on every update below 100, and the dialog is dismissed once
				// progress reaches 100; the isFinishing guard avoids showing a dialog for a
				// closing activity.
				pd.show("努力加载中。。。");
				if (newProgress >= 100) {
					pd.dismiss();
					web_progress.setVisibility(View.GONE);
				}
			}
		}

		@Override
		public void onReceivedTitle(WebView view, String title) {
			super.onReceivedTitle(view, title);
			// A title contained in the URL is treated as the WebView's URL fallback rather than a
			// real page title, so it is ignored.
			if (title != null && !view.getUrl().contains(title)) {
				// These two titles are read as load-error pages; any other real title hides the
				// empty view again.
				if (title != null && ("网页无法打开".equals(title) || "找不到网页".equals(title))) {
					errorMsg("当前无网络，请连接网络");
					nullPager.setVisibility(View.VISIBLE);
				} else {
					nullPager.setVisibility(View.GONE);
				}
			}
		}
	}

}
