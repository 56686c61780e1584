package com.lorbera.klnmy.http.requestBean;

/**
 * The towns of a district (DictionaryService/API_queryTownListForPid).
 */
public class ZhenRequestBean {
    private String districtId;

    public ZhenRequestBean() {
    }

    public ZhenRequestBean(String districtId) {
        this.districtId = districtId;
    }

    public String getDistrictId() {
        return districtId;
    }

    public void setDistrictId(String districtId) {
        this.districtId = districtId;
    }
}
