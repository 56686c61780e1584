package com.tencent.liteav.lyhy.common.utils;

/**
 * The meeting module's name for the app's speech-result reader.
 */
public class JsonParser extends com.lorbera.klnmy.view.JsonParser {
}
