package com.lorbera.klnmy.http.requestBean;

/**
 * Binding a phone to a third-party login (UserService/API_bangDingThreeSides); no screen fills it.
 */
public class BindingPhoneRequestBean {
}
