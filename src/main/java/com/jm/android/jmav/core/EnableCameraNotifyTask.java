/*
 * Main-handler runnable that passes the context's current camera state to the stored callback,
 * always with result code 0.
 */
package com.jm.android.jmav.core;

class EnableCameraNotifyTask implements Runnable {
    final EnableCameraCallback callback;

    EnableCameraNotifyTask(EnableCameraCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.callback.onResult(callback.context.cameraEnabled, 0);
    }
}
