package com.lorbera.klnmy.http.resultBean;

/**
 * A variety of a crop; isedite "0" means not the user's own; select marks it picked on the screen.
 */
public class GetVarietyResultBean {
    private String id;
    private String dicCode;
    private String dicName;
    private String isedite;
    private boolean select;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getDicCode() {
        return dicCode;
    }

    public void setDicCode(String dicCode) {
        this.dicCode = dicCode;
    }

    public String getDicName() {
        return dicName;
    }

    public void setDicName(String dicName) {
        this.dicName = dicName;
    }

    public String getIsedite() {
        return isedite;
    }

    public void setIsedite(String isedite) {
        this.isedite = isedite;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
