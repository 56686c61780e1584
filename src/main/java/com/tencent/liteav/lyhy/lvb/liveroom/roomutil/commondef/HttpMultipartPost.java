package com.tencent.liteav.lyhy.lvb.liveroom.roomutil.commondef;

import android.content.Context;

/**
 * The meeting module's name for the multipart upload; the app's HttpMultipartPost does the work.
 */
public abstract class HttpMultipartPost extends com.lorbera.klnmy.http.HttpMultipartPost {

    public HttpMultipartPost(Context context, String url) {
        super(context, url);
    }
}
