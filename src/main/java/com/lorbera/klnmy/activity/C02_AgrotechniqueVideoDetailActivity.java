package com.lorbera.klnmy.activity;

import android.os.Bundle;
import android.text.TextUtils;

import com.lorbera.klnmy.R;
import com.lorbera.klnmy.utils.ShareUtil;
import com.lorbera.klnmy.view.MyJzVideoPlayer;

import org.json.JSONObject;

import cn.jzvd.JZVideoPlayer;

/**
 * A farming video (extras "id", and "url", "cycle", "cyclename" when the caller has them): the
 * player, its title and what it teaches. From the video page, the home tab, the search, notices
 * and links.
 */
public class C02_AgrotechniqueVideoDetailActivity extends InfoDetailActivity {

    static final String URL_DETAIL = "ArticleService/API_getFarmVideoDetails";

    MyJzVideoPlayer videoplayer;
    boolean playerSet;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        videoplayer = (MyJzVideoPlayer) findViewById(R.id.videoplayer);
        setUpPlayer(getIntent().getStringExtra("url"), "");
    }

    @Override
    protected int layoutId() {
        return R.layout.info_detail_video;
    }

    void setUpPlayer(String url, String title) {
        if (!playerSet && !TextUtils.isEmpty(url)) {
            videoplayer.setUp(url, JZVideoPlayer.SCREEN_WINDOW_NORMAL, title);
            playerSet = true;
        }
    }

    @Override
    protected String detailPath() {
        return URL_DETAIL;
    }

    @Override
    protected String screenTitle() {
        return getString(R.string.detail_video_title);
    }

    @Override
    protected String collectionType() {
        return "8";
    }

    @Override
    protected String shareType() {
        return "9";
    }

    @Override
    protected String shareUrl() {
        return ShareUtil.mosaicUrl("farmvideo-all", id);
    }

    @Override
    protected void showInfo(JSONObject info) {
        title.setText(info.optString("title"));
        content.setText(info.optString("content"));
        img_title.setVisibility(android.view.View.GONE);
        String cycle = info.optString("cycleName", getIntent().getStringExtra("cyclename"));
        text_info.setText((TextUtils.isEmpty(cycle) ? "" : cycle + "  ") + info.optString("create_time")
                + "  " + getString(R.string.detail_play_num, info.optString("read_num", "0")));
        setUpPlayer(info.optString("videoUrl"), info.optString("title"));
    }

    @Override
    public void onBackPressed() {
        if (JZVideoPlayer.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        JZVideoPlayer.releaseAllVideos();
    }
}
