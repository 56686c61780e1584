/*
 * Holds shopId, sum and page as strings in a mutable bean, each null until it is set.
 */
package com.lorbera.klnmy.http.requestBean;

public class GetDingDanListRequest {
    private String shopId;
    private String sum;
    /**
     * page is text, so a caller passes "2" rather than the number 2, and nothing here checks that
     * it holds digits.
     */
    private String page;

    public String getShopId() {
        return shopId;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    public String getSum() {
        return sum;
    }

    public void setSum(String sum) {
        this.sum = sum;
    }

    public String getPage() {
        return page;
    }

    public void setPage(String page) {
        this.page = page;
    }
}
