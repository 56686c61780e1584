package com.lorbera.klnmy.event;

/**
 * Carries an account and password; the no-arg constructor leaves both null.
 */
public class UpdateDataEvent {
    private String account;
    private String password;

    public UpdateDataEvent(String account, String password) {
        this.account = account;
        this.password = password;
    }

    public UpdateDataEvent()
    {

    }

    public String getAccount() {
        return account;
    }

    public String getPassword() {
        return password;
    }
}
