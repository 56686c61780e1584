package com.lorbera.klnmy.activity;

import android.text.TextUtils;

import com.lorbera.klnmy.R;
import com.lorbera.klnmy.utils.ShareUtil;

import org.json.JSONObject;

/**
 * A farming-technique article (extras "id", "cycle"): from the search, notices and links.
 */
public class C02_AgrotechniqueArticleDetailActivity extends InfoDetailActivity {

    static final String URL_DETAIL = "ArticleService/API_getFarmArticleDetails";

    @Override
    protected String detailPath() {
        return URL_DETAIL;
    }

    @Override
    protected String screenTitle() {
        return getString(R.string.detail_farm_article_title);
    }

    @Override
    protected String collectionType() {
        return "7";
    }

    @Override
    protected String shareType() {
        return "8";
    }

    @Override
    protected String shareUrl() {
        return ShareUtil.articleShare(id);
    }

    @Override
    protected void showInfo(JSONObject info) {
        super.showInfo(info);
        String cycle = info.optString("cycleName");
        text_info.setText((TextUtils.isEmpty(cycle) ? "" : cycle + "  ") + info.optString("create_time"));
    }
}
