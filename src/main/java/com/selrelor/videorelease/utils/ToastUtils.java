package com.selrelor.videorelease.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * Toasts of the video release screens.
 */
public class ToastUtils {

    public static void showShort(Context context, String message) {
        if (context != null) {
            Toast.makeText(context.getApplicationContext(), message, Toast.LENGTH_SHORT).show();
        }
    }

    /** The failure toast of the video SDK, with its error code. */
    public static void toastErrorCode(Context context, int errorCode) {
        showShort(context, "视频处理失败（" + errorCode + "）");
    }
}
