package com.lorbera.klnmy.event;

/**
 * 发表新消息的事件
 */

public class PublishMessageEvent {
}
