/*
 * Opens the front camera for ReleaseLiveActivity, picks a preview size for cameraPreview's current
 * dimensions, sets the display orientation, attaches previewHolder and starts the preview, then
 * sets cameraReady. Any exception releases the camera and posts CameraErrorToastRunnable through
 * runOnUiThread.
 */
package com.jm.android.jmav.activity;

import android.hardware.Camera;

import java.util.List;

class OpenCameraRunnable implements Runnable {
    final ReleaseLiveActivity activity;

    OpenCameraRunnable(ReleaseLiveActivity a) {
        activity = a;
    }

    @Override
    public void run() {
        try {
            activity.camera = Camera.open(Camera.CameraInfo.CAMERA_FACING_FRONT);
            Camera.Parameters parameters = activity.camera.getParameters();
            List<Camera.Size> sizes = parameters.getSupportedPreviewSizes();
            Camera.Size previewSize = activity.chooseOptimalPreviewSize(sizes, activity.cameraPreview.getWidth(),
                    activity.cameraPreview.getHeight());
            // When no size is chosen, the camera keeps its default preview size.
            if (previewSize != null) {
                parameters.setPreviewSize(previewSize.width, previewSize.height);
            }
            activity.camera.setParameters(parameters);
            activity.setCameraDisplayOrientation();
            activity.camera.setPreviewDisplay(activity.previewHolder);
            activity.camera.startPreview();
            // cameraReady is set only after startPreview returns; RestartPreviewRunnable checks it
            // before touching the camera.
            activity.cameraReady = true;
        } catch (Exception e) {
            activity.releaseCamera();
            activity.runOnUiThread(new CameraErrorToastRunnable(this));
            e.printStackTrace();
        }
    }
}
