/*
 * Posts an RnUpdateTitleEvent carrying the title on the default EventBus, then resolves the
 * promise with that same title.
 */
package com.jm.android.selrelor.react.config;

import com.android.jm.rn.base.RnUpdateTitleEvent;
import com.facebook.react.bridge.Promise;

import org.greenrobot.eventbus.EventBus;

class SetTitleRunnable implements Runnable {
    final BizBridgeModule module;
    final String title;
    final Promise promise;

    SetTitleRunnable(BizBridgeModule module, String title, Promise promise) {
        this.module = module;
        this.title = title;
        this.promise = promise;
    }

    @Override
    public void run() {
        EventBus.getDefault().post(new RnUpdateTitleEvent(title));
        // The promise is used without a null check, so callers must supply one.
        promise.resolve(title);
    }
}
