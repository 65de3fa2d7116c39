/*
 * Checked exception with a message only; its no-argument constructor is private.
 */
package com.jm.android.jmpush;

public class JMPushException extends Exception{
	private JMPushException(){}
	
	protected JMPushException(String message) {
		super(message);
	}

}
