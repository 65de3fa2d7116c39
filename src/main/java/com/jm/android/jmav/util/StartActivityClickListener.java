/*
 * Click wrapper that starts an activity, then runs an optional listener with the clicked view,
 * then dismisses the dialog.
 */
package com.jm.android.jmav.util;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.jm.android.jmav.dialog.CustomDialog;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
final class StartActivityClickListener implements View.OnClickListener {
    final Context context;

    final Intent intent;

    final CustomDialog dialog;

    final View.OnClickListener listener;

    StartActivityClickListener(Context c, Intent intent, View.OnClickListener l, CustomDialog d) {
        this.context = c;
        this.intent = intent;
        this.listener = l;
        this.dialog = d;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        try {
            context.startActivity(intent);
        } catch (SecurityException e) {
            Toast.makeText(context, "设置失败", Toast.LENGTH_LONG).show();
        }

        if (listener != null) {
            listener.onClick(v);
        }
        // Dismissal comes after the listener, so the listener still runs while the dialog is open.
        dialog.dismiss();
        NBSEventTraceEngine.onClickEventExit();
    }

}
