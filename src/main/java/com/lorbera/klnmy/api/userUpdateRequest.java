package com.lorbera.klnmy.api;

/**
 * The profile being completed after sign-up: avatar path, gender ("0"/"1") and nickname.
 */
public class userUpdateRequest {
    public String avatar;
    public String gender;
    public String nickname;
}
