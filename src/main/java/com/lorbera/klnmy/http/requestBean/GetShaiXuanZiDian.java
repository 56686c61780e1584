/*
 * Mutable bean of four strings, type_code, sup_code, all_code and by_code, each with a getter and
 * setter and null until set. It has the three fields of GetZiDianRequest plus by_code, and it has
 * no info_from field.
 */
package com.lorbera.klnmy.http.requestBean;

public class GetShaiXuanZiDian {
    private String type_code;
    private String sup_code;
    private String all_code;
    private String by_code;

    public String getType_code() {
        return type_code;
    }

    public void setType_code(String type_code) {
        this.type_code = type_code;
    }

    public String getSup_code() {
        return sup_code;
    }

    public void setSup_code(String sup_code) {
        this.sup_code = sup_code;
    }

    public String getAll_code() {
        return all_code;
    }

    public void setAll_code(String all_code) {
        this.all_code = all_code;
    }

    public String getBy_code() {
        return by_code;
    }

    public void setBy_code(String by_code) {
        this.by_code = by_code;
    }
}
