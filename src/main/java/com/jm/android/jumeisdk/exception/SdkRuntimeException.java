/*
 * Unchecked SDK exception, created with or without a message.
 */
package com.jm.android.jumeisdk.exception;

public class SdkRuntimeException extends RuntimeException {

	public SdkRuntimeException() {
		super();
	}

	public SdkRuntimeException(String message) {
		super(message);
	}
}
