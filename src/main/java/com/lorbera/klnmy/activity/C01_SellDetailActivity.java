package com.lorbera.klnmy.activity;

import android.content.Intent;

/**
 * Detail of a sell post (出售), from SaleService; my own opens E02_EditSellActivity to edit. Opened
 * by the push-notice rows (type 2), links (type 4) and my sell list.
 */
public class C01_SellDetailActivity extends TradeDetailActivity {

    static final String URL_DETAIL = "SaleService/API_getSaleDetails";

    @Override
    protected String detailPath() {
        return URL_DETAIL;
    }

    @Override
    protected String screenTitle() {
        return "出售详情";
    }

    @Override
    protected String collectionType() {
        return "2";
    }

    @Override
    protected String shareType() {
        return "4";
    }

    @Override
    protected Intent editIntent() {
        return new Intent(this, E02_EditSellActivity.class);
    }
}
