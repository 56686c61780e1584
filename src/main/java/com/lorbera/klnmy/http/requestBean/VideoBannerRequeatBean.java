/*
 * Mutable bean of five strings, info_from, city, crop_type, cycle_type and sort, each with a
 * getter and setter and each null until set.
 */
package com.lorbera.klnmy.http.requestBean;

public class VideoBannerRequeatBean {
    private String info_from;
    private String city;
    private String crop_type;
    private String cycle_type;
    /**
     * sort is plain text; no setter limits it to a fixed set of values, so any string, empty
     * included, is stored.
     */
    private String sort;

    public String getInfo_from() {
        return info_from;
    }

    public void setInfo_from(String info_from) {
        this.info_from = info_from;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCrop_type() {
        return crop_type;
    }

    public void setCrop_type(String crop_type) {
        this.crop_type = crop_type;
    }

    public String getCycle_type() {
        return cycle_type;
    }

    public void setCycle_type(String cycle_type) {
        this.cycle_type = cycle_type;
    }

    public String getSort() {
        return sort;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }
}
