package com.lorbera.klnmy.activity;

import org.json.JSONObject;

/**
 * 我的出售: my sell and rent posts (from the my tab); a row opens C01_SellDetailActivity, or
 * C01_RentDetailActivity for a rent post.
 */
public class E01_MySellActivity extends TradeListActivity {

    static final String URL_LIST = "SaleService/API_getMySaleList";

    @Override
    protected String listPath() {
        return URL_LIST;
    }

    @Override
    protected String screenTitle() {
        return "我的出售";
    }

    @Override
    protected String publishText() {
        return "发布出售";
    }

    @Override
    protected Class<?> publishActivity() {
        return PubilcSellActivity.class;
    }

    @Override
    protected Class<?> detailActivity(JSONObject post) {
        return "rent".equals(post.optString("kind")) ? C01_RentDetailActivity.class : C01_SellDetailActivity.class;
    }
}
