/*
 * Stand-in for the AnyChat SDK, written for this project (no server, no audio or video). Connect
 * succeeds; Login gives each user name its own id and answers login success, then an (empty)
 * friend list update; a call request is answered with a reply carrying
 * AnyChatDefine.CALL_ERR_PEER_OFFLINE, since no other user is ever online here. Events go to the
 * sinks last set, on the main looper. SDK options are kept.
 */
package com.bairuitech.anychat;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

public class AnyChatCoreSDK {
    private static final Map<Integer, Integer> OPTIONS = new HashMap<Integer, Integer>();
    private static final Map<String, Integer> USER_IDS = new HashMap<String, Integer>();
    private static final Map<Integer, String> USER_NAMES = new HashMap<Integer, String>();
    private static AnyChatCoreSDK current;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private AnyChatBaseEvent baseEvent;
    private AnyChatVideoCallEvent videoCallEvent;
    private AnyChatUserInfoEvent userInfoEvent;
    private boolean connected;
    private int selfUserId = -1;

    /** The instance the app initialised last, or null. */
    public static AnyChatCoreSDK getInstance() {
        return current;
    }

    public static synchronized int SetSDKOptionInt(int option, int value) {
        OPTIONS.put(option, value);
        return 0;
    }

    public void InitSDK(int osVersion, int flags) {
        current = this;
    }

    public void SetBaseEvent(AnyChatBaseEvent e) {
        baseEvent = e;
    }

    public void SetVideoCallEvent(AnyChatVideoCallEvent e) {
        videoCallEvent = e;
    }

    public void SetUserInfoEvent(AnyChatUserInfoEvent e) {
        userInfoEvent = e;
    }

    public int Connect(String serverAddr, int port) {
        connected = true;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (baseEvent != null) {
                    baseEvent.OnAnyChatConnectMessage(true);
                }
            }
        });
        return 0;
    }

    public int Login(String userName, String password) {
        if (!connected) {
            return -1;
        }
        synchronized (AnyChatCoreSDK.class) {
            Integer id = USER_IDS.get(userName);
            if (id == null) {
                id = 1001 + USER_IDS.size();
                USER_IDS.put(userName, id);
                USER_NAMES.put(id, userName);
            }
            selfUserId = id;
        }
        final int userId = selfUserId;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (baseEvent != null) {
                    baseEvent.OnAnyChatLoginMessage(userId, 0);
                }
                if (userInfoEvent != null) {
                    userInfoEvent.OnAnyChatUserInfoUpdate(0, 0);
                }
            }
        });
        return 0;
    }

    public String GetUserName(int userId) {
        synchronized (AnyChatCoreSDK.class) {
            return USER_NAMES.get(userId);
        }
    }

    /** Ids of the logged-in user's online friends: none here. */
    public int[] GetUserFriends() {
        return new int[0];
    }

    public int VideoCallControl(int eventType, final int userId, int errorCode, int flags, int param, String userStr) {
        if (selfUserId < 0) {
            return -1;
        }
        if (eventType == AnyChatDefine.BRAC_VIDEOCALL_EVENT_REQUEST) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (videoCallEvent != null) {
                        videoCallEvent.OnAnyChatVideoCallEvent(AnyChatDefine.BRAC_VIDEOCALL_EVENT_REPLY, userId,
                                AnyChatDefine.CALL_ERR_PEER_OFFLINE, 0, 0, "");
                    }
                }
            });
        }
        return 0;
    }

    public int LeaveRoom(int roomId) {
        return 0;
    }

    public int Logout() {
        selfUserId = -1;
        connected = false;
        return 0;
    }
}
