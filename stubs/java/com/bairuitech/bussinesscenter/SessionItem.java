/* Stand-in for the AnyChat call-centre helper classes, written for this project: one call between two users. */
package com.bairuitech.bussinesscenter;

public class SessionItem {
    public int roomId;
    public int peerUserId;
    public int selfUserId;

    public SessionItem(int roomId, int peerUserId, int selfUserId) {
        this.roomId = roomId;
        this.peerUserId = peerUserId;
        this.selfUserId = selfUserId;
    }
}
