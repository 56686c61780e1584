/*
 * Holds one info_from string, given at construction and replaceable later through the setter.
 */
package com.lorbera.klnmy.http.requestBean;

public class SingleInfoFromRequestBean {
    /**
     * Package-private, so code in the same package can also assign it directly.
     */
    String info_from;

    public SingleInfoFromRequestBean(String info_from) {
        this.info_from = info_from;
    }

    public String getInfo_from() {
        return info_from;
    }

    public void setInfo_from(String info_from) {
        this.info_from = info_from;
    }
}
