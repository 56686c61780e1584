/*
 * Mutable holder for two strings, info_from and crop_code.
 */
package com.lorbera.klnmy.http.requestBean;

public class CropProblemRequestBean {
    /**
     * Package-private, like crop_code, so code in the same package can read or assign it directly
     * and skip the accessors.
     */
    String info_from;

    public String getInfo_from() {
        return info_from;
    }

    public void setInfo_from(String info_from) {
        this.info_from = info_from;
    }

    String crop_code;

    public String getCrop_code() {
        return crop_code;
    }

    public void setCrop_code(String crop_code) {
        this.crop_code = crop_code;
    }
}
