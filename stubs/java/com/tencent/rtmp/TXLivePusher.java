/*
 * Stand-in for the Tencent LiteAV SDK, written for this project: camera preview shows in the
 * given view as a black surface; startPusher checks the licence, which never passes here
 * (see TXLiveBase), so it returns ERR_LICENCE_CHECK_FAIL and reports it to the push listener on
 * the main looper.
 */
package com.tencent.rtmp;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.tencent.rtmp.ui.TXCloudVideoView;

public class TXLivePusher {

    public interface OnBGMNotify {
        void onBGMStart();

        void onBGMProgress(long progress, long duration);

        void onBGMComplete(int err);
    }

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private ITXLivePushListener listener;
    private TXCloudVideoView preview;
    private OnBGMNotify bgmNotify;

    public TXLivePusher(Context context) {
        this.context = context;
    }

    public void setPushListener(ITXLivePushListener listener) {
        this.listener = listener;
    }

    public void setBGMNofify(OnBGMNotify notify) {
        this.bgmNotify = notify;
    }

    public int startCameraPreview(TXCloudVideoView view) {
        preview = view;
        return 0;
    }

    public void stopCameraPreview(boolean clearLastFrame) {
        preview = null;
    }

    public int startPusher(String url) {
        if (!TXLiveBase.getInstance().hasValidLicence()) {
            final String reason = TXLiveBase.getInstance().getLicenceInfo(context);
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        Bundle param = new Bundle();
                        param.putString(TXLiveConstants.EVT_DESCRIPTION, "licence check failed: " + reason);
                        listener.onPushEvent(TXLiveConstants.ERR_LICENCE_CHECK_FAIL, param);
                    }
                }
            });
            return TXLiveConstants.ERR_LICENCE_CHECK_FAIL;
        }
        return 0;
    }

    public void stopPusher() {
    }

    public boolean isPushing() {
        return false;
    }
}
