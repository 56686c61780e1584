package com.tencent.liteav.lyhy.common.web;

/**
 * 版本服务的 SOAP 调用（静态 link(method, 名, 值, ...)），与主程序的同名类是同一个服务。
 */
public class BaseWebVerCode extends com.lorbera.klnmy.activity.experts.BaseWebVerCode {
}
