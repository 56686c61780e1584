package com.lorbera.klnmy.activity;

import android.text.TextUtils;

import com.lorbera.klnmy.R;
import com.lorbera.klnmy.utils.ShareUtil;

import org.json.JSONObject;

/**
 * A news article (extra "id"): opened from the home and news lists, the search, notices and links.
 */
public class C01_FarmNewsItemDetailActivity extends InfoDetailActivity {

    static final String URL_DETAIL = "ArticleService/API_getArticleDetails";

    @Override
    protected String detailPath() {
        return URL_DETAIL;
    }

    @Override
    protected String screenTitle() {
        return getString(R.string.detail_news_title);
    }

    @Override
    protected String collectionType() {
        return "6";
    }

    @Override
    protected String shareType() {
        return "1";
    }

    @Override
    protected String shareUrl() {
        return ShareUtil.farmArticleShare(id);
    }

    @Override
    protected void showInfo(JSONObject info) {
        super.showInfo(info);
        String source = info.optString("source");
        text_info.setText((TextUtils.isEmpty(source) ? "" : source + "  ") + info.optString("create_time")
                + "  " + getString(R.string.detail_read_num, info.optString("read_num", "0")));
    }
}
