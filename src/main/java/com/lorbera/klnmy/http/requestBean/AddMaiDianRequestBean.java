/*
 * Bundles five strings, info_from, phone, supCode, dicCode and keyword, into a mutable bean; each
 * getter returns exactly what its setter last stored, and a field never set stays null.
 */
package com.lorbera.klnmy.http.requestBean;

public class AddMaiDianRequestBean {
    private String info_from;
    private String phone;
    /**
     * Under JavaBeans naming the property taken from these accessors is supCode, in camelCase,
     * while the first field keeps its underscore as info_from.
     */
    private String supCode;
    private String dicCode;
    private String keyword;

    public String getInfo_from() {
        return info_from;
    }

    public void setInfo_from(String info_from) {
        this.info_from = info_from;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getSupCode() {
        return supCode;
    }

    public void setSupCode(String supCode) {
        this.supCode = supCode;
    }

    public String getDicCode() {
        return dicCode;
    }

    public void setDicCode(String dicCode) {
        this.dicCode = dicCode;
    }

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }
}
