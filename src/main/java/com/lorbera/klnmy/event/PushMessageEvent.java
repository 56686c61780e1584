package com.lorbera.klnmy.event;

/**
 * Marker event with no payload; only its type carries meaning.
 */
public class PushMessageEvent {
}
