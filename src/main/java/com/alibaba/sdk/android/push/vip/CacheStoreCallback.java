/*
 * Wraps a CommonCallback so that a successful response is first stored through
 * VipManager.storeCache, with the owning manager and the value 1, and then forwarded; failures go
 * straight to the wrapped callback.
 */
package com.alibaba.sdk.android.push.vip;

import com.alibaba.sdk.android.push.CommonCallback;

final class CacheStoreCallback implements CommonCallback {
    
    final VipManager      manager;
    final CommonCallback callback;
    
    CacheStoreCallback(VipManager vipManager, CommonCallback delegate) {
        manager = vipManager;
        callback = delegate;
    }
    
    @Override
    public final void onFailed(String errorCode, String errorMsg) {
        callback.onFailed(errorCode, errorMsg);
    }
    
    @Override
    public final void onSuccess(String response) {
        VipManager.logger.debug("store cache");
        // The cache is written before the delegate hears of success, so it is stored even if the
        // delegate then throws.
        VipManager.storeCache(manager, 1, response);
        callback.onSuccess(response);
    }
}
