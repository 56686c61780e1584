/*
 * Stand-in for the AnyChat call-centre helper classes, written for this project: holds the
 * caller's state (own id and name, current session, online friends), sends call control through
 * the AnyChat stand-in and keeps the session in step with call events; a refused or failed call
 * is told to the user with a toast.
 */
package com.bairuitech.bussinesscenter;

import android.content.Context;
import android.widget.Toast;

import com.bairuitech.anychat.AnyChatCoreSDK;
import com.bairuitech.anychat.AnyChatDefine;

import java.util.ArrayList;
import java.util.List;

public class BussinessCenter {
    public static Context mContext;
    /** 0 when the experts list is in front, 1 for an expert's page. */
    public static int from;
    public static int selfUserId;
    public static String selfUserName;
    public static SessionItem sessionItem;

    private static BussinessCenter instance;
    private final List<Integer> onlineFriends = new ArrayList<Integer>();

    private BussinessCenter() {
    }

    public static synchronized BussinessCenter getBussinessCenter() {
        if (instance == null) {
            instance = new BussinessCenter();
        }
        return instance;
    }

    public static void VideoCallControl(int eventType, int userId, int errorCode, int flags, int param, String userStr) {
        AnyChatCoreSDK sdk = AnyChatCoreSDK.getInstance();
        if (sdk != null) {
            sdk.VideoCallControl(eventType, userId, errorCode, flags, param, userStr);
        }
    }

    public void getOnlineFriendDatas() {
        onlineFriends.clear();
        AnyChatCoreSDK sdk = AnyChatCoreSDK.getInstance();
        if (sdk != null) {
            for (int id : sdk.GetUserFriends()) {
                onlineFriends.add(id);
            }
        }
    }

    public void onVideoCallRequest(int userId, int flags, int param, String userStr) {
        sessionItem = new SessionItem(param, userId, selfUserId);
    }

    public void onVideoCallReply(int userId, int errorCode, int flags, int param, String userStr) {
        if (errorCode == 0) {
            return;
        }
        sessionItem = null;
        String text = errorCode == AnyChatDefine.CALL_ERR_PEER_OFFLINE ? "对方不在线，无法接通" : "呼叫失败（" + errorCode + "）";
        if (mContext != null) {
            Toast.makeText(mContext, text, Toast.LENGTH_SHORT).show();
        }
    }

    public void onVideoCallStart(int userId, int flags, int param, String userStr) {
        if (sessionItem == null) {
            sessionItem = new SessionItem(param, userId, selfUserId);
        } else {
            sessionItem.roomId = param;
        }
    }

    public void onVideoCallEnd(int userId, int flags, int param, String userStr) {
        sessionItem = null;
    }
}
