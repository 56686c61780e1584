/*
 * Stand-in for youth banner 1.x's OnBannerListener, written for this project (the 1.x library is
 * not served here and 2.x needs AndroidX): told which page was tapped.
 */
package com.youth.banner.listener;

public interface OnBannerListener {
    void OnBannerClick(int position);
}
