package com.lorbera.klnmy.model;

/**
 * A quality-inspection type of the trace records (name and id).
 */
public class ZhijianType extends BaseModel {

    private int id;
    private String name;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

}
