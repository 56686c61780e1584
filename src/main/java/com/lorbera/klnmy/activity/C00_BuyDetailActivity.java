package com.lorbera.klnmy.activity;

import android.content.Intent;

/**
 * Detail of a buy post (求购), from PriceService; my own opens E02_EditBuyActivity to edit. Opened
 * by the push-notice rows (type 1), links (type 3) and my buy list.
 */
public class C00_BuyDetailActivity extends TradeDetailActivity {

    static final String URL_DETAIL = "PriceService/API_getBuyDetails";

    @Override
    protected String detailPath() {
        return URL_DETAIL;
    }

    @Override
    protected String screenTitle() {
        return "求购详情";
    }

    @Override
    protected String collectionType() {
        return "1";
    }

    @Override
    protected String shareType() {
        return "3";
    }

    @Override
    protected Intent editIntent() {
        return new Intent(this, E02_EditBuyActivity.class);
    }
}
