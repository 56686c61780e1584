/*
 * Result bean holding one image url string under the field qiandaoben_url.
 */
package com.tencent.liteav.lyhy.common.http.resultBean;

public class QianDaoBuImage {
    private String qiandaoben_url;

    public String getQiandaoben_url() {
        return qiandaoben_url;
    }

    public void setQiandaoben_url(String qiandaoben_url) {
        this.qiandaoben_url = qiandaoben_url;
    }
}
