package com.tencent.liteav.lyhy.lvb.liveroom.roomutil.commondef;

import android.app.Activity;

/**
 * 网页与本地交互的桥（页面里以 "JsObject" 调用）。会议模块的网页与主程序的网页用同一组接口，
 * 故直接沿用 com.lorbera.klnmy.model.JSObject。
 */
public class JSObject extends com.lorbera.klnmy.model.JSObject {

    public JSObject(Activity context) {
        super(context);
    }
}
