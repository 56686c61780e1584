/*
 * Shows one expert's profile, taken from the "experts" intent extra, and drives the video-call
 * flow with that expert through the AnyChat SDK and BussinessCenter. Once a second a Timer posts
 * to mHandler, which looks the expert up by AnyChat id in ExpertsActivity.agricultureExpertsList
 * and redraws the screen when the online state has changed. The SDK object, config entity, target
 * user id and several display values are static, so they are shared by every instance and by the
 * static Login and Logout. Login needs onCreate to have run first, because it uses the anychat and
 * configEntity that initSdk and intParams set up.
 */
package com.lorbera.klnmy.activity.experts;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.bairuitech.anychat.AnyChatBaseEvent;
import com.bairuitech.anychat.AnyChatCoreSDK;
import com.bairuitech.anychat.AnyChatUserInfoEvent;
import com.bairuitech.anychat.AnyChatVideoCallEvent;
import com.bairuitech.bussinesscenter.BussinessCenter;
import com.bairuitech.bussinesscenter.SessionItem;
import com.lorbera.klnmy.BaseMethod;
import com.lorbera.klnmy.ConfigEntity;
import com.lorbera.klnmy.ConfigService;
import com.lorbera.klnmy.ConfigVideo;
import com.lorbera.klnmy.DialogFactory;
import com.lorbera.klnmy.FarmingApp;
import com.lorbera.klnmy.R;
import com.lorbera.klnmy.utils.NetworkDetector;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.Timer;
import java.util.TimerTask;

