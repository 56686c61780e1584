package com.lorbera.klnmy.photopicker.intent;

import android.content.Context;

/**
 * Intent for the full-screen photo preview (the one preview screen serves the app and the meeting
 * module): setPhotoPaths, setCurrentItem, setLocalPreview, setNeedDelete.
 */
public class PhotoPreviewIntent extends com.tencent.liteav.lyhy.common.photopicker.intent.PhotoPreviewIntent {

    public PhotoPreviewIntent(Context packageContext) {
        super(packageContext);
    }
}
