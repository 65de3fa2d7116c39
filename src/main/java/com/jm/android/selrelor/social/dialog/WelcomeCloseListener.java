/*
 * Handles a click on the welcome dialog's head area. It dismisses the dialog and then notifies the
 * dialog's OnConfirmListener if one is set.
 */
package com.jm.android.selrelor.social.dialog;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class WelcomeCloseListener implements View.OnClickListener {
    final WelcomeDialog dialog;

    WelcomeCloseListener(WelcomeDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        dialog.dismiss();
        // Unlike the main-layout action, this path does not mark the guide as shown.
        if(dialog.clickListener!=null){
            dialog.clickListener.onClick();
        }
        NBSEventTraceEngine.onClickEventExit();
    }
}
