/*
 * Shows a long toast saying the camera failed to open and asking the user to check its permission;
 * OpenCameraRunnable posts it to the UI thread.
 */
package com.jm.android.jmav.activity;

import android.widget.Toast;

class CameraErrorToastRunnable implements Runnable {
    final OpenCameraRunnable owner;

    CameraErrorToastRunnable(OpenCameraRunnable o) {
        owner = o;
    }

    @Override
    public void run() {
        Toast.makeText(owner.activity, "摄像头开启失败，请检查是否开启了摄像头权限!", Toast.LENGTH_LONG)
                .show();
    }
}
