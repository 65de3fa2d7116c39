/*
 * Click listener for a dialog button that closes the dialog and opens the system screen where the
 * user allows this app to draw over other apps. The outcome returns to the activity through
 * startActivityForResult with request code 0x111. If no activity can handle the settings intent, a
 * long toast is shown instead of the exception escaping the click handler.
 */
package com.jm.android.jmav.core.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import com.jm.android.jmav.dialog.CustomDialog;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class OverlayPermissionDialogListener implements View.OnClickListener {
    final JavActivity activity;
    final CustomDialog dialog;

    OverlayPermissionDialogListener(JavActivity activity, CustomDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View s) {
        NBSEventTraceEngine.onClickEventEnter(s, this);
        // The dialog is dismissed before the launch, so it is closed whether the settings screen
        // opens or the toast is shown.
        dialog.dismiss();
        try {
            // The package: URI built from the activity's package name points the settings screen
            // at this app's own entry.
            Intent intent = new Intent("android.settings.action.MANAGE_OVERLAY_PERMISSION", Uri.parse("package:" + activity.getPackageName()));
            activity.startActivityForResult(intent, 0x111);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(activity, "开启悬浮窗权限失败", Toast.LENGTH_LONG).show();
        }
        NBSEventTraceEngine.onClickEventExit();
    }
}
