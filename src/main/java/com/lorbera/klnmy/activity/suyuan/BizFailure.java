/*
 * This unchecked exception is thrown by doExecute implementations and reported by
 * FileTransferProgressTask through onExecuteFailure.
 */
package com.lorbera.klnmy.activity.suyuan;

public class BizFailure extends RuntimeException {

    public BizFailure() {
        super();
    }

    public BizFailure(String detailedMessage) {
        super(detailedMessage);
    }
}
