/*
 * Stores one CountDownListener, an interface with no methods, set through setCountDownListener.
 */
package com.jm.android.selrelor.tools;

public class CountDownController {
	private CountDownListener listener;
	
	public interface CountDownListener{
	}
	
	public void setCountDownListener(CountDownListener iCountDownListener){
		listener = iCountDownListener;
	}
}
