package com.tencent.liteav.lyhy.common.photopicker;

import java.io.Serializable;

/**
 * 选图时的过滤条件：最小宽高与最小文件大小（字节），不满足的图片不列出。
 */
public class ImageConfig implements Serializable {
    public int minWidth;
    public int minHeight;
    public long minSize;
}
