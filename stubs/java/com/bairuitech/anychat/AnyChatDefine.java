/* Stand-in for the AnyChat SDK, written for this project: video call event types and the stand-in's call error code. */
package com.bairuitech.anychat;

public final class AnyChatDefine {
    public static final int BRAC_VIDEOCALL_EVENT_REQUEST = 1;
    public static final int BRAC_VIDEOCALL_EVENT_REPLY = 2;
    public static final int BRAC_VIDEOCALL_EVENT_START = 3;
    public static final int BRAC_VIDEOCALL_EVENT_FINISH = 4;

    /** Reply error: the called user is not online on this server. */
    public static final int CALL_ERR_PEER_OFFLINE = 100104;

    private AnyChatDefine() {
    }
}
