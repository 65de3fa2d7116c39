/*
 * Hands success and failure, with their strings untouched, to the wrapped CommonCallback and holds
 * the VipManager it was constructed with; no cache store happens on success.
 */
package com.alibaba.sdk.android.push.vip;

import com.alibaba.sdk.android.push.CommonCallback;

final class PassThroughCallback implements CommonCallback {
    
    final VipManager      manager;
    final CommonCallback callback;
    
    PassThroughCallback(VipManager vipManager, CommonCallback delegate) {
        manager = vipManager;
        callback = delegate;
    }
    
    @Override
    public final void onFailed(String errorCode, String errorMsg) {
        callback.onFailed(errorCode, errorMsg);
    }
    
    @Override
    public final void onSuccess(String s) {
        callback.onSuccess(s);
    }
}
