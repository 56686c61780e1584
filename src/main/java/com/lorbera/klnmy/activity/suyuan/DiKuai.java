package com.lorbera.klnmy.activity.suyuan;

/**
 * A plot (GetAreaList row): id and name.
 */
public class DiKuai {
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
