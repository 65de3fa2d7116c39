/*
 * Callback that receives a SignBean through its single method onGetToken.
 */
package com.jm.android.selrelor.baselib.jmtoken;

public interface OnGetTokenListener {
    void onGetToken(final SignBean bean);
}
