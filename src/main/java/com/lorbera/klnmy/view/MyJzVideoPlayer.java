package com.lorbera.klnmy.view;

import android.content.Context;
import android.util.AttributeSet;

import cn.jzvd.JZVideoPlayerStandard;

/**
 * The inline video player of the video lists (the standard JiaoZi player).
 */
public class MyJzVideoPlayer extends JZVideoPlayerStandard {

    public MyJzVideoPlayer(Context context) {
        super(context);
    }

    public MyJzVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
