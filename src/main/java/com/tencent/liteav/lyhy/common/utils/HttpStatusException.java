/*
 * Checked exception carrying only a message string, so callers must catch or declare it.
 */
package com.tencent.liteav.lyhy.common.utils;

/**
 * HTTP状态码异常
 *
 */
public class HttpStatusException extends Exception {
    public HttpStatusException(String detailMessage) {
        super(detailMessage);
    }
}
