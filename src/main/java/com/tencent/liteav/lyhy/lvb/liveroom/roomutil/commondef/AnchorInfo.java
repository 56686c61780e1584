package com.tencent.liteav.lyhy.lvb.liveroom.roomutil.commondef;

/**
 * 直播间里推流的一方（主持人或连麦者）及其播放地址。
 */
public class AnchorInfo {
    public String userID;
    public String userName;
    public String userAvatar;
    /** 拉这一路流的地址。 */
    public String accelerateURL;

    public AnchorInfo() {
    }

    public AnchorInfo(String userID, String userName, String userAvatar, String accelerateURL) {
        this.userID = userID;
        this.userName = userName;
        this.userAvatar = userAvatar;
        this.accelerateURL = accelerateURL;
    }
}
