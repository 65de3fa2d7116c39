/*
 * Relays both outcomes of a request unchanged to the wrapped CommonCallback, keeping the
 * VipManager it was built with; unlike CacheStoreCallback, success writes nothing to the cache.
 */
package com.alibaba.sdk.android.push.vip;

import com.alibaba.sdk.android.push.CommonCallback;

final class ForwardingCallback implements CommonCallback {
    
    final VipManager      manager;
    final CommonCallback callback;
    
    ForwardingCallback(VipManager vipManager, CommonCallback delegate) {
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
