package com.lorbera.klnmy.model;

/**
 * A crop-protection product of the trace records (name and id).
 */
public class Protection_name extends BaseModel {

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
