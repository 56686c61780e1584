package com.lorbera.klnmy.http.requestBean;

/**
 * One page of prize records of a wheel (DialService/getMyPrizeAll).
 */
public class ZhongJiangJiLuRequestBean {
    private String info_from;
    private String dialid;
    private String phone;
    private String page;
    private String sum;

    public String getInfo_from() {
        return info_from;
    }

    public void setInfo_from(String info_from) {
        this.info_from = info_from;
    }

    public String getDialid() {
        return dialid;
    }

    public void setDialid(String dialid) {
        this.dialid = dialid;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getPage() {
        return page;
    }

    public void setPage(String page) {
        this.page = page;
    }

    public String getSum() {
        return sum;
    }

    public void setSum(String sum) {
        this.sum = sum;
    }
}
