package com.lorbera.klnmy.model;

/**
 * The newest published version: version code and name, the APK's url, the patch url (chafen_url)
 * and the release notes (miaoshu).
 */
public class VersionDescription {

    private int code;
    private String vername;
    private String url;
    private String chafen_url;
    private String miaoshu;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getVername() {
        return vername;
    }

    public void setVername(String vername) {
        this.vername = vername;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getChafen_url() {
        return chafen_url;
    }

    public void setChafen_url(String chafen_url) {
        this.chafen_url = chafen_url;
    }

    public String getMiaoshu() {
        return miaoshu;
    }

    public void setMiaoshu(String miaoshu) {
        this.miaoshu = miaoshu;
    }

}
