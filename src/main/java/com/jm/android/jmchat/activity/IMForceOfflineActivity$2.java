/*
 * Click handler that logs the chat user in again from the dialog. It replaces the shared
 * ChatIMState session with a fresh ChatIMSession, starts login through the JmChatIM singleton with
 * no arguments, and then dismisses the dialog. The monitoring agent's enter and exit hooks bracket
 * all of this, and the crash tracker records the click.
 */
package com.jm.android.jmchat.activity;

import android.view.View;

import com.jm.android.jmav.dialog.AvCustomDialog;
import com.jm.android.jmchat.ChatIMSession;
import com.jm.android.jmchat.JmChatIM;
import com.jm.android.jmchat.state.ChatIMState;
import com.jm.android.owl.core.instrument.CrashTracker;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class IMForceOfflineActivity$2 implements View.OnClickListener {
    final IMForceOfflineActivity activity;
    final AvCustomDialog dialog;

    IMForceOfflineActivity$2(IMForceOfflineActivity activity, AvCustomDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        CrashTracker.onClick(view);
        // The session is reset before login so that login runs against a new session object, not
        // the previous one.
        ChatIMState.session = new ChatIMSession();
        JmChatIM.getInstance(this.activity.getApplicationContext()).login(new Object[0]);
        this.dialog.dismiss();
        NBSActionInstrumentation.onClickEventExit();
    }
}
