package com.lorbera.klnmy.http.requestBean;

/**
 * Welcome messages for a new user (WarnService/API_pushToNewUser); no screen fills it.
 */
public class PushToNewUserRequestBean {
}
