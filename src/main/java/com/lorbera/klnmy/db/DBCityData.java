package com.lorbera.klnmy.db;

import org.litepal.crud.DataSupport;

/**
 * A city row of the local area table (LitePal), under its province (provinceid); also the shape
 * of the service's city list. The area pickers show its name.
 */
public class DBCityData extends DataSupport {

    private String cityid;
    private String name;
    private String provinceid;

    public DBCityData() {
    }

    public DBCityData(String cityid, String name, String provinceid) {
        this.cityid = cityid;
        this.name = name;
        this.provinceid = provinceid;
    }

    public String getCityid() {
        return cityid;
    }

    public void setCityid(String cityid) {
        this.cityid = cityid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getProvinceid() {
        return provinceid;
    }

    public void setProvinceid(String provinceid) {
        this.provinceid = provinceid;
    }

    /** The text a picker shows for this row. */
    @Override
    public String toString() {
        return name;
    }
}
