package com.lorbera.klnmy.http.requestBean;

/**
 * Is this nickname free (UserService/API_validNickName).
 */
public class ValidNickName {
    private String nickName;

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }
}
