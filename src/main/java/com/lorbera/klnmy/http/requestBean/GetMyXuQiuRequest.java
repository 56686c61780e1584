/*
 * Holds seven values in a mutable bean with getters and setters: six strings (type_code, this_app,
 * lat, lon, info_from, publish_user) and an int page. The string fields begin as null, while page
 * begins at 0 because it is a primitive int.
 */
package com.lorbera.klnmy.http.requestBean;

public class GetMyXuQiuRequest {
    private String type_code;
    private String this_app;
    private String lat;
    private String lon;
    private String info_from;
    /**
     * As an int, page can never be null; an instance whose page was never set reports 0, and
     * setPage stores negative values too, since it makes no check.
     */
    private int page;
    private String publish_user;

    public String getInfo_from() {
        return info_from;
    }

    public void setInfo_from(String info_from) {
        this.info_from = info_from;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public String getThis_app() {
        return this_app;
    }

    public void setThis_app(String this_app) {
        this.this_app = this_app;
    }

    public String getPublish_user() {
        return publish_user;
    }

    public void setPublish_user(String publish_user) {
        this.publish_user = publish_user;
    }

    public String getType_code() {
        return type_code;
    }

    public void setType_code(String type_code) {
        this.type_code = type_code;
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
}
