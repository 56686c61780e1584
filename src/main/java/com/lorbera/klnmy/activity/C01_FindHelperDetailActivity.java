package com.lorbera.klnmy.activity;

import android.content.Intent;
import android.view.View;

import org.json.JSONObject;

/**
 * Detail of a find-helper post (找帮手) with how many helpers are wanted, from HelpService; my own
 * opens PublishFindFriendActivity to edit. Opened by the push-notice rows (type 4), links (type
 * 6) and my find-helper list.
 */
public class C01_FindHelperDetailActivity extends TradeDetailActivity {

    static final String URL_DETAIL = "HelpService/API_getHelpDetails";

    @Override
    protected String detailPath() {
        return URL_DETAIL;
    }

    @Override
    protected String screenTitle() {
        return "帮手详情";
    }

    @Override
    protected String collectionType() {
        return "4";
    }

    @Override
    protected String shareType() {
        return "6";
    }

    @Override
    protected Intent editIntent() {
        return new Intent(this, PublishFindFriendActivity.class);
    }

    @Override
    protected void showFields(JSONObject post) {
        text_extra.setVisibility(View.VISIBLE);
        text_extra.setText("需要人数：" + post.optString("people_num", "1") + "人");
    }
}
