/*
 * Collects nine strings, info_from, province, city, district, expert_position, sort_type, page,
 * expert_status and out_min, into a mutable bean with one getter and one setter per field. Every
 * field starts null and stays null until its setter is called. No setter validates or trims its
 * input, so empty strings pass through unchanged. The field set matches GetExpertStateRequestBean
 * one for one.
 */
package com.lorbera.klnmy.http.requestBean;

public class GetExpertListRequestBean {
    private String info_from;
    private String province;
    private String city;
    private String district;
    private String expert_position;
    private String sort_type;
    /**
     * page is a String, unlike the int page in GetMyXuQiuRequest, so it reads null rather than 0
     * when never set.
     */
    private String page;
    private String expert_status;
    private String out_min;

    public String getInfo_from() {
        return info_from;
    }

    public void setInfo_from(String info_from) {
        this.info_from = info_from;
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

    public String getExpert_position() {
        return expert_position;
    }

    public void setExpert_position(String expert_position) {
        this.expert_position = expert_position;
    }

    public String getSort_type() {
        return sort_type;
    }

    public void setSort_type(String sort_type) {
        this.sort_type = sort_type;
    }

    public String getPage() {
        return page;
    }

    public void setPage(String page) {
        this.page = page;
    }

    public String getExpert_status() {
        return expert_status;
    }

    public void setExpert_status(String expert_status) {
        this.expert_status = expert_status;
    }

    public String getOut_min() {
        return out_min;
    }

    public void setOut_min(String out_min) {
        this.out_min = out_min;
    }
}
