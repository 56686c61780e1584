/*
 * Receives either a parsed result or a failure for a Retrofit call.
 */
package com.tencent.liteav.lyhy.common.http;

import retrofit2.Call;

public interface OnHttpResultListener<T> {
    void onResponse(Call<T> call, T response);

    void onFailure(Call<T> call, Throwable t);
}
