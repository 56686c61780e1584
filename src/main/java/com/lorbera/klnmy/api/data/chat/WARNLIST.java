package com.lorbera.klnmy.api.data.chat;

/**
 * A warning message (WarnService/API_getWaringMessageList); no screen reads it.
 */
public class WARNLIST {
}
