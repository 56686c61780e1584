/*
 * Checked exception offering the usual constructors: none, a cause, or a message.
 */
package com.lorbera.klnmy.activity.suyuan;

public class LYException extends Exception{

    public LYException() {
	}

	public LYException(Throwable cause) {
		super(cause);
	}

	public LYException(String message) {
		super(message);
	}
}
