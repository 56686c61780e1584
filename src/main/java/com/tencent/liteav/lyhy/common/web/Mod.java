package com.tencent.liteav.lyhy.common.web;

/**
 * 一次定位上报的内容（经纬度、地址、用户），与主程序的 Mod 相同。
 */
public class Mod extends com.lorbera.klnmy.model.Mod {
}
