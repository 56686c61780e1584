/*
 * Wraps one string field with a getter and setter; the count stays text and is never parsed.
 */
package com.lorbera.klnmy.http.resultBean;

public class ShareNum {
    private String share_num;//分享次数

    public String getShare_num() {
        return share_num;
    }

    public void setShare_num(String share_num) {
        this.share_num = share_num;
    }


}
