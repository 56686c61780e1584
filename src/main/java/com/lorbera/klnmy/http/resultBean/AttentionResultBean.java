package com.lorbera.klnmy.http.resultBean;

/**
 * A topic a user can follow; select marks it picked on the screen.
 */
public class AttentionResultBean {
    private String code;
    private String dic_name;
    private boolean select;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getDic_name() {
        return dic_name;
    }

    public void setDic_name(String dic_name) {
        this.dic_name = dic_name;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
