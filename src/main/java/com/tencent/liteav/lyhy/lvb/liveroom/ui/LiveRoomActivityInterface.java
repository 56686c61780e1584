/*
 * Contract a live-room screen offers: logging and its display, the current user's id and name, the
 * room object and the title.
 */
package com.tencent.liteav.lyhy.lvb.liveroom.ui;

import com.tencent.liteav.lyhy.lvb.liveroom.MLVBLiveRoom;

public interface LiveRoomActivityInterface {

    void printGlobalLog(String logStr, Object... args);

    void showGlobalLog(boolean modifyUI);

    String  getSelfUserID();

    String  getSelfUserName();

    MLVBLiveRoom getLiveRoom();

    void setTitle(String title);
}
