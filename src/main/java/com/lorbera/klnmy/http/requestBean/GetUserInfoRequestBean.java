/*
 * Holds id, info_from, city and machine_code strings, set only by the constructor; the fields are
 * package-private and have no setters.
 */
package com.lorbera.klnmy.http.requestBean;

public class GetUserInfoRequestBean {
    String id;
    String info_from;
    String city;
    /**
     * machine_code is stored but has no getter, so code outside the package cannot read it back.
     */
    String machine_code;

    public GetUserInfoRequestBean(String id, String info_from, String city, String machine_code) {
        this.id = id;
        this.info_from = info_from;
        this.city = city;
        this.machine_code = machine_code;
    }


    public String getId() {
        return id;
    }

    public String getInfo_from() {
        return info_from;
    }

    public String getCity() {
        return city;
    }
}
