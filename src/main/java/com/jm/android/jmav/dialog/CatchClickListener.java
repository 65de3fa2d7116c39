/*
 * Forwards a click on a photo dialog view to the dialog's catchListener by calling onCatch,
 * wrapped between the click-tracing enter and exit calls so each traced event is closed after the
 * handler runs.
 */
package com.jm.android.jmav.dialog;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class CatchClickListener implements View.OnClickListener {

    private final PhotoChooseDialog dialog;

    @Override
    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        dialog.catchListener.onCatch();
        NBSEventTraceEngine.onClickEventExit();
    }

    CatchClickListener(PhotoChooseDialog photoChooseDialog) {
        dialog = photoChooseDialog;
    }
}
