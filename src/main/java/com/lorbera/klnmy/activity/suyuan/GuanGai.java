/*
 * A plain data holder that pairs an id with a sum value, both kept as strings and exposed through
 * getters and setters.
 */
package com.lorbera.klnmy.activity.suyuan;

public class GuanGai {
    private String id;
    private String sum_value;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getSum_value() {
        return sum_value;
    }

    public void setSum_value(String sum_value) {
        this.sum_value = sum_value;
    }
}
