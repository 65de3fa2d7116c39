/*
 * Tap handler on the code image that loads a new verification image through the dialog's loadCode,
 * so the current codeMode decides which request is sent.
 */
package com.jm.android.selrelor.views;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class RefreshCodeClickListener implements View.OnClickListener {

   final GetCodeImageDialog dialog;

    RefreshCodeClickListener(GetCodeImageDialog dialog2) {
        this.dialog = dialog2;
    }


    @Override
    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        this.dialog.loadCode(this.dialog.codeImageView);
        NBSEventTraceEngine.onClickEventExit();
    }
}
