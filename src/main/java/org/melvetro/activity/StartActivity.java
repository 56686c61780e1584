/*
 * Shows a full-screen splash screen, optionally with a welcome image read from a config file in
 * external storage, and then sends the user on to the next screen. After the privacy dialog (first
 * run) or straight away, go() requests storage and location permissions, and the permission answer
 * starts a two-second fade whose end opens GalleryImageActivity. The jump flag stops that redirect
 * when a tap on the welcome image has already opened a web page or the main screen. The login path
 * runs through a chain of server calls: verify phone, then register or update address, then log in
 * and open MainActivity. Any screen started with request code 1001 leads, on return, to the
 * gallery screen and closes this one.
 */
package org.melvetro.activity;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v13.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.RemoteViews;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.lorbera.klnmy.AppConst;
import com.lorbera.klnmy.AppUtils;
import com.lorbera.klnmy.FarmingApp;
import com.lorbera.klnmy.R;
import com.lorbera.klnmy.activity.GalleryImageActivity;
import com.lorbera.klnmy.activity.HtmlViewActivity;
import com.lorbera.klnmy.model.JsonHomeModel;
import com.lorbera.klnmy.utils.DialogUtil;
import com.lorbera.klnmy.utils.JsonUtils;
import com.mob.MobSDK;
import com.tencent.liteav.lyhy.MainActivity;
import com.tencent.liteav.lyhy.common.SESSION;
import com.tencent.liteav.lyhy.common.http.OnHttpResultListener;
import com.tencent.liteav.lyhy.common.http.RetrofitClient;
import com.tencent.liteav.lyhy.common.http.resultBean.HttpResult;
import com.tencent.liteav.lyhy.common.http.resultBean.User;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

/**
 * Entry screen that decides where the app goes next; any of three paths (fade end, result 1001,
 * settings return) ends in the gallery screen.
 */
public class StartActivity extends BaseActivity {

	private Context context;
	private ComponentName defaultComponent, testComponent;
	private PackageManager packageManager;
	private String permissionInfo;
	private RemoteViews views;
	/**
	 * Request code used only by getPersimmions; onRequestPermissionsResult reacts only to 321, so
	 * answers to this request start no redirect.
	 */
	private final int SDK_PERMISSION_REQUEST = 127;

