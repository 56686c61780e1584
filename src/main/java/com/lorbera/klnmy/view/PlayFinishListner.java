/*
 * Single-method callback interface; implementers receive a no-argument playFinish notification.
 */
package com.lorbera.klnmy.view;

public interface PlayFinishListner {

    void playFinish();
}
