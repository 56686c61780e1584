/*
 * Plays one video in a JZVideoPlayerStandard. The video URL and a start position in milliseconds
 * come from the intent extras VIDEO_URL and PROGRESS, and playback starts at once. The activity
 * releases every player when it pauses, and it lets the player library handle the back key before
 * the activity does.
 */
package com.lorbera.klnmy.activity.suyuan;

import android.app.Activity;
import android.content.Context;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.jzvd.JZVideoPlayer;
import cn.jzvd.JZVideoPlayerStandard;

import com.lorbera.klnmy.R;

public class VideoDetailActivity extends Activity {
    public static final String VIDEO_URL = "videoUrl";
    public static final String PROGRESS = "progress";
    JZVideoPlayerStandard mVideoPlayer;
    private long mProgress;
    private String mVideoUrl;
    private SensorManager mSensorManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_video);
        mVideoPlayer = (JZVideoPlayerStandard) findViewById(R.id.video_player);
        // A missing PROGRESS extra defaults to 0, so playback starts from the beginning.
        mProgress = getIntent().getLongExtra(PROGRESS, 0);
        mVideoUrl = getIntent().getStringExtra(VIDEO_URL);
        mSensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        ((TextView) findViewById(R.id.title_tv)).setText("视频播放");
        // 隐藏标题
        mVideoPlayer.titleTextView.setVisibility(View.GONE);
        // With a null or empty URL the player is never set up, and the screen shows only the
        // title.
        if (!TextUtils.isEmpty(mVideoUrl)) {
            mVideoPlayer.setUp(mVideoUrl,
                    0, "");
            // The position is set before startVideo so the player seeks to it as soon as it is
            // ready, instead of starting at 0.
            mVideoPlayer.seekToInAdvance = mProgress;
            mVideoPlayer.startVideo();
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        JZVideoPlayer.releaseAllVideos();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onBackPressed() {
        // backPress returns true when the player library handled the key itself, and then the
        // activity must not close.
        if (JZVideoPlayer.backPress()) {
            return;
        }
        super.onBackPressed();
    }
}
