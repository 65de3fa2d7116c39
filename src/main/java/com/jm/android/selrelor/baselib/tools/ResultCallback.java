/*
 * Callback pair reporting whether an operation failed or succeeded.
 */
package com.jm.android.selrelor.baselib.tools;

public interface ResultCallback {

    public void onFailed();

    public void onSuccess();
}