public class ExpertsDetailActivity extends Activity implements View.OnClickListener,
		AnyChatBaseEvent, AnyChatVideoCallEvent, AnyChatUserInfoEvent {

	ImageView backBtn;
	ImageView expertsImg;
	ImageView expertsImg1;
	TextView expertsDetailTv;
	TextView expertsNameTv;
	TextView expertsShanchangTv;
	TextView expertsDepartment;
	TextView expertsDepartmentTv;
	TextView expertsDescriptionTv;
	TextView expertsUnitTv;
	TextView expertsUnit;
	/**
	 * Static, so the latest created instance's button is the one that initData restyles.
	 */
	public static  ImageButton expertsAppointmentBtn;
	ImageButton phoneBtn;
	TextView expertsDescription;
	private ConfigVideo configDialog;
	private Typeface face;
	private Experts experts;
	/**
	 * Set by initData: 1 for a null, empty or "0" state, 2 for "1", and 0 for any other value.
	 */
	public static int onlineState = 0;
	public static String curUserName = "";
	public static String strExpertsName="";

	public static ConfigEntity configEntity;
	/**
	 * Created once by initSdk and reused by all later instances; Login and Logout go through it.
	 */
	public static AnyChatCoreSDK anychat;
	/**
	 * Stored by Login and read back in OnAnyChatLoginMessage as the user to call once login
	 * succeeds.
	 */
	public static int userID = 0;
	private Dialog dialog;
	private Timer mTimerShowVideoTime;
	private TimerTask mTimerTask;
	/**
	 * Created on the main thread, so the timer's messages run UI work there. A list entry replaces
	 * experts only when its state differs. For example, if the shown state is "0" and the list
	 * entry has "1", experts is swapped and initData sets onlineState to 2.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (ExpertsActivity.agricultureExpertsList.size() > 0) {
				for (int i = 0; i < ExpertsActivity.agricultureExpertsList
						.size(); i++) {
					Experts expert = ExpertsActivity.agricultureExpertsList
							.get(i);
					if (expert.getAnyChatId() == experts.getAnyChatId()) {
						String state = experts.getExpertOnlineState();
						// A null-safe inequality: a null current state counts as changed only when
						// the list entry's state is non-null.
						if (state == null ? expert.getExpertOnlineState() != null
								: !state.equals(expert.getExpertOnlineState())) {
							experts = expert;
							initData();
						}
					}
				}
			}
		};
	};

	protected ImageLoader imageLoader = ImageLoader.getInstance();

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		// Callbacks are bound to this activity before the layout or data is set up.
		initSdk();

		configDialog = new ConfigVideo();
		configDialog.selectPosition = ConfigService
				.LoadQuality(ExpertsDetailActivity.this);
		configDialog.ApplyVideoConfig(FarmingApp.getAppContext(),
				configDialog.selectPosition);

		// requestWindowFeature must be called before setContentView, which findViewById() calls
		// below.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		BussinessCenter.mContext = this;
		BussinessCenter.getBussinessCenter().getOnlineFriendDatas();

		findViewById();
		// getParcelableExtra returns null when the extra is missing, and the next line would then
		// throw a NullPointerException.
		experts = getIntent().getParcelableExtra("experts");
		curUserName = experts.getUserName();
		initData();

		if (mTimerShowVideoTime == null)
			mTimerShowVideoTime = new Timer();

		// The task runs on the Timer's own thread, so it only posts a message and leaves the view
		// updates to mHandler.
		mTimerTask = new TimerTask() {
			@Override
			public void run() {

				mHandler.sendEmptyMessage(1);
			}
		};

		// The first check runs after 100 ms, then one runs every 1000 ms until onDestroy cancels
		// the timer.
		mTimerShowVideoTime.schedule(mTimerTask, 100, 1000);

		intParams();
	}

	protected void intParams() {
		// Login later writes the user name into this entity, so it must be loaded before any
		// login.
		configEntity = ConfigService.LoadConfig(this);
		BussinessCenter.getBussinessCenter();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			finish();
			break;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	protected void onRestart() {
		// Refreshes the state at once on return, without waiting for the next timer tick.
		mHandler.sendEmptyMessage(1);
		super.onRestart();

	}

	private void findViewById() {
		setContentView(R.layout.experts_detail);

		backBtn = (ImageView) findViewById(R.id.btn_back);
		// initData later replaces this listener with the activity itself, which handles backBtn in
		// onClick.
		backBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		 
		expertsImg = (ImageView) findViewById(R.id.experts_imgs);
		expertsImg1 = (ImageView) findViewById(R.id.experts_img1s);
		expertsDetailTv = (TextView) findViewById(R.id.title_tv);
		expertsShanchangTv = (TextView) findViewById(R.id.experts_shanchang_tv);
		
		expertsNameTv = (TextView) findViewById(R.id.experts_name_tv1);
		expertsDepartment = (TextView) findViewById(R.id.experts_department);
		expertsDepartmentTv = (TextView) findViewById(R.id.experts_department_tv);
		expertsUnit = (TextView) findViewById(R.id.experts_unit);
		
		expertsUnitTv = (TextView) findViewById(R.id.experts_unit_tv);
		expertsAppointmentBtn = (ImageButton) findViewById(R.id.appointment_btn);
		phoneBtn = (ImageButton) findViewById(R.id.phone_btn);
		expertsDescription = (TextView) findViewById(R.id.experts_description);
		expertsDescriptionTv = (TextView) findViewById(R.id.experts_description_tv);

	}

	/**
	 * Runs again on each detected state change, so it redraws every field and sets the listeners
	 * again.
	 */
	private void initData() {
		imageLoader.displayImage(experts.getExpertImg(), expertsImg,
				FarmingApp.options_head);

		if (experts.getExpertOnlineState() == null
				|| "".equals(experts.getExpertOnlineState())
				|| "0".equals(experts.getExpertOnlineState())) {
			onlineState = 1;
			expertsAppointmentBtn
					.setBackgroundResource(R.drawable.btn_background1);
		} else {

			if (experts.getExpertOnlineState().equals("1")) {
				onlineState = 2;
				expertsAppointmentBtn
						.setBackgroundResource(R.drawable.btn_background1);
			} else {
				expertsAppointmentBtn
						.setBackgroundResource(R.drawable.btn_login);
				onlineState = 0;
			}

		}

		expertsImg1.setVisibility(View.GONE);
		expertsDetailTv.setText(experts.getExpertName());
		expertsNameTv.setText(experts.getExpertName());
		expertsDepartmentTv.setText(experts.getExpertUnit());
		expertsUnitTv.setText(experts.getExpertDescription());
		expertsDescriptionTv.setText(experts.getJianjie());
		expertsShanchangTv.setText(experts.getYanjiufangxiang());

		expertsAppointmentBtn.setOnClickListener(this);
		phoneBtn.setOnClickListener(this);
		backBtn.setOnClickListener(this);
	}

	/**
	 * Only the first call creates the SDK, but each call binds the event callbacks to this
	 * instance. onResume calls it again so the visible activity receives the events.
	 */
	private void initSdk() {
		if (anychat == null) {
			anychat = new AnyChatCoreSDK();
			anychat.InitSDK(Build.VERSION.SDK_INT, 0);
		}
		anychat.SetBaseEvent(this);
		anychat.SetVideoCallEvent(this);
		anychat.SetUserInfoEvent(this);
		BussinessCenter.mContext = this;
	}

	@Override
	protected void onResume() {

		super.onResume();
		BussinessCenter.mContext = this;
		BussinessCenter.from = 1;
		initSdk();
	}

	@Override
	protected void onDestroy() {
		// Stopping the timer and clearing queued messages keeps mHandler from calling initData
		// after the activity is gone.
		if (mTimerShowVideoTime != null) {
			mTimerShowVideoTime.cancel();
			mTimerShowVideoTime = null;
		}
		mHandler.removeMessages(1);
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		if (v == backBtn)
		{
			onBackPressed();
		}
		if (v == phoneBtn) {
			// The phone number string is parsed straight into the Uri that is viewed.
			Intent phone = new Intent(Intent.ACTION_VIEW, (Uri.parse(experts
					.getPhoneNum())));
			startActivity(phone);
		}
		strExpertsName=experts.getExpertName();
		if (v == expertsAppointmentBtn) {
			// Only state "0" opens the call dialog. A null state matches neither "0" nor "1" and
			// falls through to the last toast.
			if("0".equals(experts.getExpertOnlineState())){
				if(NetworkDetector.isNetworkAvailable(this)){
					BussinessCenter.sessionItem = new SessionItem(0,experts.getAnyChatId(), BussinessCenter.selfUserId);
					// This local variable hides the dialog field, so the SDK callbacks that
					// dismiss the field do not act on this dialog.
					Dialog dialog = DialogFactory.getDialog(4, experts.getAnyChatId(), this, experts.getExpertName(), 1);
					dialog.show();
				}else{
					FarmingApp.Logger.t(this,  getResources().getString(R.string.str_networkcheck));
				}
			}else{
				if("1".equals(experts.getExpertOnlineState())){
					BaseMethod.showToast("\u4e13\u5bb6\u6b63\u5728\u89e3\u7b54\uff0c\u8bf7\u7a0d\u540e\uff01", this);
				}else{
					BaseMethod.showToast("\u8be5\u4e13\u5bb6\u4e0d\u5728\u7ebf\uff0c\u65e0\u6cd5\u9884\u7ea6\uff01", this);
				}
			}

			
			}

		
	}
	/**
	 * Connects on port 9011 and then logs in. The result arrives later in OnAnyChatLoginMessage.
	 */
	public static void Login(String userName, String userPassword, int userId) {
		    ExpertsDetailActivity.userID = userId;
			configEntity.name = userName;
			anychat.Connect(ConfigEntity.ip, 9011);
			anychat.Login(userName, userPassword);
	}

	/**
	 * Called when a call-end event arrives.
	 */
	public static void Logout() {
		anychat.LeaveRoom(-1);
		anychat.Logout();
	}
	@Override
	public void OnAnyChatConnectMessage(boolean bSuccess) {
		// Only the dialog whose DialogFactory id is 3 is closed here.
		if (dialog != null && dialog.isShowing()) {
			int id = DialogFactory.getCurrentDialogId();
			if (id == 3) {
				dialog.dismiss();
			}
		}
	}

	@Override
	public void OnAnyChatLoginMessage(int dwUserId, int dwErrorCode) {
		// A zero error code means success. Only then are the own id and name stored and the call
		// to userID sent.
		if (dwErrorCode == 0) {
			BussinessCenter.selfUserId = dwUserId;
			BussinessCenter.selfUserName = anychat.GetUserName(dwUserId);
			BussinessCenter.VideoCallControl(
					1, userID, 0, 0, 0,
					""); // 发起视频通话请求
		}

	}

	@Override
	public void OnAnyChatEnterRoomMessage(int dwRoomId, int dwErrorCode) {
		if (dwErrorCode != 0)
			BaseMethod.showToast(getString(R.string.str_enterroom_failed), this);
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
		// The dialog is dismissed only when the close reports error code 0.
		if (dwErrorCode == 0 && dialog != null && dialog.isShowing())
			dialog.dismiss();
	}

	@Override
	public void OnAnyChatUserInfoUpdate(int dwUserId, int dwType) {
		// Reloads online friend data only for the update with user id 0 and type 0.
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
		case 1: // 请求
			BussinessCenter.getBussinessCenter().onVideoCallRequest(dwUserId,
					dwFlags, dwParam, userStr);
			// The dialog that is already open is closed first, so only one call dialog is shown at
			// a time.
			if (dialog != null && dialog.isShowing())
				dialog.dismiss();
			dialog = DialogFactory.getDialog(2,
					dwUserId, this, "", 1);
			dialog.show();
			break;

		case 2: // 回复
			BussinessCenter.getBussinessCenter().onVideoCallReply(dwUserId,
					dwErrorCode, dwFlags, dwParam, userStr);
			// Error code 0 opens dialog type 1; any other code just closes the open dialog.
			if (dwErrorCode == 0) {
				dialog = DialogFactory.getDialog(1,
						dwUserId, this, "", 1);
				dialog.show();
			} else {
				if (dialog != null && dialog.isShowing())
					dialog.dismiss();
			}

			break;

		case 3: // 开始
			if (dialog != null && dialog.isShowing())
				dialog.dismiss();
			BussinessCenter.getBussinessCenter().onVideoCallStart(dwUserId,
					dwFlags, dwParam, userStr);
			break;

		case 4: // 结束
			BussinessCenter.getBussinessCenter().onVideoCallEnd(dwUserId,
					dwFlags, dwParam, userStr);
			// After the session ends, the room and the login are released, so the next call has to
			// log in again.
			Logout();
			break;
		}
	}
}
