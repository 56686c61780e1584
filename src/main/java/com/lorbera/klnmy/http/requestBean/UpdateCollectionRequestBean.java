/*
 * Holds user_id and machine_code strings; the constructor sets both, and the setters can replace
 * them later.
 */
package com.lorbera.klnmy.http.requestBean;

public class UpdateCollectionRequestBean {
    private String user_id;
    private String machine_code;

    /**
     * The only constructor, so no instance can be made without arguments; both arguments are
     * stored as given, even when null.
     */
    public UpdateCollectionRequestBean(String user_id, String machine_code) {
        this.user_id = user_id;
        this.machine_code = machine_code;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getMachine_code() {
        return machine_code;
    }

    public void setMachine_code(String machine_code) {
        this.machine_code = machine_code;
    }
}
