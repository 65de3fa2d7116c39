package com.tencent.av.sdk;
/* Stand-in for the Tencent AV SDK (not served by any registry): a device-level live video engine, not rebuilt; these plain classes let the live-room code run without a camera or a stream. */

import android.view.SurfaceHolder;

public class AVVideoCtrl {

    public abstract static class SwitchCameraCompleteCallback {
        protected void onComplete(int cameraId, int result) {
        }
    }

    public static class EnableCameraCompleteCallback {
        protected void onComplete(boolean enable, int result) {
        }
    }

    SurfaceHolder holder;
    private int cameraId = -1;
    private boolean cameraEnabled;
    private float beautyParam;
    private float whiteningParam;

    /** No beauty filter in this stand-in. */
    public static boolean isEnableBeauty() {
        return false;
    }

    public int switchCamera(int cameraId, SwitchCameraCompleteCallback callback) {
        this.cameraId = cameraId;
        if (callback != null) callback.onComplete(cameraId, 0);
        return 0;
    }

    public int enableCamera(int cameraId, boolean enable, EnableCameraCompleteCallback callback) {
        this.cameraId = cameraId;
        cameraEnabled = enable;
        if (callback != null) callback.onComplete(enable, 0);
        return 0;
    }

    /** The device camera; none is opened by this stand-in. */
    public Object getCamera() {
        return null;
    }

    public void inputBeautyParam(float param) {
        beautyParam = param;
    }

    public void inputWhiteningParam(float param) {
        whiteningParam = param;
    }
}
