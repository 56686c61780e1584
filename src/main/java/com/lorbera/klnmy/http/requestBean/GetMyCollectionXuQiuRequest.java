/*
 * Mutable bean carrying seven strings, info_from, collection_type, userid, machine_code, lon, lat
 * and page, with one getter and one setter per field. Its members mirror
 * GetMyCollectionFuWuRequest exactly, so editing the fields of one leaves the two out of step
 * unless both are changed. No field has a default; each is null until set.
 */
package com.lorbera.klnmy.http.requestBean;

public class GetMyCollectionXuQiuRequest {

    private String info_from;
    private String collection_type;
    private String userid;
    private String machine_code;
    private String lon;
    private String lat;
    /**
     * page is a String here, so "3" is stored verbatim and no check ensures it is a positive
     * number.
     */
    private String page;

    public String getPage() {
        return page;
    }

    public void setPage(String page) {
        this.page = page;
    }

    public String getInfo_from() {
        return info_from;
    }

    public void setInfo_from(String info_from) {
        this.info_from = info_from;
    }

    public String getCollection_type() {
        return collection_type;
    }

    public void setCollection_type(String collection_type) {
        this.collection_type = collection_type;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getMachine_code() {
        return machine_code;
    }

    public void setMachine_code(String machine_code) {
        this.machine_code = machine_code;
    }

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
