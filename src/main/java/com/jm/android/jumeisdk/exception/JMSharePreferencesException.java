/*
 * Checked exception with a message and optional cause, so every caller must catch or declare it.
 */
package com.jm.android.jumeisdk.exception;

/**
 * 数据Share存储异常
 */
public class JMSharePreferencesException extends Exception {
	public JMSharePreferencesException(String message) {
		super(message);
	}

	public JMSharePreferencesException(String message, Throwable cause) {
		super(message, cause);
	}
}
