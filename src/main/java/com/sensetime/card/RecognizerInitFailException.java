/*
 * Checked exception thrown when the native recognizer cannot be created, carrying a fixed message.
 */
package com.sensetime.card;

public class RecognizerInitFailException extends Exception {
	private static final long serialVersionUID = -5328131538799809770L;
	private static final String msg = "Recognizer Cannot Create Instanse";
	
	public RecognizerInitFailException() {
		super(msg);
	}
}
