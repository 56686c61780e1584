package com.tencent.liteav.lyhy.lvb.liveroom.roomutil.commondef;

/**
 * 直播间：roomID 为会议 id，进入直播间前写入 AppConfig.ROOMINFO。
 */
public class RoomInfo {
    public String roomID;
    public String roomName;
    public String roomInfo;
    /** 本人是否创建（推流）这个直播间。 */
    public boolean isCreateRoom;

    public RoomInfo() {
    }
}
