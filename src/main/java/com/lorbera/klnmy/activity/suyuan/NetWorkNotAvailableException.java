/*
 * Subtype of LYException whose three constructors (none, message, cause) pass straight to the
 * superclass, so callers can catch this case separately.
 */
package com.lorbera.klnmy.activity.suyuan;

/**
 * 当网络不可用时抛出
 */
public class NetWorkNotAvailableException extends LYException {

    public NetWorkNotAvailableException() {
		super();
	}

	public NetWorkNotAvailableException(String detailMessage) {
		super(detailMessage);
	}
	public NetWorkNotAvailableException(Throwable cause) {
		super(cause);
	}
}
