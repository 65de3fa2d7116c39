/*
 * Completion handler for enabling or disabling the camera: result 0 stores the new state in
 * context.cameraEnabled, then a non-null callback is notified on the main handler.
 */
package com.jm.android.jmav.core;

import com.jm.android.jmav.core.event.EventListener;
import com.tencent.av.sdk.AVVideoCtrl;

class EnableCameraCallback extends AVVideoCtrl.EnableCameraCompleteCallback {
    final JavContext context;
    final EventListener.ResultCallback callback;

    EnableCameraCallback(JavContext context, EventListener.ResultCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    @Override
    protected void onComplete(boolean enable, int result) {
        super.onComplete(enable, result);
        JavLogger.info("JavCore.JavContext", "EnableCameraCompleteCallback enable:" + enable + " result:" + result);

        if (result == 0) {
            context.cameraEnabled = enable;
        }

        // The callback is notified even on failure, and then sees the unchanged previous camera
        // state.
        if (callback != null) {
            context.mainHandler.post(new EnableCameraNotifyTask(this));
        }
    }
}
