package com.lorbera.klnmy.api;

/**
 * The user's warning messages (WarnService/API_getWaringMessageList); no screen fills it.
 */
public class warnRequest {
}
