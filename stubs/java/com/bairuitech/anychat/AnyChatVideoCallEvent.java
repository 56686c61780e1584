/* Stand-in for the AnyChat SDK, written for this project: video call events (request, reply, start, finish). */
package com.bairuitech.anychat;

public interface AnyChatVideoCallEvent {
    void OnAnyChatVideoCallEvent(int dwEventType, int dwUserId, int dwErrorCode, int dwFlags, int dwParam, String userStr);
}
