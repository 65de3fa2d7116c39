/*
 * Collects the HTTP headers CookieHelper builds from the module context and resolves the promise
 * with them as a React WritableMap.
 */
package com.jm.android.selrelor.react.config;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.WritableMap;
import com.jm.android.jumeisdk.CookieHelper;

import java.util.Map;

class GetCookieRunnable implements Runnable {
    final BizBridgeModule module;
    final Promise promise;

    GetCookieRunnable(BizBridgeModule module, Promise promise) {
        this.module = module;
        this.promise = promise;
    }

    @Override
    public void run() {
        // Without a context it returns early, and the promise is left unresolved.
        if (module.mContext == null) return;
        Map<String, String> cookies = CookieHelper.buildHttpHeaders(module.mContext);
        WritableMap map = Arguments.createMap();
        // Each header name and value is copied one to one into the map.
        for (String key : cookies.keySet()) {
            map.putString(key, cookies.get(key));
        }
        if (promise != null) {
            promise.resolve(map);
        }
    }
}
