package com.lorbera.klnmy.model;

import java.io.Serializable;

/**
 * One crop-protection record being entered: time ("yyyy-MM-ddT00:00:00"), product name, amount used.
 */
public class ProtectionInformation extends BaseModel implements Serializable {

    private String time;
    private String name;
    private String used;

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUsed() {
        return used;
    }

    public void setUsed(String used) {
        this.used = used;
    }

}
