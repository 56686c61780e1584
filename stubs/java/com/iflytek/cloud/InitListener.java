/* Stand-in for the iFlytek speech SDK, written for this project: hears the engine start-up code. */
package com.iflytek.cloud;

public interface InitListener {
    void onInit(int code);
}
