package com.lorbera.klnmy.http.requestBean;

/**
 * The user's address (UserService/API_updateUserAddress); no screen fills it.
 */
public class ModifyUserAreaRequestBean {
}
