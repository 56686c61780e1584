package com.lorbera.klnmy.activity;

import org.json.JSONObject;

/**
 * 我的找帮手: my find-helper posts (from the my tab); a row opens C01_FindHelperDetailActivity.
 */
public class E01_FindHelpActivity extends TradeListActivity {

    static final String URL_LIST = "HelpService/API_getMyHelpList";

    @Override
    protected String listPath() {
        return URL_LIST;
    }

    @Override
    protected String screenTitle() {
        return "我的找帮手";
    }

    @Override
    protected String publishText() {
        return "发布找帮手";
    }

    @Override
    protected Class<?> publishActivity() {
        return PublishFindFriendActivity.class;
    }

    @Override
    protected Class<?> detailActivity(JSONObject post) {
        return C01_FindHelperDetailActivity.class;
    }
}
