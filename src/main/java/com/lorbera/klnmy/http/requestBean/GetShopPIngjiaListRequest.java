package com.lorbera.klnmy.http.requestBean;

/**
 * One page of the reviews of a good.
 */
public class GetShopPIngjiaListRequest {
    private String page;
    private String sum;
    private String shopId;

    public String getPage() {
        return page;
    }

    public void setPage(String page) {
        this.page = page;
    }

    public String getSum() {
        return sum;
    }

    public void setSum(String sum) {
        this.sum = sum;
    }

    public String getShopId() {
        return shopId;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }
}
