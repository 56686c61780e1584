/* Stand-in for the Tencent IM SDK, written for this project: hears whether a request went through. */
package com.tencent.imsdk;

public interface TIMCallBack {
    void onError(int code, String desc);

    void onSuccess();
}
