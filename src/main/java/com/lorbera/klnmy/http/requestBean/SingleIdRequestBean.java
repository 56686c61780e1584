/*
 * Holds id and info_from, both given to the only constructor; afterwards they can be read through
 * the getters but not replaced, since there are no setters.
 */
package com.lorbera.klnmy.http.requestBean;

public class SingleIdRequestBean {
    private String id;
    private String info_from;

    public SingleIdRequestBean(String id, String info_from) {
        this.id = id;
        this.info_from = info_from;
    }

    public String getId() {
        return id;
    }

    public String getInfo_from() {
        return info_from;
    }

}
