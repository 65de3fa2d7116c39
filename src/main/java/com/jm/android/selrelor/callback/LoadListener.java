/*
 * Callback pair that signals the start and the end of a load.
 */
package com.jm.android.selrelor.callback;

public interface LoadListener {
    public void onLoadStart();

    public void onLoadEnd();
}
