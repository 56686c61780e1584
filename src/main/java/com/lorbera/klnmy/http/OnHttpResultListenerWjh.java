/*
 * Callback pair that receives either a call's response or the failure that ended it.
 */
package com.lorbera.klnmy.http;

import retrofit2.Call;

public interface OnHttpResultListenerWjh<T> {
    void onResponse(Call<T> call, T response);

    void onFailure(Call<T> call, Throwable t);
}
