/*
 * Holds a single info_from string.
 */
package com.lorbera.klnmy.http.requestBean;

public class GetLoginSetRequestBean {
    /**
     * Starts as this literal rather than null; the setter can overwrite it, null included.
     */
    private String info_from = "YOUR_APP_ID";

    public String getInfo_from() {
        return info_from;
    }

    public void setInfo_from(String info_from) {
        this.info_from = info_from;
    }
}
