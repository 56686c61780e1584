/*
 * Lets the user pick one of three video quality levels in a single-choice dialog. Pressing OK
 * applies a fixed set of AnyChat SDK integer options for that level, then the shared options, then
 * saves the level through ConfigService. initDialog must run before showSingleChoiceDialog,
 * because it creates the dialog that showSingleChoiceDialog shows; showConfigDialog calls them in
 * that order.
 */
package com.lorbera.klnmy;

import android.content.Context;
import android.content.DialogInterface;

import com.bairuitech.anychat.AnyChatCoreSDK;
import com.lorbera.klnmy.activity.experts.SingleChoiceDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description: 视频质量设置
 */
public class ConfigVideo {
	/**
	 * Null until initDialog runs, so calling showSingleChoiceDialog first throws a
	 * NullPointerException.
	 */
	private SingleChoiceDialog mSingleChoiceDialog;
	/**
	 * Shared by all instances and set only by the OK listener; it stays 0 until a choice is first
	 * applied.
	 */
	public static int selectPosition = 0;

	public void showConfigDialog(Context context, int iCurQuality) {
		initDialog(context, iCurQuality);
		showSingleChoiceDialog();
	}

	public void showSingleChoiceDialog() {
		mSingleChoiceDialog.show();
	}
	/**
	 * 初始化即将设置视频质量的数据，点击确定后
	 * 把用户所选择的质量传给ApplyVideoConfig()
	 */
	public void initDialog(final Context context, int iCurQuality) {
		// List order fixes each index: 0 low, 1 medium and 2 high, matching the switch cases in
		// ApplyVideoConfig.
		List<String> mSingleDataList = new ArrayList<>();
		mSingleDataList.add("低等质量（省流量）");
		mSingleDataList.add("中等质量（较高流量）");
		mSingleDataList.add("高等质量（高流量）");
		// iCurQuality is passed to the dialog as the item selected at first.
		mSingleChoiceDialog = new SingleChoiceDialog(context, mSingleDataList, iCurQuality);
		mSingleChoiceDialog.setTitle("设置视频质量");
		mSingleChoiceDialog.setOnOKButtonListener(new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Read when OK is clicked, so it holds the user's final choice rather than the
				// initial one.
				int selItem = mSingleChoiceDialog.getSelectItem();
				selectPosition = ApplyVideoConfig(context, selItem);
			}
		});
	}
	/**
	 * 应用视频质量
	 */
	public int ApplyVideoConfig(Context context, int iCurQuality)
	{
		ConfigService.LoadConfig(context);

		// A value other than 0, 1 or 2 matches no case, so no level options are set, but the
		// shared options below still run and the value is still saved and returned.
		switch(iCurQuality)
		{
			case 0:		// 低等质量（省流量）
				AnyChatCoreSDK.SetSDKOptionInt(30, 200000);
				AnyChatCoreSDK.SetSDKOptionInt(31, 3);
				AnyChatCoreSDK.SetSDKOptionInt(33, 12);
				AnyChatCoreSDK.SetSDKOptionInt(32, 48);
				AnyChatCoreSDK.SetSDKOptionInt(38, 320);
				AnyChatCoreSDK.SetSDKOptionInt(39, 240);
				AnyChatCoreSDK.SetSDKOptionInt(34, 3);
				break;
			case 1:		// 中等质量（较高流量）
				AnyChatCoreSDK.SetSDKOptionInt(30, 450000);
				AnyChatCoreSDK.SetSDKOptionInt(31, 3);
				AnyChatCoreSDK.SetSDKOptionInt(33, 15);
				AnyChatCoreSDK.SetSDKOptionInt(32, 60);
				AnyChatCoreSDK.SetSDKOptionInt(38, 640);
				AnyChatCoreSDK.SetSDKOptionInt(39, 480);
				AnyChatCoreSDK.SetSDKOptionInt(34, 3);
				break;
			case 2:		// 高等质量（高流量）
				AnyChatCoreSDK.SetSDKOptionInt(30, 900000);
				AnyChatCoreSDK.SetSDKOptionInt(31, 3);
				AnyChatCoreSDK.SetSDKOptionInt(33, 20);
				AnyChatCoreSDK.SetSDKOptionInt(32, 80);
				AnyChatCoreSDK.SetSDKOptionInt(38, 1280);
				AnyChatCoreSDK.SetSDKOptionInt(39, 720);
				AnyChatCoreSDK.SetSDKOptionInt(34, 3);
				break;
		}

		// 通用音视频选项
		AnyChatCoreSDK.SetSDKOptionInt(35, 1);
		AnyChatCoreSDK.SetSDKOptionInt(40, 1);
		AnyChatCoreSDK.SetSDKOptionInt(92, 1);
		AnyChatCoreSDK.SetSDKOptionInt(3, 1);
		AnyChatCoreSDK.SetSDKOptionInt(18, 0);
		AnyChatCoreSDK.SetSDKOptionInt(94, 0);
		AnyChatCoreSDK.SetSDKOptionInt(95, 3);
		AnyChatCoreSDK.SetSDKOptionInt(96, 0);
		AnyChatCoreSDK.SetSDKOptionInt(83, 5);

		AnyChatCoreSDK.SetSDKOptionInt(70, 3);
		AnyChatCoreSDK.SetSDKOptionInt(74, 3);
		AnyChatCoreSDK.SetSDKOptionInt(84, 0);
		AnyChatCoreSDK.SetSDKOptionInt(98, 1);

		// Saves the index exactly as passed; for example, 2 is stored and returned as 2.
		ConfigService.SaveQuality(context, iCurQuality);
		return iCurQuality;
	}
	
}
