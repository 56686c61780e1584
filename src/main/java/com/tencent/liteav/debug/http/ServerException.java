/*
 * IOException subtype holding only a message, so HttpCallbackListener.onError logs it.
 */
package com.tencent.liteav.debug.http;

import java.io.IOException;

public class ServerException extends IOException {

    public ServerException(String detailMessage) {
        super(detailMessage);
    }

}
