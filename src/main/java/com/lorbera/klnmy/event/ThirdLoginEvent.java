package com.lorbera.klnmy.event;

/**
 * Posted when a sign-up finishes: carries the new account's phone and password, so an open
 * sign-in screen can log in with them (A01_SigninActivity) or close (A02_PhoneSigninActivity).
 */
public class ThirdLoginEvent {
    private String phone;
    private String password;

    public ThirdLoginEvent(String phone, String password) {
        this.phone = phone;
        this.password = password;
    }

    public String getPhone() {
        return phone;
    }

    public String getPassword() {
        return password;
    }
}
