package com.lorbera.klnmy.model;

/**
 * The trace code and serial code issued for a crop.
 */
public class Codes extends BaseModel {

    private int id;
    private String trace_code;
    private String serial_code;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTrace_code() {
        return trace_code;
    }

    public void setTrace_code(String trace_code) {
        this.trace_code = trace_code;
    }

    public String getSerial_code() {
        return serial_code;
    }

    public void setSerial_code(String serial_code) {
        this.serial_code = serial_code;
    }

}
