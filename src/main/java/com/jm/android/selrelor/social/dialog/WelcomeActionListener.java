/*
 * Handles a click on the welcome dialog's main layout. It dismisses the dialog and records in
 * AppPreferences that the social guide has been shown.
 */
package com.jm.android.selrelor.social.dialog;

import android.view.View;

import com.jm.android.jumeisdk.AppPreferences;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class WelcomeActionListener implements View.OnClickListener {
    final WelcomeDialog dialog;

    WelcomeActionListener(WelcomeDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        dialog.dismiss();
        // The preference is written after dismiss and uses the dialog's own context.
        AppPreferences.getInstance(dialog.getContext()).markSocialGuideShown();
        NBSEventTraceEngine.onClickEventExit();
    }
}
