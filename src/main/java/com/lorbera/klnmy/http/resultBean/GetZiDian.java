package com.lorbera.klnmy.http.resultBean;

/**
 * One entry of the crop dictionary (DictionaryService/API_getCropAll1): a crop class, or a crop under the class sup_code.
 */
public class GetZiDian {
    private String code;
    private String name;
    private String sup_code;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSup_code() {
        return sup_code;
    }

    public void setSup_code(String sup_code) {
        this.sup_code = sup_code;
    }
}
