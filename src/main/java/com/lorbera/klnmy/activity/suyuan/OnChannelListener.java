package com.lorbera.klnmy.activity.suyuan;

/**
 * Callbacks of a channel editor: an entry dragged within my channels, or moved between my channels
 * and the other channels.
 */
public interface OnChannelListener {
    void onItemMove(int starPos, int endPos);

    void onMoveToMyChannel(int starPos, int endPos);

    void onMoveToOtherChannel(int starPos, int endPos);
}
