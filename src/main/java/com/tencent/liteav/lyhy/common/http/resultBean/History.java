/*
 * Result bean for one history row: string fields for name, host name, start time, id, count and
 * description, plus three int flags, all reached through plain accessors with no checks.
 */
package com.tencent.liteav.lyhy.common.http.resultBean;

public class History {
    private String name;
    private String zhuchiren_name;
    private String start_time;
    /**
     * status, qiandao and qiandao_state are primitive ints, so an unset value reads as 0 rather
     * than null.
     */
    private int status;
    private int qiandao;
    private String huiyi_id;
    private int qiandao_state;
    /**
     * Held as a String, unlike the int flags, so any arithmetic on it needs parsing first, and a
     * null or non-numeric value must be handled there.
     */
    private String canhui_count;//累计参会
    private String miaoshu;

    public String getMiaoshu() {
        return miaoshu;
    }

    public void setMiaoshu(String miaoshu) {
        this.miaoshu = miaoshu;
    }

    public String getCanhui_count() {
        return canhui_count;
    }

    public void setCanhui_count(String canhui_count) {
        this.canhui_count = canhui_count;
    }

    public int getQiandao_state() {
        return qiandao_state;
    }

    public void setQiandao_state(int qiandao_state) {
        this.qiandao_state = qiandao_state;
    }

    public String getHuiyi_id() {
        return huiyi_id;
    }

    public void setHuiyi_id(String huiyi_id) {
        this.huiyi_id = huiyi_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getZhuchiren_name() {
        return zhuchiren_name;
    }

    public void setZhuchiren_name(String zhuchiren_name) {
        this.zhuchiren_name = zhuchiren_name;
    }

    public String getStart_time() {
        return start_time;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getQiandao() {
        return qiandao;
    }

    public void setQiandao(int qiandao) {
        this.qiandao = qiandao;
    }
}
