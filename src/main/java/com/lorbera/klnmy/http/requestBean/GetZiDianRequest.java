/*
 * Mutable bean holding three strings, type_code, sup_code and all_code, with a getter and setter
 * each and only the default constructor. Every field is null until set; GetShaiXuanZiDian has
 * these same three plus by_code.
 */
package com.lorbera.klnmy.http.requestBean;

public class GetZiDianRequest {
    private String type_code;
    private String sup_code;
    private String all_code;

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
}
