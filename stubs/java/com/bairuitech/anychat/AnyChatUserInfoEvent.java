/* Stand-in for the AnyChat SDK, written for this project: user and friend list events. */
package com.bairuitech.anychat;

public interface AnyChatUserInfoEvent {
    void OnAnyChatUserInfoUpdate(int dwUserId, int dwType);

    void OnAnyChatFriendStatus(int dwUserId, int dwStatus);
}
