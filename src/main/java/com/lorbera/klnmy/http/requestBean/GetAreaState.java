package com.lorbera.klnmy.http.requestBean;

/**
 * The audit state of the user's area (UserService/API_getAuditStatus); no screen fills it.
 */
public class GetAreaState {
}
