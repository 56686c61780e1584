package com.lorbera.klnmy.http.requestBean;

/**
 * One page of needs with the list's filters.
 */
public class GetSheHuiXuqiuRequest {
    private int page;
    private double lat;
    private double lon;
    private String this_app;
    private String type_code;
    private String crop_code;
    private String phone;
    private String keyword;

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLon() {
        return lon;
    }

    public void setLon(double lon) {
        this.lon = lon;
    }

    public String getThis_app() {
        return this_app;
    }

    public void setThis_app(String this_app) {
        this.this_app = this_app;
    }

    public String getType_code() {
        return type_code;
    }

    public void setType_code(String type_code) {
        this.type_code = type_code;
    }

    public String getCrop_code() {
        return crop_code;
    }

    public void setCrop_code(String crop_code) {
        this.crop_code = crop_code;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }
}
