/*
 * Runnable that asks the activity whether the camera permission is granted and logs the answer. If
 * it is granted, the camera opens on the stored surface holder; otherwise a long error toast is
 * shown and the camera stays closed.
 */
package com.jm.android.selrelor.zxing;

import android.Manifest;
import android.view.SurfaceHolder;
import android.widget.Toast;

import com.jm.android.jumeisdk.SelrelorLogManager;

class CameraPermissionRunnable implements Runnable {

    final CaptureActivity activity;
    final SurfaceHolder holder;

    CameraPermissionRunnable(CaptureActivity activity, SurfaceHolder holder) {
        this.activity = activity;
        this.holder = holder;
    }

    @Override
    public void run() {
        boolean allGranted = activity.checkPermissions(new String[]{
                Manifest.permission.CAMERA});
        SelrelorLogManager.getInstance().info("CaptureActivity","isAllGranted="+allGranted);
        if(allGranted) {
            activity.openCamera(holder);
        }else {
            Toast.makeText(activity,"抱歉，获取相机权限失败，请确认是否开启示例商城相机权限",Toast.LENGTH_LONG).show();
        }
    }

}
