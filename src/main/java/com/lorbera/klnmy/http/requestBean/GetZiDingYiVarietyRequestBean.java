package com.lorbera.klnmy.http.requestBean;

/**
 * The varieties of a crop, with the user's own ones (DictionaryService/API_getPzListByZw).
 */
public class GetZiDingYiVarietyRequestBean {
    private String info_from;
    private String code;
    private String userid;

    public String getInfo_from() {
        return info_from;
    }

    public void setInfo_from(String info_from) {
        this.info_from = info_from;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }
}
