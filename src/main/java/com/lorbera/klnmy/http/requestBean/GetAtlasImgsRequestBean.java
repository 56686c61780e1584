/*
 * Carries id and info_from strings; unlike SingleIdRequestBean, which has the same two fields, it
 * has a default constructor and setters, so the fields can be filled in any order.
 */
package com.lorbera.klnmy.http.requestBean;

public class GetAtlasImgsRequestBean {
    private String id;
    private String info_from;

    public String getInfo_from() {
        return info_from;
    }

    public void setInfo_from(String info_from) {
        this.info_from = info_from;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
