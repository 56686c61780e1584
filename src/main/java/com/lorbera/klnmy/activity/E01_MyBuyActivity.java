package com.lorbera.klnmy.activity;

import org.json.JSONObject;

/**
 * 我的求购: my buy posts (from the my tab); a row opens C00_BuyDetailActivity.
 */
public class E01_MyBuyActivity extends TradeListActivity {

    static final String URL_LIST = "PriceService/API_getMyBuyList";

    @Override
    protected String listPath() {
        return URL_LIST;
    }

    @Override
    protected String screenTitle() {
        return "我的求购";
    }

    @Override
    protected String publishText() {
        return "发布求购";
    }

    @Override
    protected Class<?> publishActivity() {
        return PublishBuyActivity.class;
    }

    @Override
    protected Class<?> detailActivity(JSONObject post) {
        return C00_BuyDetailActivity.class;
    }
}
