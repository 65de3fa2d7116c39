/*
 * Callback interface that receives an id string and a value string together.
 */
package com.jm.android.selrelor.base2;

public interface PairCallback {
	void onPairReceived(String id, String value);
}
