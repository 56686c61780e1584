/*
 * Stand-in for the Tencent IM SDK, written for this project: the own profile. Changing it needs a
 * logged-in IM user (ProfileManager); then the fields are kept and onSuccess follows, otherwise
 * onError (not logged in). Callbacks come on the main looper.
 */
package com.tencent.imsdk;

import android.os.Handler;
import android.os.Looper;

import com.tencent.liteav.login.ProfileManager;

import java.util.HashMap;
import java.util.Map;

public class TIMFriendshipManager {
    /** Error code when no IM user is logged in. */
    public static final int ERR_NOT_LOGGED_IN = 6014;

    private static final TIMFriendshipManager INSTANCE = new TIMFriendshipManager();
    private final Map<String, Object> selfProfile = new HashMap<String, Object>();

    private TIMFriendshipManager() {
    }

    public static TIMFriendshipManager getInstance() {
        return INSTANCE;
    }

    public void modifySelfProfile(HashMap<String, Object> profile, final TIMCallBack callback) {
        final boolean loggedIn = ProfileManager.getInstance().isLogin();
        if (loggedIn) {
            synchronized (selfProfile) {
                selfProfile.putAll(profile);
            }
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (callback == null) {
                    return;
                }
                if (loggedIn) {
                    callback.onSuccess();
                } else {
                    callback.onError(ERR_NOT_LOGGED_IN, "not logged in");
                }
            }
        });
    }
}
