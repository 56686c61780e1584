package com.lorbera.klnmy.http.requestBean;

/**
 * type is set once in the constructor and has no setter.
 */
public class GetContentRequestBean {
    private String type;

    public GetContentRequestBean(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
