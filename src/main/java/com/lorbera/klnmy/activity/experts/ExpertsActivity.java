/*
 * Shows the list of experts and ties the screen to a video-call SDK and a background message
 * service. onCreate initializes the SDK and registers this activity as its event listener, then
 * applies saved video settings. It starts GetExpertsTask, whose completion builds the list in
 * initData, and a timer whose ticks reach the main thread through mHandler. Each tick runs
 * GetExpertsStateTask to refresh expert states and redraw the list. The SDK instance, lists,
 * adapters, timer and config live in static fields and outlive any one activity instance. Call
 * events are forwarded to BussinessCenter while dialogs are shown or dismissed around each stage.
 * onDestroy stops the timer and unregisters the listeners.
 */
package com.lorbera.klnmy.activity.experts;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.bairuitech.anychat.AnyChatBaseEvent;
import com.bairuitech.anychat.AnyChatCoreSDK;
import com.bairuitech.anychat.AnyChatDefine;
import com.bairuitech.anychat.AnyChatUserInfoEvent;
import com.bairuitech.anychat.AnyChatVideoCallEvent;
import com.bairuitech.bussinesscenter.BussinessCenter;
import com.lorbera.klnmy.AppConfig;
import com.lorbera.klnmy.BaseMethod;
import com.lorbera.klnmy.ConfigEntity;
import com.lorbera.klnmy.ConfigService;
import com.lorbera.klnmy.ConfigVideo;
import com.lorbera.klnmy.DialogFactory;
import com.lorbera.klnmy.FarmingApp;
import com.lorbera.klnmy.R;
import com.lorbera.klnmy.client.Client;
import com.lorbera.klnmy.client.ClientOutputThread;
import com.lorbera.klnmy.service.GetMsgService;
import com.lorbera.klnmy.utils.NetworkDetector;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParserException;

