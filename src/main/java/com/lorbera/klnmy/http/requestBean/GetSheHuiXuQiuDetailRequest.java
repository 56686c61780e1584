package com.lorbera.klnmy.http.requestBean;

/**
 * One need by id (PriceService/API_getBuyDetails).
 */
public class GetSheHuiXuQiuDetailRequest {
    private String info_from;
    private String id;
    private String userid;
    private String city;

    public String getInfo_from() {
        return info_from;
    }

    public void setInfo_from(String info_from) {
        this.info_from = info_from;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }
}
