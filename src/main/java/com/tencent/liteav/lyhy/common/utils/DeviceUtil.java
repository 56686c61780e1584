package com.tencent.liteav.lyhy.common.utils;

/**
 * The meeting module's name for the app's device identifiers.
 */
public class DeviceUtil extends com.lorbera.klnmy.utils.DeviceUtil {
}
