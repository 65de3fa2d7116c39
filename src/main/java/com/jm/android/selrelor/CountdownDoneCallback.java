/*
 * Callback with one no-argument method, onDone, for signalling completion.
 */
package com.jm.android.selrelor;

public interface CountdownDoneCallback {
	
	void onDone();
	
}
