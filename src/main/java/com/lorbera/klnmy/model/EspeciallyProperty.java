package com.lorbera.klnmy.model;

/**
 * A crop property of the trace records (name and id).
 */
public class EspeciallyProperty extends BaseModel {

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
