/*
 * Unchecked exception with optional message and cause, so throwing it needs no throws clause or
 * catch.
 */
package com.jm.android.jumeisdk.exception;

/**
 * 应用中自定义的空指针异常
 */
public class JMBaseNullPointerException extends RuntimeException {
	public JMBaseNullPointerException() {
		super();
	}

	public JMBaseNullPointerException(String message) {
		super(message);
	}

	public JMBaseNullPointerException(String message, Throwable cause) {
		super(message, cause);
	}

}
