package com.lorbera.klnmy.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.lorbera.klnmy.AppUtils;
import com.lorbera.klnmy.R;

import org.json.JSONObject;

import java.util.Map;

/**
 * 找帮手: a find-helper post (work types from HELP_TYPE, the wage as price, how many helpers),
 * sent to HelpService. Started from the publish menu (request 81); with an "id" extra it edits
 * that post of mine (from C01_FindHelperDetailActivity).
 */
public class PublishFindFriendActivity extends TradePublishActivity {

    static final String URL_PUBLISH = "HelpService/API_publishHelpInfo";
    static final String URL_MODIFY = "HelpService/API_modifyHelpInfo";

    TextView text_count;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (text_title.getText().length() == 0) {
            text_title.setText("找帮手");
        }
    }

    @Override
    void initView() {
        super.initView();
        text_count = (TextView) findViewById(R.id.text_count);
        findViewById(R.id.text_count_jian).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int count = count();
                if (count > 1) {
                    text_count.setText(String.valueOf(count - 1));
                }
            }
        });
        findViewById(R.id.text_count_add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                text_count.setText(String.valueOf(count() + 1));
            }
        });
    }

    int count() {
        try {
            return Integer.parseInt(text_count.getText().toString());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    @Override
    protected String addFields(Map<String, Object> post) {
        post.put("people_num", String.valueOf(count()));
        return null;
    }

    @Override
    protected void fillFields(JSONObject post) {
        text_count.setText(post.optString("people_num", "1"));
    }

    @Override
    protected String kind() {
        return "findhelp";
    }

    @Override
    protected int layoutId() {
        return R.layout.publish_findhelp;
    }

    @Override
    protected String typeCode() {
        return "HELP_TYPE";
    }

    @Override
    protected String publishPath() {
        return URL_PUBLISH;
    }

    @Override
    protected String modifyPath() {
        return URL_MODIFY;
    }

    @Override
    protected String detailPath() {
        return C01_FindHelperDetailActivity.URL_DETAIL;
    }

    @Override
    protected String maiDianCode() {
        return AppUtils.FABU_BANGSHOU_MAIDIAN;
    }
}
