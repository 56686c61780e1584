package com.tencent.liteav.lyhy.common.utils;

/**
 * The meeting module's name for the app's JSON helpers.
 */
public class JsonUtil extends com.lorbera.klnmy.utils.JsonUtil {
}
