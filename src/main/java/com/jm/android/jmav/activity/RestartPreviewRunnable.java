/*
 * Reconfigures a running preview for ReleaseLiveActivity. It acts only when cameraReady is set and
 * previewHolder has a surface; it then stops the preview, picks a size again for cameraPreview's
 * current dimensions, resets orientation and display, and starts again. Any failure during the
 * restart releases the camera.
 */
package com.jm.android.jmav.activity;

import android.hardware.Camera;

import java.util.List;

class RestartPreviewRunnable implements Runnable {
    final ReleaseLiveActivity activity;

    RestartPreviewRunnable(ReleaseLiveActivity a) {
        activity = a;
    }

    @Override
    public void run() {
        if (activity.cameraReady && activity.previewHolder.getSurface() != null) {
            try {
                // A failure to stop is ignored, so the reconfiguration is still attempted.
                activity.camera.stopPreview();
            } catch (Exception e) {
            }
            try {
                Camera.Parameters parameters = activity.camera.getParameters();
                List<Camera.Size> sizes = parameters.getSupportedPreviewSizes();
                Camera.Size previewSize = activity.chooseOptimalPreviewSize(sizes, activity.cameraPreview.getWidth(),
                        activity.cameraPreview.getHeight());
                // Parameters are written back only when a size was chosen; otherwise the camera's
                // current settings stay.
                if (previewSize != null) {
                    parameters.setPreviewSize(previewSize.width, previewSize.height);
                    activity.camera.setParameters(parameters);
                }
                activity.setCameraDisplayOrientation();
                activity.camera.setPreviewDisplay(activity.previewHolder);
                activity.camera.startPreview();
            } catch (Exception e) {
                activity.releaseCamera();
            }
        }
    }
}
