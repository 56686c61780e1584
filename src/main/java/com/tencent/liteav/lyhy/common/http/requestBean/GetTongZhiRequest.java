package com.tencent.liteav.lyhy.common.http.requestBean;

/**
 * 通知列表请求，经 JsonUtil.toJson 按字段名序列化。
 */
public class GetTongZhiRequest {
    private String info_from;
    private String phone;
    private String count;
    private String page;

    public String getInfo_from() {
        return info_from;
    }

    public void setInfo_from(String info_from) {
        this.info_from = info_from;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public String getPage() {
        return page;
    }

    public void setPage(String page) {
        this.page = page;
    }
}
