/* Stand-in for the Tencent LiteAV SDK, written for this project: event codes and keys the stand-in reports. */
package com.tencent.rtmp;

public final class TXLiveConstants {
    /** Bundle key of an event's message text. */
    public static final String EVT_DESCRIPTION = "EVT_MSG";
    /** Returned by startPusher/startPlay and sent as event when the licence check fails. */
    public static final int ERR_LICENCE_CHECK_FAIL = -5;

    private TXLiveConstants() {
    }
}