public class ExpertsActivity extends MyActivity implements View.OnClickListener,
		AnyChatBaseEvent, AnyChatVideoCallEvent, AnyChatUserInfoEvent {
    /**
     * Passed to both the expert-list and expert-state requests.
     */
    private static final int ACTIVITY_ID = 1;

	/**
	 * Created once by initSdk and reused by every later instance and by the static Login/Logout.
	 */
	public static AnyChatCoreSDK anychat;

	public static ExpertsAdapter agricultureExpertsAdapter;
	public static ExpertsAdapter ranchingExpertsAdapter;

	private ListView agricultureExpertsLv;
	private ListView ranchingExpertsLv;

	// 在线专家个数
	private int agricultureExpertOnlineCount = 0;
	private int ranchingExpertOnlineCount = 0;

	public static List<Experts> agricultureExpertsList;
	public static List<Experts> ranchingExpertsList;

	public static Timer mTimer;
	public static TimerTask mTimerTask;
	private static Handler mHandler;

	public static ConfigEntity configEntity;

	private Dialog dialog;
	/**
	 * Set by Login and used as the target of the video-call request sent after a successful login
	 * or after a ready message arrives.
	 */
	public static int userID = 0;
	private ProgressBar waitingView;
	private Typeface face;

	static FarmingApp application;
	Intent service;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.experts_list);

		// Runs before anything else, so SDK callbacks already reach this activity when the
		// online-friend query below is issued.
		initSdk();

		application = (FarmingApp) this.getApplicationContext();

		configDialog = new ConfigVideo();
		ConfigVideo.selectPosition = ConfigService
				.LoadQuality(FarmingApp.getAppContext());

		configDialog.ApplyVideoConfig(FarmingApp.getAppContext(),
				ConfigVideo.selectPosition);

		// 获取在线朋友数据（去获取在线用户列表）
		BussinessCenter.getBussinessCenter().getOnlineFriendDatas();

		// Must run before GetExpertsTask starts, because that task's onPreExecute runs
		// synchronously on execute and touches waitingView.
		init();
		// Emptied before the fetch; initData later adopts this same list as the agriculture list.
		if (AppConfig.expertsList != null) {
			AppConfig.expertsList.clear();
		}

		if (NetworkDetector.isNetworkAvailable(this)) {
			new GetExpertsTask().execute();

        } else {
            FarmingApp.Logger.t(this, getResources().getString(R.string.str_networkcheck));

        }

		// GetExpertsTask's onPostExecute can only run after onCreate returns, so the assignment
		// made by initData always replaces these empty lists, never the reverse.
		agricultureExpertsList = new ArrayList<>();
		ranchingExpertsList = new ArrayList<>();
		// Created on the main thread, so each timer tick is moved from the Timer thread onto the
		// UI thread before a task is started. Message 1 is the value MyTimerTask sends.
		mHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case 1:
					// 去获得专家状态
					new GetExpertsStateTask().execute();
					break;
				default:
					break;
				}
			}
		};
		mTimer = new Timer();
		mTimerTask = new MyTimerTask();
		// The first tick fires after 1000 ms and then every 3000 ms; each tick starts a fresh
		// GetExpertsStateTask. The handler must exist before this line.
		mTimer.schedule(mTimerTask, 1000, 3000);

		intParams();

		/**
		 * 启动获得服务信息的线程
		 */

		new Send().execute();

		// Runtime permission requests only apply from API 23; the answer comes back in
		// onRequestPermissionsResult under request code 222.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			int res = ContextCompat.checkSelfPermission(this,
					Manifest.permission.CAMERA);
			if (res != PackageManager.PERMISSION_GRANTED) {
				// 动态申请相机权限
				ActivityCompat
						.requestPermissions(
								this,
								new String[] { Manifest.permission.CAMERA },
								222);
			}

		}
	}

	@Override
	protected void onDestroy() {
		if (mTimer != null) {
			mTimer.cancel();
			mTimer = null;
		}
		// Clears the listeners so the shared SDK no longer calls back into a destroyed activity.
		if (anychat != null) {
			anychat.SetBaseEvent(null);
			anychat.SetVideoCallEvent(null);
			anychat.SetUserInfoEvent(null);
		}
		// Cleared only if it still points here, so a context registered later by another screen is
		// kept.
		if (BussinessCenter.mContext == this) {
			BussinessCenter.mContext = null;
		}

		super.onDestroy();
	}

	// 动态申请权限结果监听
	@Override
	public void onRequestPermissionsResult(int requestCode,
			String[] permissions, int[] grantResults) {
		switch (requestCode) {
		case 222:
			// 请求被取消时结果为空
			if (grantResults.length == 0
					|| grantResults[0] != PackageManager.PERMISSION_GRANTED) {
				Toast.makeText(this, "请开启相机权限", Toast.LENGTH_SHORT).show();
			}
			break;
		default:
			super.onRequestPermissionsResult(requestCode, permissions,
					grantResults);
		}
	}

	private ConfigVideo configDialog;

	/**
	 * 加载配置
	 */
	protected void intParams() {
		// Login writes configEntity.name, so this must have run before Login is called.
		configEntity = ConfigService.LoadConfig(this);
		BussinessCenter bc = BussinessCenter.getBussinessCenter();
	}

    /**
     * The SDK is created only once, but the listeners are re-registered on every call. Calling
     * this from onResume makes this activity the receiver again each time it returns to the front.
     */
    private void initSdk() {
        if (anychat == null) {
            anychat = new AnyChatCoreSDK();
            anychat.InitSDK(android.os.Build.VERSION.SDK_INT, 0);

        }
        anychat.SetBaseEvent(this);
        anychat.SetVideoCallEvent(this);
        anychat.SetUserInfoEvent(this);
        BussinessCenter.mContext = this;

    }

	public class Send extends AsyncTask<Void, Void, Void> {

		@Override
		protected Void doInBackground(Void... params) {
			// Started from the background thread; the intent is kept in the service field.
			service = new Intent(ExpertsActivity.this, GetMsgService.class);

			ExpertsActivity.this.startService(service);

			return null;
		}

	}



	@Override
	protected void onResume() {
		super.onResume();
		BussinessCenter.mContext = this;
		BussinessCenter.from = 0;
        initSdk();
	}

	/**
	 * Dereferences configEntity and anychat, so it needs onCreate to have run. It connects on port
	 * 9011 and logs in; the result arrives in OnAnyChatLoginMessage.
	 */
	public static void Login(String username, String userpass, int userId) {
		userID = userId;
		configEntity.name = username;
		anychat.Connect(ConfigEntity.ip, 9011);
		anychat.Login(username, userpass);
	}

	public static void Logout() {

		anychat.LeaveRoom(-1);
		anychat.Logout();
	}

	@Override
	public void OnAnyChatConnectMessage(boolean bSuccess) {
		if (dialog != null && dialog.isShowing()) {
			// The dialog closes only when the current dialog id is 3; bSuccess is not checked.
			if (DialogFactory.getCurrentDialogId() == 3) {
				/**
				 * 链接成功 不提示成功
				 */
				dialog.dismiss();
			}
		}

	}

	@Override
	public void OnAnyChatLoginMessage(int dwUserId, int dwErrorCode) {
		// Error code 0 means success. The user's own id and name are recorded, then a call request
		// goes straight to the userID saved by Login.
		if (dwErrorCode == 0) {
			BussinessCenter.selfUserId = dwUserId;
			BussinessCenter.selfUserName = ExpertsActivity.anychat
					.GetUserName(dwUserId);



			BussinessCenter.VideoCallControl(
					AnyChatDefine.BRAC_VIDEOCALL_EVENT_REQUEST, userID, 0, 0,
					0, "");
		}
	}

	@Override
	public void OnAnyChatEnterRoomMessage(int dwRoomId, int dwErrorCode) {
		// A nonzero code shows a toast; the dialog is dismissed in both cases.
		if (dwErrorCode != 0) {
			BaseMethod
					.showToast(getString(R.string.str_enterroom_failed), this);
		}
		if (dialog != null) {
			dialog.dismiss();
		}
	}

	@Override
	public void OnAnyChatOnlineUserMessage(int dwUserNum, int dwRoomId) {

	}

	@Override
	public void OnAnyChatUserAtRoomMessage(int dwUserId, boolean bEnter) {

	}

	@Override
	public void OnAnyChatLinkCloseMessage(int dwErrorCode) {
		if (dwErrorCode == 0) {
			if (dialog != null && dialog.isShowing()) {
				dialog.dismiss();
			}
		}
	}

	@Override
	public void OnAnyChatUserInfoUpdate(int dwUserId, int dwType) {
		// Only the combined 0/0 notification triggers a fresh online-friend query.
		if (dwUserId == 0 && dwType == 0) {

			BussinessCenter.getBussinessCenter().getOnlineFriendDatas();
		}

	}

	@Override
	public void OnAnyChatFriendStatus(int dwUserId, int dwStatus) {

	}

	@Override
	public void OnAnyChatVideoCallEvent(int dwEventType, int dwUserId,
			int dwErrorCode, int dwFlags, int dwParam, String userStr) {
		switch (dwEventType) {
		// 呼叫请求事件
		case AnyChatDefine.BRAC_VIDEOCALL_EVENT_REQUEST:
			// Any dialog already showing is replaced by dialog type 2 for the caller.
			BussinessCenter.getBussinessCenter().onVideoCallRequest(dwUserId,
					dwFlags, dwParam, userStr);
			if (dialog != null && dialog.isShowing()) {
				dialog.dismiss();
			}
			dialog = DialogFactory.getDialog(2,
					dwUserId, this, "", 0);
			dialog.show();
			break;
		// 呼叫响应事件
		case AnyChatDefine.BRAC_VIDEOCALL_EVENT_REPLY:
			BussinessCenter.getBussinessCenter().onVideoCallReply(dwUserId,
					dwErrorCode, dwFlags, dwParam, userStr);
			// On success dialog type 1 is shown; on any error code the open dialog is just closed.
			if (dwErrorCode == 0) {
				dialog = DialogFactory.getDialog(
						1, dwUserId, this,
						"", 0);
				dialog.show();
			} else {
				if (dialog != null && dialog.isShowing()) {
					dialog.dismiss();
				}
			}
			break;
		// 会话开始事件
		case AnyChatDefine.BRAC_VIDEOCALL_EVENT_START:
			// The waiting dialog is closed before BussinessCenter starts the session.
			if (dialog != null && dialog.isShowing()) {
				dialog.dismiss();
			}
			BussinessCenter.getBussinessCenter().onVideoCallStart(dwUserId,
					dwFlags, dwParam, userStr);
			break;
		// 会话结束事件
		case AnyChatDefine.BRAC_VIDEOCALL_EVENT_FINISH:
			BussinessCenter.getBussinessCenter().onVideoCallEnd(dwUserId,
					dwFlags, dwParam, userStr);
			// The end of a call also logs out of the SDK.
			ExpertsDetailActivity.Logout();
			break;
		}

	}

	protected void startBackServce() {
		Intent intent = new Intent();
		intent.setAction("com.bairuitech.callcenter.backservice");
		startService(intent);
	}

	/**
	 * 初始化list并且获得专家上下线通知
	 */
	public void initData() {
		BussinessCenter.mContext = this;

		// 农业专家
		// 记录在线专家个数
		agricultureExpertOnlineCount = 0;

		// 获得返回的
		agricultureExpertsList = AppConfig.expertsList;
		// Falls back to an empty list so the adapter and the click handler never see null.
		if (agricultureExpertsList == null) {
			// 如果没有数据，new 一个空的数
			agricultureExpertsList = new ArrayList<Experts>();
		}

		agricultureExpertsAdapter = new ExpertsAdapter(agricultureExpertsList,
				this);

		agricultureExpertsLv.setAdapter(agricultureExpertsAdapter);
		agricultureExpertsLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				// The click position indexes whatever list the static field holds at click time.
				Experts person = agricultureExpertsList.get(arg2);
				Intent i = new Intent(ExpertsActivity.this,
						ExpertsDetailActivity.class);
				// Passed as an extra, so Experts must be Serializable or Parcelable.
				i.putExtra("experts", person);
				startActivity(i);

			}
		});

	}

	/**
	 * 初始化控件
	 */
	private void init() {
		waitingView = (ProgressBar) findViewById(R.id.waiting_view);
		agricultureExpertsLv = (ListView) findViewById(R.id.agriculture_experts_lv);
		ranchingExpertsLv = (ListView) findViewById(R.id.ranching_experts_lv);

		ImageView go_back = (ImageView) findViewById(R.id.btn_back);

		// 返回
		findViewById(R.id.btn_back).setOnClickListener(
				new android.view.View.OnClickListener() {
					@Override
					public void onClick(View v) {
						finish();
					}
				});


	}



	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		default:
			break;
		}

	}

	/*
	 *
	 * 异步获得专家任务
	 */
	public class GetExpertsTask extends AsyncTask<Experts, Void, Boolean> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			waitingView.setVisibility(View.VISIBLE);
		}

		@Override
		protected Boolean doInBackground(Experts... params) {
			// Any IOException or XmlPullParserException makes the result false.
			try {
				LinkBackWeb.getExpertsList1(ACTIVITY_ID);
			} catch (IOException e) {
				e.printStackTrace();
				return false;
			} catch (XmlPullParserException e) {
				e.printStackTrace();
				return false;
			}

			return true;
		}

		@Override
		protected void onPostExecute(Boolean result) {
			super.onPostExecute(result);
			waitingView.setVisibility(View.GONE);
			// initData runs even after a failure, so the list shows whatever AppConfig.expertsList
			// holds, or nothing.
			if (!result) {
				Toast.makeText(ExpertsActivity.this, "获取专家列表失败",
						Toast.LENGTH_SHORT).show();
			}

			initData();

		}
	}

	/**
	 * 获取专家状态
	 */
	public class GetExpertsStateTask extends AsyncTask<Void, Void, Void> {

		@Override
		protected Void doInBackground(Void... params) {
			// Errors are only printed, so onPostExecute still runs and redraws with the existing
			// data.
			try {
				LinkBackWeb.getExpertsState1(ACTIVITY_ID);
			} catch (IOException e) {
				e.printStackTrace();
			} catch (XmlPullParserException e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			// 这是UI 刷新
			if (agricultureExpertsAdapter != null)
				agricultureExpertsAdapter.notifyDataSetChanged();
		}
	}

	/*
	 * TimerTask
	 */
	public static class MyTimerTask extends TimerTask {
		@Override
		public void run() {
			// Runs on the Timer thread; mHandler is static so this static class can reach it.
			mHandler.sendEmptyMessage(1);
		}
	}

	@Override
	public void getMessage(String msg) {
		// A fixed marker text sets the connection flag. Any other message, including null, is
		// parsed as JSON, and a matching "data" value repeats the call request to userID. The raw
		// message is then toasted even if the JSON parse failed.
		if (msg != null && "视频服务端".equals(msg)) {
			FarmingApp.isConcent = true;
		} else {
			JSONObject jo;
			try {
				jo = new JSONObject(msg);
				String message = (String) jo.get("data");
				String s = (String) jo.get("send");
				if ("对方已准备".equals(message)) {
					BussinessCenter.VideoCallControl(
							AnyChatDefine.BRAC_VIDEOCALL_EVENT_REQUEST, userID,
							0, 0, 0, "");

				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();

		}

	}

	/**
	 * Builds a JSON object with accept, data, send and type fields. It is handed to the output
	 * thread only when the client has started; otherwise it is dropped without error. This needs
	 * application, which onCreate sets.
	 */
	private static void send(String accept, String data, String send, int type)
			throws JSONException {
		JSONObject jsonObject = new JSONObject();
		jsonObject.put("accept", accept);
		jsonObject.put("data", data);
		jsonObject.put("send", send);
		jsonObject.put("type", new Integer(type));
		String contString = jsonObject.toString();
		if (application.isClientStart()) {
			// 如果客户端已经连接
			Client client = application.getClient();
			ClientOutputThread out = client.getClientOutputThread();
			out.setMsg(contString);
		}
	}
}
