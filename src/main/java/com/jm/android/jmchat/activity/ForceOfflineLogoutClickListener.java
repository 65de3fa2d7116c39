/*
 * Click listener for the force-offline dialog's login action. It replaces the shared chat
 * configuration, asks the IM singleton to log in, then dismisses the dialog.
 */
package com.jm.android.jmchat.activity;

import android.view.View;

import com.jm.android.jmav.dialog.CustomDialog;
import com.jm.android.jmchat.ChatConfig;
import com.jm.android.jmchat.JmChatIM;
import com.jm.android.jmchat.holder.ChatConfigHolder;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class ForceOfflineLogoutClickListener implements View.OnClickListener {

    final IMForceOfflineActivity activity;
    final CustomDialog dialog;

    ForceOfflineLogoutClickListener(IMForceOfflineActivity forceOfflineActivity, CustomDialog theDialog) {
        activity = forceOfflineActivity;
        dialog = theDialog;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // chatManager is a static field, so the new ChatConfig affects every reader of
        // ChatConfigHolder, not just this screen.
        ChatConfigHolder.chatManager = new ChatConfig();
        JmChatIM.getInstance(activity.getApplicationContext()).login();
        // Dismissal happens after login() is called, so the dialog's dismiss handling runs last.
        dialog.dismiss();
        NBSEventTraceEngine.onClickEventExit();
    }
}
