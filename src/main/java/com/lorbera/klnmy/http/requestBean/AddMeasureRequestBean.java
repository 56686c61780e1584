package com.lorbera.klnmy.http.requestBean;

/**
 * A measured plot bound to the user (SystemSetService/addMeasure).
 */
public class AddMeasureRequestBean {
    private String info_from;
    private String userid;
    private String crop_code;
    private String measureType;
    private String province;
    private String city;
    private String district;
    private String lat;
    private String lon;
    private int measureArea;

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

    public String getCrop_code() {
        return crop_code;
    }

    public void setCrop_code(String crop_code) {
        this.crop_code = crop_code;
    }

    public String getMeasureType() {
        return measureType;
    }

    public void setMeasureType(String measureType) {
        this.measureType = measureType;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getLon() {
        return lon;
    }

    public void setLon(String lon) {
        this.lon = lon;
    }

    public int getMeasureArea() {
        return measureArea;
    }

    public void setMeasureArea(int measureArea) {
        this.measureArea = measureArea;
    }
}
