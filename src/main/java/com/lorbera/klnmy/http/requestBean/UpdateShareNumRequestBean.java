package com.lorbera.klnmy.http.requestBean;

/**
 * One more share of an item (ShareService/updateShareNum).
 */
public class UpdateShareNumRequestBean {
    private String type;
    private String id;

    public UpdateShareNumRequestBean() {
    }

    public UpdateShareNumRequestBean(String type, String id) {
        this.type = type;
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
