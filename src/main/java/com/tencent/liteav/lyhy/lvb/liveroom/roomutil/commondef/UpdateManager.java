package com.tencent.liteav.lyhy.lvb.liveroom.roomutil.commondef;

/**
 * 应用更新助手。拍照上传的几个页面只声明了这个类型的字段，未调用任何方法。
 */
public class UpdateManager {
}
