package com.lorbera.klnmy.http.requestBean;

/**
 * The districts of a city (DictionaryService/API_getDistrict).
 */
public class DistrictRequestBean {
    private String cityId;

    public DistrictRequestBean() {
    }

    public DistrictRequestBean(String cityId) {
        this.cityId = cityId;
    }

    public String getCityId() {
        return cityId;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }
}
