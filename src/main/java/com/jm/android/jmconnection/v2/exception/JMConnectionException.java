/*
 * Unchecked exception that needs a message, a cause or both, because the no-argument constructor
 * is private.
 */
package com.jm.android.jmconnection.v2.exception;

public class JMConnectionException extends RuntimeException {
	private JMConnectionException(){}

	public JMConnectionException(String msg, Throwable th){
		super(msg, th);
	}
	public JMConnectionException(String msg){
		super(msg);
	}
	public JMConnectionException(Throwable tr){
		super(tr);
	}
}
