package com.tencent.liteav.lyhy.common.utils;

/**
 * The meeting module's name for the app's network checks.
 */
public class NetworkDetector extends com.lorbera.klnmy.utils.NetworkDetector {
}
