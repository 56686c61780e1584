package com.lorbera.klnmy.http.requestBean;

/**
 * The review summary of a good.
 */
public class GetShopPIngjiaRequest {
    private String shopId;

    public String getShopId() {
        return shopId;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }
}
