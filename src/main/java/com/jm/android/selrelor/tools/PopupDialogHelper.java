/*
 * Shows at most one confirm/cancel alert at a time, tracked by a static flag that this class sets
 * and its button and cancel listeners clear.
 */
package com.jm.android.selrelor.tools;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Build;
import android.view.WindowManager;

public class PopupDialogHelper {
    /**
     * Cleared by the positive, negative and cancel listeners, or when show throws.
     */
    static boolean popupShowing = false;

    public static void showPopupDialog(Context context, String content) {
        // A call while a popup is showing only logs; its content is dropped.
        if (popupShowing) {
            ToolsBaseHelper.log("kaishoutixing", "PopupWindow has show");
        } else {
            popupShowing = true;
            ToolsBaseHelper.log("kaishoutixing", "show popwindow");
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setTitle("提示");
            builder.setMessage(content);
            builder.setPositiveButton("确定", new PositiveClickListener());
            builder.setNegativeButton("取消", new NegativeClickListener());
            builder.setOnCancelListener(new CancelListener());
            AlertDialog alertDialog = builder.create();
            // TYPE_SYSTEM_ALERT (TYPE_APPLICATION_OVERLAY on Android 8 and newer) lets the dialog
            // appear above other windows; it must be set before show().
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                alertDialog.getWindow().setType(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY);
            } else {
                alertDialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
            }
            try {
                alertDialog.show();
            } catch (RuntimeException e) {
                // Resets the flag so a failed show does not block every later popup, then
                // rethrows.
                popupShowing = false;
                throw e;
            }
        }
    }
}
