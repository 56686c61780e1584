package com.lorbera.klnmy.activity;

import android.content.Intent;

/**
 * Detail of a rent post (出租), kept by SaleService with the sell posts; my own opens
 * E02_EditSellActivity to edit. Opened by the push-notice rows (type 3), links (type 5) and my
 * sell list.
 */
public class C01_RentDetailActivity extends TradeDetailActivity {

    static final String URL_DETAIL = "SaleService/API_getSaleDetails";

    @Override
    protected String detailPath() {
        return URL_DETAIL;
    }

    @Override
    protected String screenTitle() {
        return "出租详情";
    }

    @Override
    protected String collectionType() {
        return "3";
    }

    @Override
    protected String shareType() {
        return "5";
    }

    @Override
    protected Intent editIntent() {
        return new Intent(this, E02_EditSellActivity.class);
    }
}
