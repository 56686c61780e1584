package com.lorbera.klnmy.http.requestBean;

/**
 * A user's own variety of a crop (DictionaryService/API_addVariety).
 */
public class ZidingyiRequest {
    private String name;
    private String info_from;
    private String userid;
    private String code;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getInfo_from() {
        return info_from;
    }

    public void setInfo_from(String info_from) {
        this.info_from = info_from;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