	/**
	 * Data URI of the launching intent, passed on unchanged to GalleryImageActivity so that a deep
	 * link reaches the next screen.
	 */
	private Uri uri;
	View startView;
	private AlertDialog dialog;
	/**
	 * Set to true just before another screen is opened, so that the end of the fade animation does
	 * not also open the gallery and finish this activity.
	 */
	private boolean jump;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The window feature and fullscreen flags are set before super.onCreate and
		// setContentView, because a window feature cannot be requested after content has been
		// added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		uri = intent.getData();
		startView = View.inflate(this, R.layout.splash, null);
		setContentView(startView);
		final ImageView imageView = (ImageView) startView.findViewById(R.id.splash);
		// The welcome image is only tried when the DuXie flag was stored by an earlier storage
		// grant and read permission is still granted, because the config file lives in external
		// storage.
		if (Build.VERSION.SDK_INT >= 23 && AppUtils.getDuXie(StartActivity.this)) {
			int hasReadContactsPermission = checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE);
			if (hasReadContactsPermission == PackageManager.PERMISSION_GRANTED) {
				JsonUtils ju = new JsonUtils();
				try {
					ju.loadConfig(StartActivity.this,
							new File(Environment.getExternalStorageDirectory(), "/Klnmy/imgconfig.json"));
					// Only the first welcome entry is used; a null or empty list leaves the
					// default splash drawable in place and adds no click handler.
					List<JsonHomeModel> netWorkImages = ju.getWelpage();
					if (netWorkImages != null && netWorkImages.size() > 0) {
						JsonHomeModel wel = netWorkImages.get(0);
						String imgUrl = wel.getImgUrl();
						RequestOptions options = new RequestOptions();
						// The same drawable serves as placeholder, error and fallback image, so a
						// failed or null URL still shows the standard splash.
						options.centerCrop()
								.placeholder(R.drawable.qidongye6)
								.error(R.drawable.qidongye6)
								.fallback(R.drawable.qidongye6);
						Glide.with(this)
								.load(imgUrl).apply(options)
								.into(imageView);
						imageView.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View view) {
								// Any activity value other than "1" (empty included) makes the tap
								// open the entry's target link in a web view; with no target the
								// tap does nothing.
								if (TextUtils.isEmpty(wel.getActivity()) || !"1".equals(wel.getActivity())) {
									if (!TextUtils.isEmpty(wel.getTarget())) {
										jump = true;
										Intent intent = new Intent(StartActivity.this, HtmlViewActivity.class);
										intent.putExtra("link", wel.getTarget());
										intent.putExtra("has", 1);
										startActivityForResult(intent, 1001);
									}
								} else {
									if (AppUtils.isLogin(StartActivity.this)) {
										String dis = AppUtils.getDis(StartActivity.this);
										// The login branch goes on only for a logged-in user whose
										// stored district equals this literal; otherwise the tap
										// is ignored.
										if ("开鲁县".equals(dis)) {
											// With a cached user the main screen opens directly;
											// without one, ver() starts the verify, register or
											// update, and login chain, which opens the main screen
											// itself.
											if (SESSION.getInstance().getUser(StartActivity.this) != null) {
												FarmingApp.getApplication().loadRemoteConfig();
												jump = true;
												Intent intent = new Intent(StartActivity.this, MainActivity.class);
												startActivityForResult(intent, 1001);
											} else {
												ver();
											}

										}
									}
								}
							}
						});
					}
				} catch (Exception e) {
					// A missing or broken config file is only logged; the splash then behaves as
					// if no welcome image were configured.
					e.printStackTrace();
				}
			}
		}
		// The preference defaults to true, so the privacy dialog is shown whenever the key has
		// never been written.
		boolean isFirstRun = getSharedPreferences("userInfo", Context.MODE_PRIVATE).getBoolean("isFirstRun", true);
		if (!isFirstRun) {
			go(startView);
		}else {
			DialogUtil du = new DialogUtil(StartActivity.this) {
				@Override
				protected void onOk() {
					// Accepting stores the consent and initialises the SDKs before going on;
					// declining stores the refusal but still goes on, so the app proceeds either
					// way.
					AppUtils.setXieYi(StartActivity.this, true);
					FarmingApp.getApplication().initSDKs();
					go(startView);
				}

				@Override
				protected void off() {
					AppUtils.setXieYi(StartActivity.this, false);
					go(startView);
				}

				@Override
				protected void onOk1(String name) {
					AppUtils.setXieYi(StartActivity.this, true);
					FarmingApp.getApplication().initSDKs();
					go(startView);
				}
			};
			du.showYinSi();
		}
	}

	public void go(View view)
	{
		if(AppUtils.getXieYi(StartActivity.this)){
			// The policy grant is reported to MobSDK only when consent has been stored.
			MobSDK.submitPolicyGrantResult(true);
		}

		context = this;
		// The handler is bound to the current (main) looper, so the update-config message from
		// downFile is handled on the UI thread.
		myHandler = new MyHandler(Looper.myLooper(), this);
		// Message 3 is a progress notice; handleMessage ignores it.
		Message message = myHandler.obtainMessage(3, 0);
		myHandler.sendMessage(message);
		// Asks for storage and location; the answer (321) starts the 2 s fade and the redirect.
		startRequestPermission();
	}
	/**
	 * 动态设置应用图标
	 */
	public void changeIcon() {
		disableComponent(defaultComponent);
		enableComponent(testComponent);
	}

	/**
	 * 设置默认图标
	 */
	public void changeDefaultIcon() {
		enableComponent(defaultComponent);
		disableComponent(testComponent);
	}

	/**
	 * 启用组件
	 *
	 * @param componentName
	 */
	private void enableComponent(ComponentName componentName) {
		// The setting is written only when it differs, so a repeated call does nothing;
		// DONT_KILL_APP keeps the running process alive when the component state changes.
		int state = packageManager.getComponentEnabledSetting(componentName);
		if (state != PackageManager.COMPONENT_ENABLED_STATE_ENABLED) {
			packageManager.setComponentEnabledSetting(componentName, PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
					PackageManager.DONT_KILL_APP);
		}
	}

	/**
	 * 禁用组件
	 *
	 * @param componentName
	 */
	private void disableComponent(ComponentName componentName) {
		int state = packageManager.getComponentEnabledSetting(componentName);
		if (state != PackageManager.COMPONENT_ENABLED_STATE_DISABLED) {
			packageManager.setComponentEnabledSetting(componentName, PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
					PackageManager.DONT_KILL_APP);
		}
	}
	
	private MyHandler myHandler;
	@TargetApi(Build.VERSION_CODES.M)
	private void getPersimmions() {
		if (android.os.Build.VERSION.SDK_INT >= 23) {
			ArrayList<String> permissions = new ArrayList<String>();
			// 定位精确位置
			if(checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
				permissions.add(Manifest.permission.ACCESS_FINE_LOCATION);
			}
			if(checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
				permissions.add(Manifest.permission.ACCESS_COARSE_LOCATION);
			}
			// 读写权限
			if (addPermission(permissions, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
				// addPermission returns true when the permission was not added to the list, that
				// is when it is already granted or a rationale should be shown.
				permissionInfo += "Manifest.permission.WRITE_EXTERNAL_STORAGE Deny \n";
			}
			// 读取电话状态权限
			if (addPermission(permissions, Manifest.permission.READ_PHONE_STATE)) {
				permissionInfo += "Manifest.permission.READ_PHONE_STATE Deny \n";
			}

			if (permissions.size() > 0) {
				// Nothing is requested when every permission is already granted or was skipped by
				// the rationale check.
				requestPermissions(permissions.toArray(new String[permissions.size()]), SDK_PERMISSION_REQUEST);
			}
		}
	}

	@TargetApi(23)
	private boolean addPermission(ArrayList<String> permissionsList, String permission) {
		// Returns false only in the one case where the permission is missing and no rationale is
		// due; for example a granted permission returns true and leaves the list unchanged.
		boolean is = true;
		if (checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) { // 如果应用没有获得对应权限,则添加到列表中,准备批量申请
			if (!shouldShowRequestPermissionRationale(permission)) {
				permissionsList.add(permission);
				is = false;
			}

		}
		return is;
	}

	@Override
	public void onResume() {
		super.onResume();
	}
	private void redirectto(View view)
	{
		// Fades the splash view from 30% to full opacity over 2000 ms; the redirect waits for the
		// animation to end.
		AlphaAnimation aa = new AlphaAnimation(0.3f, 1.0f);
		aa.setDuration(2000);
		view.setAnimation(aa);
		aa.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation arg0) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation arg0) {
				// When a welcome-image tap or login has already opened another screen, jump is
				// true and the activity stays to receive that screen's result 1001.
				if (!jump) {
					updateScWidth();
					Intent intent = new Intent();
					intent.setClass(StartActivity.this, GalleryImageActivity.class);
					if (uri != null) {
						intent.setData(uri);
					}
					startActivity(intent);
					finish();
				}

			}
		});
		view.startAnimation(aa);
	}

	public void updateScWidth() {
		// Display sizes are normalised so width is the shorter side; for a 1920 by 1080 display,
		// width becomes 1080 and height 1920 whatever the orientation.
		int i = this.getWindowManager().getDefaultDisplay().getWidth();
		int j = this.getWindowManager().getDefaultDisplay().getHeight();
		int width = Math.min(i, j);
		int height = Math.max(i, j);
		// A zero width means the display size is not known, and then neither value is stored.
		if (width > 0) {
			AppUtils.setScWidth(StartActivity.this, width);
			AppUtils.setScHeight(StartActivity.this, height);
		}
	}
	/**
	 * 获取网络连接
	 */
	public static HttpURLConnection getInputStreamFormUrl(String urlstr) {
		// Returns an unconnected connection; the request is made only when the caller reads the
		// stream, and a malformed URL or I/O error returns null.
		HttpURLConnection urlConn = null;
		URL url;
		try {
			url = new URL(urlstr);
			urlConn = (HttpURLConnection) url.openConnection();
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return urlConn;
	}
	private int download_precent = 0;
	private File tempFile = null;
	private boolean cancelUpdate = false;
	private void downFile(final String url) {
		// Runs the download on a separate thread because network I/O is not allowed on the main
		// thread; results reach the UI through myHandler.
		new Thread() {
			public void run() {
				HttpURLConnection urlConn = getInputStreamFormUrl(url);
				if (urlConn != null) {
					try {
						InputStream is = urlConn.getInputStream();
						long length = urlConn.getContentLength();
						if(is != null){
							File rootFile = new File(Environment.getExternalStorageDirectory(), "/Klnmy");
							if(!rootFile.exists() && !rootFile.isDirectory()){
								rootFile.mkdir();
							}
							// Any earlier copy is deleted and recreated, so the file holds only
							// this download's bytes.
							tempFile = new File(Environment.getExternalStorageDirectory(),"/Klnmy/updateconfig.json");
							if (tempFile.exists()) {
								tempFile.delete();
							}
							tempFile.createNewFile();
							BufferedInputStream bis = new BufferedInputStream(is);
							FileOutputStream fos = new FileOutputStream(tempFile);
							BufferedOutputStream bos = new BufferedOutputStream(fos);
							long count = 0;
							byte buffer[] = new byte[1024];
							// Copies in 1 KB chunks and stops early when cancelUpdate is set.
							for (int rc; (rc = bis.read(buffer)) != -1 && !cancelUpdate; ) {
								bos.write(buffer, 0, rc);
								count += rc;
								// Progress in percent, sent only after a rise of at least 5
								// points; for a length of 10000, bytes 600 give 6, which is sent,
								// and the next message comes at 11 or more.
								int precent = (int)((count / (double)length) * 100);
								if (precent - download_precent >= 5) {
									download_precent = precent;
									Message message = myHandler.obtainMessage(3, precent);
									myHandler.sendMessage(message);
								}
							}
							bos.flush();
							bos.close();
							fos.flush();
							fos.close();
							is.close();
							bis.close();
						}
						// A finished download sends message 2 so the handler parses the file; a
						// cancelled one deletes the partial file.
						if (!cancelUpdate) {
							Message message = myHandler.obtainMessage(2, tempFile);
							myHandler.sendMessage(message);
						}else {
							tempFile.delete();
						}

					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		}.start();
	}

	class MyHandler extends Handler {
		private Context context;

		public MyHandler(Looper looper, Context c) {
			super(looper);
			context = c;
		}

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if(msg!=null){
				switch (msg.what) {
					// Progress messages carry no work here.
					case 3:
						break;
					case 2:
						JsonUtils ju = new JsonUtils();
						try {
							// The file is read again from its fixed path rather than from msg.obj,
							// so the path must match the one downFile writes.
							ju.loadUpdateConfig(StartActivity.this,
									new File(Environment.getExternalStorageDirectory(), "/Klnmy/updateconfig.json"));
							List<JsonHomeModel> yugaos = ju.getUpdateing();
							if (yugaos != null && yugaos.size() > 0) {
								JsonHomeModel jh = yugaos.get(0);
								// A target of "true" marks a required notice: a dialog shows the
								// entry's name, and confirming it closes this activity.
								if (jh != null && jh.getTarget().equals("true")) {
									DialogUtil du = new DialogUtil(StartActivity.this) {
										@Override
										protected void onOk() {
											finish();
										}

										@Override
										protected void off() {
										}

										@Override
										protected void onOk1(String name) {
										}
									};
									du.showDialog3("提示", jh.getName(), "知道了", "");
								}else {
									// Otherwise the activity closes only when it was brought to
									// the front of an existing task.
									if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
										finish();
									}
								}

							}
						} catch (Exception e) {
							// Parse errors, including a null target, lead to the same
							// brought-to-front check as an entry that is not required.
							if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
								finish();
							}
						}
						break;
					default:
						break;
				}
			}
		}
	}
	
	private void showDialogTipUserRequestPermission() {
		startRequestPermission();
	}
	private void showDialogTipUserRequestPermission1() {
		startRequestPermission();
	}
	// 开始提交请求权限
	private void startRequestPermission() {
		// Both request helpers use code 321, so either one ends in onRequestPermissionsResult's
		// redirect path.
		ActivityCompat.requestPermissions(this, permissions, 321);
	}
	// 开始提交请求权限
	private void startRequestPermission1() {
		ActivityCompat.requestPermissions(this, permissions1, 321);
	}
	/**
	 * The order matters: the result handler compares index 0 with write storage and index 1 with
	 * coarse location.
	 */
	private String[] permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.ACCESS_COARSE_LOCATION,Manifest.permission.ACCESS_FINE_LOCATION};
	private String[] permissions1 = {Manifest.permission.ACCESS_COARSE_LOCATION,Manifest.permission.ACCESS_FINE_LOCATION};
	/**
	 * 用户权限处理, 记录已获取的权限后继续跳转.
	 *
	 * @param requestCode  请求码
	 * @param permissions  权限
	 * @param grantResults 结果
	 */
	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		if (requestCode == 321) {
			// Every branch below ends in redirectto, so any answer to request 321, including an
			// empty result, starts the fade and the redirect.
			boolean b = false;
			if (android.os.Build.VERSION.SDK_INT >= 23) {
				if(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED){
					// DuXie is stored only when the granted first result belongs to the
					// write-storage permission, which the welcome image check in onCreate relies
					// on.
					if (permissions[0].equals(this.permissions[0])) {
						AppUtils.setDuXie(StartActivity.this, true);
					}
					// When the second requested permission is coarse location and its result was
					// granted, the Dingwei flag is recorded.
					if (permissions.length > 1 && permissions[1].equals(permissions1[0])
							&& grantResults.length > 1 && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
						AppUtils.setDingwei(StartActivity.this, true);
					}
					// The rationale result only picks between two blocks that act the same.
					b = shouldShowRequestPermissionRationale(permissions[0]);
					if (!b) {
						if (grantResults.length > 1 && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
							redirectto(startView);
						}else if (grantResults.length==1){
							redirectto(startView);
						}else {
							redirectto(startView);
						}
					} else {
						if (grantResults.length > 1 && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
							redirectto(startView);
						}else if (grantResults.length==1){
							redirectto(startView);
						}else {
							redirectto(startView);
						}
					}
				} else {
					if (grantResults.length > 1 && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
						// With storage denied but the second result granted, the Dingwei flag is
						// still recorded when that permission is coarse location.
						if (permissions[1].equals(permissions1[0])) {
							AppUtils.setDingwei(StartActivity.this, true);
						}
						redirectto(startView);
					}else if (grantResults.length==1){
						// When a single result came back and it is not granted, Dingwei is set
						// only if that permission is write storage.
						if (permissions[0].equals(this.permissions[0])) {
							AppUtils.setDingwei(StartActivity.this, true);
						}
						redirectto(startView);
					}else {
						redirectto(startView);
					}
				}
			} else {
				redirectto(startView);
			}
		}
	}
	private void showDialogTipUserGoToAppSettting() {

		// The dialog cannot be dismissed by back or outside taps; the user must either open
		// settings or close the activity.
		dialog = new AlertDialog.Builder(StartActivity.this)
				.setTitle("定位、存储权限不可用")
				.setMessage("请在-应用设置-权限-中，允许禾田农服使用定位、存储权限来保存用户数据")
				.setPositiveButton("立即开启", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						goToAppSetting();
					}
				})
				.setNegativeButton("取消", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						finish();
					}
				}).setCancelable(false).show();
	}
	private void goToAppSetting() {
		Intent intent = new Intent();
		intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
		Uri uri = Uri.fromParts("package", this.getPackageName(), null);
		intent.setData(uri);
		// Request code 123 lets onActivityResult re-check the permission on return from the system
		// settings screen.
		startActivityForResult(intent, 123);
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 1001 is the return from the web page or main screen opened on tap or after login; it
		// leads to the gallery screen in place of the skipped fade redirect.
		if(requestCode==1001){
			updateScWidth();
			Intent intent = new Intent();
			intent.setClass(StartActivity.this, GalleryImageActivity.class);
			if (uri != null) {
				intent.setData(uri);
			}
			startActivity(intent);
			finish();
		}
		if (requestCode == 123&&Build.VERSION.SDK_INT >= 23) {
			// Only write storage is re-checked; while it is still denied, the settings prompt is
			// shown again.
			int i = ContextCompat.checkSelfPermission(this, permissions[0]);
			if (i != PackageManager.PERMISSION_GRANTED) {
				showDialogTipUserGoToAppSettting();
			} else {
				if (dialog != null && dialog.isShowing()) {
					dialog.dismiss();
				}
				String s = AppConst.UPDATE_URL;
				redirectto(startView);
			}
		}
	}

	public void ver() {
		// Uses the sid from the klnmy SESSION class, while the cached user and its update come
		// from the liteav SESSION class.
		RetrofitClient.getInstance().verify_phone(this, com.lorbera.klnmy.api.data.SESSION.getInstance().sid, new OnHttpResultListener<HttpResult>() {
			@Override
			public void onResponse(Call<HttpResult> call, HttpResult httpResult) {
				// A successful check leads to registration; any other result updates the address
				// instead; a network failure ends the chain silently.
				if (httpResult.isSuccessful()) {
					zhuCe();
				} else {
					modifyNongshiAddress();
				}
			}

			@Override
			public void onFailure(Call<HttpResult> call, Throwable t) {

			}
		});
	}

	/**
	 * Guards zhuCe against starting a second registration while one is in flight; it is reset on
	 * failure but left set on success, when login() takes over.
	 */
	boolean isRunning;

	public void zhuCe() {
		if(!isRunning){
			isRunning = true;
			// The region codes and the remaining fixed arguments are sent as they stand; only the
			// town and village ids come from the current user info.
			RetrofitClient.getInstance().zhuCe(this, com.lorbera.klnmy.api.data.SESSION.getInstance().sid,
					com.lorbera.klnmy.api.data.SESSION.getInstance().nick,
					com.lorbera.klnmy.api.data.SESSION.getInstance().logo,
					"15",
					"1505",
					"150523",
					""+ FarmingApp.userInfo.getTid(),
					""+ FarmingApp.userInfo.getVid(),
					AppUtils.getChannelId(this), "1", "123456", new OnHttpResultListener<HttpResult>() {
				@Override
				public void onResponse(Call<HttpResult> call, HttpResult httpResult) {
					if (httpResult.isSuccessful()) {
						login();
					} else {
						isRunning = false;
					}
				}

				@Override
				public void onFailure(Call<HttpResult> call, Throwable t) {
					isRunning = false;
				}
			});
		}
	}

	public void modifyNongshiAddress() {
		RetrofitClient.getInstance().update_address(this, com.lorbera.klnmy.api.data.SESSION.getInstance().sid,
				"15",
				"1505",
				"150523",
				""+ FarmingApp.userInfo.getTid(),
				""+ FarmingApp.userInfo.getVid(),
				"内蒙古自治区通辽市开鲁县"+FarmingApp.userInfo.getTown()+FarmingApp.userInfo.getVillage(),
				"1",
				new OnHttpResultListener<HttpResult>() {
					@Override
					public void onResponse(Call<HttpResult> call, HttpResult httpResult) {
						// Success logs the user in; a failed or rejected update ends the chain
						// without feedback.
						if (httpResult.isSuccessful()) {
							login();
						}
					}

					@Override
					public void onFailure(Call<HttpResult> call, Throwable t) {

					}
				});
	}

	public void login() {
		RetrofitClient.getInstance().login(this, com.lorbera.klnmy.api.data.SESSION.getInstance().sid, AppUtils.getChannelId(this), new OnHttpResultListener<HttpResult<User>>() {
			@Override
			public void onResponse(Call<HttpResult<User>> call, HttpResult<User> httpResult) {
				if (httpResult.isSuccessful()) {
					// jump is set before the main screen opens so the fade end does not also open
					// the gallery; the returned user replaces the session values first.
					jump = true;
					SESSION.getInstance().updateValue(StartActivity.this, httpResult.getData());
					FarmingApp.getApplication().loadRemoteConfig();
					Intent intent = new Intent(StartActivity.this, MainActivity.class);
					// Started for result 1001, so leaving the main screen brings the user to the
					// gallery screen through onActivityResult.
					startActivityForResult(intent, 1001);
				}
			}

			@Override
			public void onFailure(Call<HttpResult<User>> call, Throwable t) {

			}
		});
	}
}
