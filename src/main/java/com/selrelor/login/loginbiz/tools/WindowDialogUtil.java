/*
 * Shows a confirm/cancel alert with the given message as a system-level window, so it can appear
 * without a foreground Activity. A static flag stops a second dialog from opening while one is
 * pending. The flag is set before the dialog is built and cleared by either button, by cancelling,
 * or when showing throws.
 */
package com.selrelor.login.loginbiz.tools;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.view.WindowManager;

import com.jm.android.selrelor.baselib.util.FileLogger;

public class WindowDialogUtil {
    /**
     * Shared by every caller. It stays true from the moment a dialog is requested until it is
     * dismissed, cancelled or fails to show. Any call made during that time only logs and returns.
     */
    static boolean isShown = false;
    /**
     * windowManager弹窗，需要申请权限，即全局显示
     * @param context
     * @param msg
     */
    public static void showPopupWindow(Context context, String msg) {

        if(isShown){
            FileLogger.debug("kaishoutixing","PopupWindow has show");
            return;
        }
        isShown = true;
        FileLogger.debug("kaishoutixing","show popwindow");
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("提示");
        builder.setMessage(msg);
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                isShown = false;
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                isShown = false;
            }
        });

        // Dismissing with the back key or by touching outside the dialog does not go through the
        // button listeners. This listener clears the flag on that path, so later calls are not
        // blocked for good.
        builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                isShown = false;
            }
        });
        AlertDialog alertDialog = builder.create();
        // The system alert window type (application overlay on Android 8 and newer) lets the dialog
        // show outside an Activity, which needs the matching permission.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            alertDialog.getWindow().setType(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY);
        } else {
            alertDialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
        }
        try {
            alertDialog.show();
        } catch (RuntimeException e) {
            isShown = false;
            throw e;
        }
    }
}
