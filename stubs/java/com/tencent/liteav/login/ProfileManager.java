/*
 * Stand-in for the Tencent TRTC calling login module, written for this project: the IM login
 * state. Nothing in this project logs in to IM (no user signature can be made here), so no user
 * is logged in.
 */
package com.tencent.liteav.login;

public class ProfileManager {
    private static final ProfileManager INSTANCE = new ProfileManager();

    private ProfileManager() {
    }

    public static ProfileManager getInstance() {
        return INSTANCE;
    }

    public boolean isLogin() {
        return false;
    }
}
