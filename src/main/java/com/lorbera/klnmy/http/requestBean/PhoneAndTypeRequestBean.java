package com.lorbera.klnmy.http.requestBean;

/**
 * The user's messages of one type (SystemSetService/API_getPushlogByType).
 */
public class PhoneAndTypeRequestBean {
    private String phone;
    private String type;

    public PhoneAndTypeRequestBean() {
    }

    public PhoneAndTypeRequestBean(String phone, String type) {
        this.phone = phone;
        this.type = type;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
