/*
 * Stand-in for AndroidQuery's AjaxStatus (BeeFramework copy), written for this project (the
 * library is not served here): the HTTP status and message of a finished request, handed to
 * BusinessResponse.OnMessageResponse.
 */
package com.external.androidquery.callback;

public class AjaxStatus {

    private final int code;
    private final String message;

    public AjaxStatus(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
