package com.lorbera.klnmy.http.requestBean;

/**
 * The information agent of an area (InfoAgentService/API_queryCurrentMessagerInfo).
 */
public class XinXiYuanReportRequestBean {
    private String info_from;
    private String provience;
    private String city;
    private String district;
    private String town;
    private String village;

    public String getInfo_from() {
        return info_from;
    }

    public void setInfo_from(String info_from) {
        this.info_from = info_from;
    }

    public String getProvience() {
        return provience;
    }

    public void setProvience(String provience) {
        this.provience = provience;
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

    public String getTown() {
        return town;
    }

    public void setTown(String town) {
        this.town = town;
    }

    public String getVillage() {
        return village;
    }

    public void setVillage(String village) {
        this.village = village;
    }
}
