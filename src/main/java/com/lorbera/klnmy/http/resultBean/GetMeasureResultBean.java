package com.lorbera.klnmy.http.resultBean;

/**
 * The user's measured plot.
 */
public class GetMeasureResultBean {
    private String lon;
    private String lat;

    public String getLon() {
        return lon;
    }

    public void setLon(String lon) {
        this.lon = lon;
    }

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }
}
