package com.lorbera.klnmy.event;

/**
 * 收到新意图的事件
 */

public class RefreshNewIntentEvent {
}
