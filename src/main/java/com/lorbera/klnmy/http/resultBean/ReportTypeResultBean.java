package com.lorbera.klnmy.http.resultBean;

/**
 * A kind of report; selected marks it picked on the screen.
 */
public class ReportTypeResultBean {
    private String dicCode;
    private String dicName;
    private boolean selected;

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

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
