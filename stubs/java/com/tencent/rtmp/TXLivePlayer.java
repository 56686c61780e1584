/*
 * Stand-in for the Tencent LiteAV SDK, written for this project: startPlay checks the licence,
 * which never passes here (see TXLiveBase), so it returns ERR_LICENCE_CHECK_FAIL and reports it to
 * the play listener on the main looper; the view stays a black surface.
 */
package com.tencent.rtmp;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.tencent.rtmp.ui.TXCloudVideoView;

public class TXLivePlayer {
    public static final int PLAY_TYPE_LIVE_RTMP = 0;
    public static final int PLAY_TYPE_LIVE_FLV = 1;
    public static final int PLAY_TYPE_LIVE_RTMP_ACC = 5;

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private ITXLivePlayListener listener;
    private TXCloudVideoView view;

    public TXLivePlayer(Context context) {
        this.context = context;
    }

    public void setPlayerView(TXCloudVideoView view) {
        this.view = view;
    }

    public void setPlayListener(ITXLivePlayListener listener) {
        this.listener = listener;
    }

    public int startPlay(String url, int type) {
        if (!TXLiveBase.getInstance().hasValidLicence()) {
            final String reason = TXLiveBase.getInstance().getLicenceInfo(context);
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        Bundle param = new Bundle();
                        param.putString(TXLiveConstants.EVT_DESCRIPTION, "licence check failed: " + reason);
                        listener.onPlayEvent(TXLiveConstants.ERR_LICENCE_CHECK_FAIL, param);
                    }
                }
            });
            return TXLiveConstants.ERR_LICENCE_CHECK_FAIL;
        }
        return 0;
    }

    public int stopPlay(boolean clearLastFrame) {
        return 0;
    }

    public boolean isPlaying() {
        return false;
    }
}
