package com.lorbera.klnmy.activity.suyuan;

/**
 * Thrown when an operation took longer than it was allowed to.
 */
public class OperationTimeOutException extends LYException {

    public OperationTimeOutException() {
        super();
    }

    public OperationTimeOutException(String detailMessage) {
        super(detailMessage);
    }

    public OperationTimeOutException(Throwable cause) {
        super(cause);
    }
}
