/*
 * Stand-in for the Umeng share SDK, written for this project: share() logs what would be shared
 * and where, then calls back onStart and onResult on the main looper (onError when no platform
 * or content was given).
 */
package com.umeng.socialize;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;

public class ShareAction {
    private final Activity activity;
    private UMWeb web;
    private UMShareListener listener;
    private SHARE_MEDIA platform;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction withMedia(UMWeb web) {
        this.web = web;
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        this.listener = listener;
        return this;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public void share() {
        final SHARE_MEDIA target = platform;
        final UMWeb content = web;
        final UMShareListener callback = listener;
        Log.i("ShareAction", "share to " + target + " from " + activity.getClass().getSimpleName() + ": " + content);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (callback == null) {
                    return;
                }
                callback.onStart(target);
                if (target == null || content == null) {
                    callback.onError(target, new IllegalStateException("nothing to share or no platform"));
                } else {
                    callback.onResult(target);
                }
            }
        });
    }
}
