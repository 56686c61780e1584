/*
 * Wraps one townId string, set by the constructor and replaceable later through the setter.
 */
package com.lorbera.klnmy.http.requestBean;

public class CunRequestBean {
    private String townId;

    /**
     * Declaring this constructor removes Java's default one, so every instance needs a townId
     * argument, which may be null.
     */
    public CunRequestBean(String townId) {
        this.townId = townId;
    }

    public String getTownId() {
        return townId;
    }

    public void setTownId(String townId) {
        this.townId = townId;
    }
}
