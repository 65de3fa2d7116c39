/*
 * Runnable posted after a camera switch: it triggers one autofocus on the SDK camera if present,
 * then reports event 90114 with the switch result and camera id.
 */
package com.jm.android.jmav.core;

import android.hardware.Camera;

class CameraFocusTask implements Runnable {
    final SwitchCameraCallback owner;
    final int resultCode;
    final int cameraId;

    CameraFocusTask(SwitchCameraCallback owner, int result, int cameraId) {
        this.owner = owner;
        this.resultCode = result;
        this.cameraId = cameraId;
    }

    @Override
    public void run() {
        Camera camera = (Camera) owner.context.avContext.getVideoCtrl().getCamera();
        // cameraEnabled is read when the task runs, so a camera disabled during the delay is not
        // focused.
        if (camera != null && owner.context.cameraEnabled) {
            camera.autoFocus(null);
        }

        owner.context.eventCallback.logEvent(90114, resultCode, cameraId, "EnableCameraCompleteCallback, cameraId:" + cameraId);
    }
}
