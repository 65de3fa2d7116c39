package com.jm.android.jmav.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;

import java.io.File;

/**
 * Immersive system-UI flags and the system crop screen, shared by the live room and the social
 * pickers. (Click debounce is DialogNetworkUtil.isFastClick.)
 */
public class ClickGuard {

    /**
     * Hides the status and navigation bars on the view's window (sticky immersive full screen), as
     * the live room keeps them hidden under its popups.
     */
    public static void hideSystemUi(View view) {
        if (view == null) {
            return;
        }
        view.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }

    /** Opens the system crop screen with a 1:1 aspect and no fixed output size. */
    public static void startCrop(Activity activity, Uri source, File output, int requestCode, boolean scale) {
        startCrop(activity, source, output, requestCode, scale, 0, 0);
    }

    /**
     * Opens the system crop screen on source, writing the result to output; outputX/outputY of 0
     * leave the size to the crop screen. The result comes back to onActivityResult with requestCode.
     */
    public static void startCrop(Activity activity, Uri source, File output, int requestCode, boolean scale,
                                 int outputX, int outputY) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(source, "image/*");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        if (outputX > 0 && outputY > 0) {
            intent.putExtra("outputX", outputX);
            intent.putExtra("outputY", outputY);
        }
        intent.putExtra("scale", scale);
        intent.putExtra("scaleUpIfNeeded", scale);
        intent.putExtra("return-data", false);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(output));
        intent.putExtra("outputFormat", "JPEG");
        intent.putExtra("noFaceDetection", true);
        activity.startActivityForResult(intent, requestCode);
    }
}
