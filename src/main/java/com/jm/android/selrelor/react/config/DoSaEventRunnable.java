/*
 * Records a statistics event for a bridge call: it flattens the incoming React map to string
 * pairs, hands them to StatisticsHelper with the module's application context, then resolves the
 * caller's promise.
 */
package com.jm.android.selrelor.react.config;

import android.text.TextUtils;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.ReadableNativeMap;
import com.jm.android.selrelor.baselib.statistics.StatisticsHelper;
import com.jm.android.selrelor.react.MapConverter;

import java.util.Map;

class DoSaEventRunnable implements Runnable {
    final BizBridgeModule module;
    final String eventName;
    final ReadableMap params;
    final Promise promise;

    DoSaEventRunnable(BizBridgeModule module, String eventName, ReadableMap params, Promise promise) {
        this.module = module;
        this.eventName = eventName;
        this.params = params;
        this.promise = promise;
    }

    @Override
    public void run() {
        // With an empty event name or null params it returns before touching the promise, so the
        // promise is never resolved or rejected.
        if (TextUtils.isEmpty(eventName) || params == null) return;
        // The cast requires params to be a ReadableNativeMap at runtime; toHashMap gives plain
        // Java values that MapConverter turns into strings.
        Map<String, String> map = MapConverter.toStringMap(((ReadableNativeMap) params).toHashMap());
        StatisticsHelper.trackMapEvent(eventName, map, module.getReactApplicationContext());
        // Resolved only after tracking returns.
        promise.resolve("success");
    }
}
