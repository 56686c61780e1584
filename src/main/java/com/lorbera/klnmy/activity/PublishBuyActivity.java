package com.lorbera.klnmy.activity;

import android.os.Bundle;

import com.lorbera.klnmy.AppUtils;
import com.lorbera.klnmy.R;

/**
 * 发布求购: a buy post (types from BUY_TYPE), sent to PriceService. Started from the publish
 * menu (request 83); E02_EditBuyActivity edits a published one.
 */
public class PublishBuyActivity extends TradePublishActivity {

    static final String URL_PUBLISH = "PriceService/API_publishBuyInfo";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        text_title.setText("发布求购");
    }

    @Override
    protected String kind() {
        return "buy";
    }

    @Override
    protected int layoutId() {
        return R.layout.publish_buy;
    }

    @Override
    protected String typeCode() {
        return "BUY_TYPE";
    }

    @Override
    protected String publishPath() {
        return URL_PUBLISH;
    }

    @Override
    protected String maiDianCode() {
        return AppUtils.FABU_BUY_MAIDIAN;
    }
}
