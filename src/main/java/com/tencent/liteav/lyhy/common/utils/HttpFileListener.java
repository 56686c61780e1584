/*
 * Callback interface for a file save, reporting integer progress, failure with the file and
 * exception, success with the file, and the end of processing.
 */
package com.tencent.liteav.lyhy.common.utils;

import java.io.File;

/**
 * 文件下载回调接口
 *
 */
public interface HttpFileListener {
    public void onProgressUpdate(int progress);

    public void onSaveFailed(File saveFile, Exception e);

    public void onSaveSuccess(File saveFile);

    public void onProcessEnd();

}
