/*
 * Gathers seven strings, info_from, collection_type, userid, machine_code, lon, lat and page, in a
 * mutable bean with a getter and setter for each. All fields start null, and the setters store
 * whatever they get, with no parsing of lon, lat or page. GetMyCollectionXuQiuRequest has the
 * identical field list and accessors.
 */
package com.lorbera.klnmy.http.requestBean;

public class GetMyCollectionFuWuRequest {

    private String info_from;
    private String collection_type;
    private String userid;
    private String machine_code;
    /**
     * lon and lat are kept as text, so "116.4" is stored exactly as written and is never turned
     * into a number here.
     */
    private String lon;
    private String lat;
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
