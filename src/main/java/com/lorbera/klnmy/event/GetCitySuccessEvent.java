package com.lorbera.klnmy.event;

/**
 * 获取城市成功的事件
 */

public class GetCitySuccessEvent {
}
