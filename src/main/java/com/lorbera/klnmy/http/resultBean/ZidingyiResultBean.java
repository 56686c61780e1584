package com.lorbera.klnmy.http.resultBean;

/**
 * A variety the user added.
 */
public class ZidingyiResultBean {
    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
