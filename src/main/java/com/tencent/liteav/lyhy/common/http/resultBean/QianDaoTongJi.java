/*
 * Result bean grouping an id, a CanHuiRen object and two lists of QianDaoImage entries. Every
 * getter hands back the stored reference itself.
 */
package com.tencent.liteav.lyhy.common.http.resultBean;

import java.util.List;

public class QianDaoTongJi {
    private String id;
    private CanHuiRen canHuiRen;
    /**
     * Both lists share the QianDaoImage element type and stay null until set, so callers must
     * check for null before iterating.
     */
    private List<QianDaoImage> huiyixianchangList;
    private List<QianDaoImage> qiandaoboList;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public CanHuiRen getCanHuiRen() {
        return canHuiRen;
    }

    public void setCanHuiRen(CanHuiRen canHuiRen) {
        this.canHuiRen = canHuiRen;
    }

    /**
     * Returns the stored list itself, not a copy, so changes made by the caller show up in this
     * object.
     */
    public List<QianDaoImage> getHuiyixianchangList() {
        return huiyixianchangList;
    }

    public void setHuiyixianchangList(List<QianDaoImage> huiyixianchangList) {
        this.huiyixianchangList = huiyixianchangList;
    }

    public List<QianDaoImage> getQiandaoboList() {
        return qiandaoboList;
    }

    public void setQiandaoboList(List<QianDaoImage> qiandaoboList) {
        this.qiandaoboList = qiandaoboList;
    }
}
