/*
 * Holds one set of device readings (water use, air temperature and humidity, soil temperature,
 * humidity, pH and EC, light and wind speed) plus an id, each as a String behind a plain getter
 * and setter. No value is parsed, checked or converted, so units and format are whatever the
 * filler supplies, and a field stays null until it is set.
 */
package com.lorbera.klnmy.activity.suyuan;

public class SheBei {
    private String id;
    private String yongshuiliang;//用水量
    private String kqwd;//空气温度
    private String kqsd;//空气湿度
    private String trwd;//土壤温度
    private String trsd;//土壤湿度
    private String gz;//光照
    private String fs;//风速

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getYongshuiliang() {
        return yongshuiliang;
    }

    public void setYongshuiliang(String yongshuiliang) {
        this.yongshuiliang = yongshuiliang;
    }

    public String getKqwd() {
        return kqwd;
    }

    public void setKqwd(String kqwd) {
        this.kqwd = kqwd;
    }

    public String getKqsd() {
        return kqsd;
    }

    public void setKqsd(String kqsd) {
        this.kqsd = kqsd;
    }

    public String getTrwd() {
        return trwd;
    }

    public void setTrwd(String trwd) {
        this.trwd = trwd;
    }

    public String getTrsd() {
        return trsd;
    }

    public void setTrsd(String trsd) {
        this.trsd = trsd;
    }

    public String getGz() {
        return gz;
    }

    public void setGz(String gz) {
        this.gz = gz;
    }

    public String getFs() {
        return fs;
    }

    public void setFs(String fs) {
        this.fs = fs;
    }

    public String getTrph() {
        return trph;
    }

    public void setTrph(String trph) {
        this.trph = trph;
    }

    public String getTrec() {
        return trec;
    }

    public void setTrec(String trec) {
        this.trec = trec;
    }

    /**
     * trph and trec are declared after their accessors; in Java a field's position does not affect
     * its use, so they behave like the other fields.
     */
    private String trph;//土壤PH
    private String trec;//土壤EC
}
