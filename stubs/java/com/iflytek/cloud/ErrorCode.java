/* Stand-in for the iFlytek speech SDK, written for this project: result codes. */
package com.iflytek.cloud;

public final class ErrorCode {
    public static final int SUCCESS = 0;
    /** The session heard no speech. */
    public static final int NO_SPEECH = 10118;

    private ErrorCode() {
    }
}
