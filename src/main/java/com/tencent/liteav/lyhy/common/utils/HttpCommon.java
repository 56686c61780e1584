/*
 * Abstract Runnable base holding shared network constants: five timeout values, two buffer sizes
 * and a default text encoding. It declares no run, so each concrete subclass must supply one.
 */
package com.tencent.liteav.lyhy.common.utils;

/**
 * 网络连接基类
 */
public abstract class HttpCommon implements Runnable {
    public static final int TIMEOUT_2G = 30000;

    public static final int TIMEOUT_3G = 10000;

    public static final int TIMEOUT_WIFI_4G = 8000;

    public static final int TIMEOUT = 30000;

    public static final int TIMEOUT_SHORT = 10000;

    protected static final int BUFFERED_READER_SIZE = 8192;

    protected static final int SOCKET_BUFFER_SIZE = 2048;

    /**
     * Per-instance and mutable, so a subclass can change the encoding for its own requests.
     */
    protected String mEncoding = "UTF-8";


}
