package com.lorbera.klnmy.activity;

import android.text.TextUtils;

import com.lorbera.klnmy.R;
import com.lorbera.klnmy.utils.ShareUtil;

import org.json.JSONObject;

/**
 * An entry of the diagnosis library (extras "id", "title", "cycle"): the disease or pest, its
 * symptoms, cause and prevention. From the search, notices and links.
 */
public class C03_DiagmpsticLibDetailActivity extends InfoDetailActivity {

    static final String URL_DETAIL = "DiagnoseService/API_getDiagnoseDetails";

    @Override
    protected String detailPath() {
        return URL_DETAIL;
    }

    @Override
    protected String screenTitle() {
        String title = getIntent().getStringExtra("title");
        return TextUtils.isEmpty(title) ? getString(R.string.detail_diagnose_title) : title;
    }

    @Override
    protected String collectionType() {
        return "9";
    }

    @Override
    protected String shareType() {
        return "7";
    }

    @Override
    protected String shareUrl() {
        String cycle = info == null ? getIntent().getStringExtra("cycle") : info.optString("cycle");
        return ShareUtil.mosaicUrl1("diagnose-all", id, cycle, title.getText().toString());
    }

    @Override
    protected String shareImage() {
        return info == null ? "" : info.optString("img_url");
    }

    @Override
    protected void showInfo(JSONObject info) {
        title.setText(info.optString("name"));
        text_info.setText(info.optString("crop_name"));
        content.setText(getString(R.string.detail_diagnose_text, info.optString("symptom"),
                info.optString("cause"), info.optString("prevention")));
        showPicture(info.optString("img_url"));
    }
}
