package com.tencent.liteav.lyhy.lvb.liveroom.roomutil.commondef;

/**
 * The live-room package's name for the app's network checks.
 */
public class NetworkDetector extends com.lorbera.klnmy.utils.NetworkDetector {
}
