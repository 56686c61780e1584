package com.lorbera.klnmy.event;

/**
 * 切换城市的事件
 */

public class ChangeCityEvent {
}
