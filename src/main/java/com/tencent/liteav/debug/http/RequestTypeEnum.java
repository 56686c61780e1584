/*
 * Lists the four HTTP methods a request can use.
 */
package com.tencent.liteav.debug.http;

/**
 * 请求方式
 *
 */
public enum RequestTypeEnum {
    GET,
    POST,
    PUT,
    DELETE,
}
