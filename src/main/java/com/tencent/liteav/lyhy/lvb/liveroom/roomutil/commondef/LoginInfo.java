package com.tencent.liteav.lyhy.lvb.liveroom.roomutil.commondef;

/**
 * 登录直播间组件所需的信息。
 */
public class LoginInfo {
    /** 腾讯云 SDKAppID，来自服务器配置（FarmingApp.SDKAPPID）。 */
    public long sdkAppID;
    public String userID;
    public String userName;
    public String userAvatar;
    /** 即时通信的登录签名，由业务后台签发。 */
    public String userSig;

    public LoginInfo() {
    }

    public LoginInfo(long sdkAppID, String userID, String userName, String userAvatar, String userSig) {
        this.sdkAppID = sdkAppID;
        this.userID = userID;
        this.userName = userName;
        this.userAvatar = userAvatar;
        this.userSig = userSig;
    }
}
