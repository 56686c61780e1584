package com.lorbera.klnmy.http.requestBean;

/**
 * A seller's authorization state, by phone.
 */
public class GetShenHeRequest {
    private String phone;

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
