package com.lorbera.klnmy.http.requestBean;

/**
 * The audit state of the user's area (UserService/API_getAuditStatus).
 */
public class GetAreaState {
    private String userId;

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
