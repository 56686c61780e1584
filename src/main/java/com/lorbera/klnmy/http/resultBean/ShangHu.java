package com.lorbera.klnmy.http.resultBean;

/**
 * A seller of the mall.
 */
public class ShangHu {
    private String id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
