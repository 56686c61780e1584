package com.tencent.liteav.debug.http;

import android.util.Log;

import java.io.IOException;

/**
 * 实现请求后回调结果接口
 *
 */
public abstract class HttpCallbackListener {

    /**
     * 服务器响应结果
     *
     * @param response 接口返回的数据
     */
    public abstract void onFinish(String response);

    /**
     * 请求错误返回
     *
     * @param e 错误信息
     */
    public void onError(Exception e) {
        // Only IOException and its subclasses, ServerException included, are logged by default;
        // any other exception is dropped unless a subclass overrides this.
        if (e instanceof IOException) {
            Log.e("网络错误", e.getMessage());
        }
    }

}
