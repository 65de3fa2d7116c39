/*
 * Callback interface that receives a single int index when it changes.
 */
package com.jm.android.selrelor.base2;

public interface IntCallback {

	void onIndexChanged(int index);

}
