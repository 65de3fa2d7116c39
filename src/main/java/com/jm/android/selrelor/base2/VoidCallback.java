/*
 * Callback interface with a single no-argument method, onDone.
 */
package com.jm.android.selrelor.base2;

public interface VoidCallback {
	void onDone();
}
