/*
 * Mutable holder for two strings, user_id and about_code, with a getter and setter each; unset
 * fields stay null, and the setters accept any value, null included.
 */
package com.lorbera.klnmy.http.requestBean;

public class EditUserAttentionRequestBean {
    private String user_id;
    private String about_code;

    public String getAbout_code() {
        return about_code;
    }

    public void setAbout_code(String about_code) {
        this.about_code = about_code;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }
}
