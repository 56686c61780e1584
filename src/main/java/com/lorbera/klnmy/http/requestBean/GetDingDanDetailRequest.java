package com.lorbera.klnmy.http.requestBean;

/**
 * The orders of one good.
 */
public class GetDingDanDetailRequest {
    private String shopId;

    public String getShopId() {
        return shopId;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }
}
