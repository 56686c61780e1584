/*
 * Result bean holding one image url string under the field xaincheng_url.
 */
package com.tencent.liteav.lyhy.common.http.resultBean;

public class QianDaoImage {
    private String xaincheng_url;

    public String getXaincheng_url() {
        return xaincheng_url;
    }

    public void setXaincheng_url(String xaincheng_url) {
        this.xaincheng_url = xaincheng_url;
    }
}
