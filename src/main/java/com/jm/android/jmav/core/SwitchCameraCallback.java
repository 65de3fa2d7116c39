/*
 * Stores the new camera id after a successful switch and, whatever the result, schedules
 * CameraFocusTask on the main handler.
 */
package com.jm.android.jmav.core;

import com.tencent.av.sdk.AVVideoCtrl;

class SwitchCameraCallback extends AVVideoCtrl.SwitchCameraCompleteCallback {
    final JavContext context;

    SwitchCameraCallback(JavContext context) {
        this.context = context;
    }

    @Override
    protected void onComplete(int cameraId, int result) {
        JavLogger.info("JavCore.JavContext", "SwitchCameraCompleteCallback cameraId:" + cameraId + "result:" + result);

        if (result == 0) {
            context.cameraId = cameraId;
        }

        // Focus and the 90114 report run 3000 ms after the switch completes.
        context.mainHandler.postDelayed(new CameraFocusTask(this, result, cameraId), 3000);
    }
}
