/*
 * Holds one info_from string, null until setInfo_from is called; only the default constructor
 * exists.
 */
package com.lorbera.klnmy.http.requestBean;

public class GetReportTypeRequestBean {
    private String info_from;

    public String getInfo_from() {
        return info_from;
    }

    public void setInfo_from(String info_from) {
        this.info_from = info_from;
    }
}
