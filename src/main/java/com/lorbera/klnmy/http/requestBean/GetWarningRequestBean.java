/*
 * Holds info_from, province, city, district and phone strings, all supplied together to the
 * constructor and exposed through getters only.
 */
package com.lorbera.klnmy.http.requestBean;

public class GetWarningRequestBean {
    private String info_from;
    private String province;
    private String city;
    private String district;
    private String phone;

    /**
     * The only constructor, which takes all five values in this order; with no setters, each field
     * keeps what was passed here, null included, for the life of the object.
     */
    public GetWarningRequestBean(String info_from, String province, String city, String district, String phone) {
        this.info_from = info_from;
        this.province = province;
        this.city = city;
        this.district = district;
        this.phone = phone;
    }

    public String getInfo_from() {
        return info_from;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }

    public String getPhone() {
        return phone;
    }

}
