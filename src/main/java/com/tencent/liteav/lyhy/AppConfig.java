/*
 * Holds app-wide mutable static state: endpoint URLs, the current meeting and room objects,
 * counters and flags, and references to live activity and fragment instances. Any class can read
 * or overwrite these fields, and nothing here resets them, so their values depend on the order in
 * which screens set them. The two helpers read and write strings in the private "data"
 * SharedPreferences file.
 */
package com.tencent.liteav.lyhy;

import android.content.Context;
import android.content.SharedPreferences;

import com.tencent.liteav.lyhy.common.model.MeetingModel;
import com.tencent.liteav.lyhy.lvb.liveroom.roomutil.commondef.RoomInfo;
import com.tencent.liteav.lyhy.lvb.liveroom.ui.LiveRoomActivity1;
import com.tencent.liteav.lyhy.lvb.liveroom.ui.act.SginIn2Activity;
import com.tencent.liteav.lyhy.lvb.liveroom.ui.act.SginInActivity;
import com.tencent.liteav.lyhy.lvb.liveroom.ui.fragment.RoomListActivity;
import com.tencent.liteav.lyhy.lvb.liveroom.ui.fragment.RoomListFragment;

public class AppConfig {
	public static MeetingModel MEETINGMODEL;

	public static String TS_ID = "0";
	public static int TS_TYPE = 0;
	public static final String BASE_URL = "http://api.example";
	public static final String API_URL1 = "http://api.example/index.php/Home/api";
	public static final String API_URL = "http://api.example/index.php/Home/api";
	public static final String API_URL_JAVA = "http://ws.example:5015/NongYeWsInterface/WS/";

	public static final String API_IMG_URL = "http://api.example";
	public static final String API_HT_URL = "http://live.example";
	/**
	 * Ends with "username=", so callers must append the user name to form a complete request URL.
	 */
	public static final String KEY_URL = "http://key.example/home/GetSingle?username=";
	/**
	 * Ends with "huiyi_id=", so the meeting id is appended last and becomes part of the redirect
	 * target.
	 */
	public static final String WEIXIN_URL = "https://open.weixin.qq.com/connect/oauth2/authorize?appid=YOUR_WEIXIN_APP_ID&redirect_uri=http://wx.example/index.php/Home/Indexgzh/oauth20?huiyi_id=";

	public static final int TYPE = 63;// 手机
	public static final int TV_TYPE = 64;// 盒子

    public static RoomInfo ROOMINFO;
	public static boolean iscreate = false;
    public static String ROOMID = "";
	public static String MAX_COUNT;
	public static int COUNT = 0;
	public static int CUOWU = 0;
	public static int ISEND = 0;
	public static int ISEND1 = 0;
	public static boolean IsLogin=false;
	public static int ZHIBOEND=0;
	public static RoomListFragment ROOMLIST1;
	public static RoomListActivity ROOMLIST;
	public static LiveRoomActivity1 ZHIBO;
	public static SginInActivity SGININ;
	public static SginIn2Activity SGININ2;
	public static SginInActivity SGIN;
	public static boolean iscreate1 = false;

	/**
	 * Writes one string under key in the "data" file and uses commit(), which saves synchronously,
	 * so a getShared call made right after returns the new value.
	 */
	public static void setShared(String key, String val, Context context) {
        SharedPreferences pref = context.getSharedPreferences("data",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putString(key, val);
        editor.commit();
    }

	/**
	 * Returns the stored string for key, or val when the key is absent; val is only a default and
	 * is never written.
	 */
	public static String getShared(String key, String val, Context context) {
        SharedPreferences pref = context.getSharedPreferences("data",
                Context.MODE_PRIVATE);
        return pref.getString(key, val);
    }
}
