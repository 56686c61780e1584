package com.lorbera.klnmy;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

import com.bairuitech.anychat.AnyChatCoreSDK;
import com.bairuitech.anychat.AnyChatDefine;
import com.bairuitech.bussinesscenter.BussinessCenter;
import com.lorbera.klnmy.activity.experts.ExpertsActivity;
import com.lorbera.klnmy.activity.experts.ExpertsDetailActivity;
import com.lorbera.klnmy.api.data.SESSION;
import com.lorbera.klnmy.utils.DeviceUtils;

/**
 * The dialogs of an expert video call. Ids:
 * 1 the expert accepted, the call is being set up (hang up);
 * 2 a call request came in (accept / refuse);
 * 3 connecting to the video server (cancel);
 * 4 asks whether to call the named expert; yes logs in to the video server, and the login goes
 * on to call the expert (see the screens' OnAnyChatLoginMessage).
 * from says which screen asks: 0 the experts list, 1 an expert's page (its Login / Logout are used).
 */
public class DialogFactory {

	private static final int CALLING = 1;
	private static final int REQUEST = 2;
	private static final int CONNECTING = 3;
	private static final int APPOINT = 4;
	/** Reply error code sent when the user refuses a call. */
	private static final int REFUSED = 1;

	private static int currentDialogId = 0;

	/** Id of the dialog made last, while it is open; 0 when none is. */
	public static int getCurrentDialogId() {
		return currentDialogId;
	}

	public static Dialog getDialog(final int dialogId, final int userId, final Context context,
			final String name, final int from) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context).setCancelable(false);
		switch (dialogId) {
		case CALLING:
			builder.setTitle("视频咨询").setMessage("对方已接受，正在接通视频…")
					.setNegativeButton("挂断", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							int roomId = BussinessCenter.sessionItem == null ? 0
									: BussinessCenter.sessionItem.roomId;
							BussinessCenter.VideoCallControl(AnyChatDefine.BRAC_VIDEOCALL_EVENT_FINISH,
									userId, 0, 0, roomId, "");
						}
					});
			break;
		case REQUEST:
			builder.setTitle("视频请求").setMessage(caller(userId, name) + "请求与您视频通话")
					.setPositiveButton("接受", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							BussinessCenter.VideoCallControl(AnyChatDefine.BRAC_VIDEOCALL_EVENT_REPLY,
									userId, 0, 0, 0, "");
						}
					})
					.setNegativeButton("拒绝", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							BussinessCenter.VideoCallControl(AnyChatDefine.BRAC_VIDEOCALL_EVENT_REPLY,
									userId, REFUSED, 0, 0, "");
							BussinessCenter.sessionItem = null;
						}
					});
			break;
		case CONNECTING:
			builder.setTitle("视频咨询").setMessage("正在连接视频服务器…")
					.setNegativeButton("取消", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							logout(from);
						}
					});
			break;
		case APPOINT:
		default:
			builder.setTitle("视频咨询").setMessage("确定向" + name + "专家发起视频咨询吗？")
					.setPositiveButton("确定", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							String user = selfName(context);
							if (from == 1) {
								ExpertsDetailActivity.Login(user, "", userId);
							} else {
								ExpertsActivity.Login(user, "", userId);
							}
						}
					})
					.setNegativeButton("取消", null);
			break;
		}
		AlertDialog dialog = builder.create();
		currentDialogId = dialogId;
		dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface d) {
				if (currentDialogId == dialogId) {
					currentDialogId = 0;
				}
			}
		});
		return dialog;
	}

	/** The caller's name as given, else as the video server knows it, else its id. */
	private static String caller(int userId, String name) {
		if (!TextUtils.isEmpty(name)) {
			return name;
		}
		AnyChatCoreSDK sdk = AnyChatCoreSDK.getInstance();
		String known = sdk == null ? null : sdk.GetUserName(userId);
		return TextUtils.isEmpty(known) ? "用户" + userId : known;
	}

	/** The user's name on the video server: the bound phone, else the nickname, else the device. */
	private static String selfName(Context context) {
		SESSION session = SESSION.getInstance();
		if (!TextUtils.isEmpty(session.sid)) {
			return session.sid;
		}
		if (!TextUtils.isEmpty(session.nick)) {
			return session.nick;
		}
		return DeviceUtils.getUniqueId(context);
	}

	private static void logout(int from) {
		if (from == 1) {
			ExpertsDetailActivity.Logout();
		} else {
			ExpertsActivity.Logout();
		}
	}
}
