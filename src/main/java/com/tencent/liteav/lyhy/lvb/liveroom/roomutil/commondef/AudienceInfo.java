package com.tencent.liteav.lyhy.lvb.liveroom.roomutil.commondef;

/**
 * 直播间里的一位观众。
 */
public class AudienceInfo {
    public String userID;
    public String userName;
    public String userAvatar;

    public AudienceInfo(String userID, String userName, String userAvatar) {
        this.userID = userID;
        this.userName = userName;
        this.userAvatar = userAvatar;
    }
}
