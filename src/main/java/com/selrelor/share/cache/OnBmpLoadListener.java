/*
 * Callback interface with separate success and failure notifications.
 */
package com.selrelor.share.cache;

import android.content.Context;

public interface OnBmpLoadListener {
    public void onSucc();

    /**
     * Failure passes a Context, an HTTP return code and message code.
     */
    public void onFail(Context context, int httpReturnCode, String errMessageCode);
}
