package com.lorbera.klnmy.db;

import org.litepal.crud.DataSupport;

/**
 * A province row of the local area table (LitePal); also the shape of the service's province
 * list. The area pickers show its name.
 */
public class DBProvinceData extends DataSupport {

    private String provincialid;
    private String provincialname;

    public DBProvinceData() {
    }

    public DBProvinceData(String provincialid, String provincialname) {
        this.provincialid = provincialid;
        this.provincialname = provincialname;
    }

    public String getProvincialid() {
        return provincialid;
    }

    public void setProvincialid(String provincialid) {
        this.provincialid = provincialid;
    }

    public String getProvincialname() {
        return provincialname;
    }

    public void setProvincialname(String provincialname) {
        this.provincialname = provincialname;
    }

    /** The text a picker shows for this row. */
    @Override
    public String toString() {
        return provincialname;
    }
}
