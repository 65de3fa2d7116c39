/*
 * Callback with separate hooks reporting whether a load succeeded or failed.
 */
package com.jm.android.selrelor.q;

public interface LoadCallback {
    public void onSuccess();

    public void onFailure();

}
