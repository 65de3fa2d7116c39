/*
 * Forwards a click on a photo dialog view to the dialog's chooseListener by calling onChoose,
 * wrapped between the click-tracing enter and exit calls so each traced event is closed after the
 * handler runs.
 */
package com.jm.android.jmav.dialog;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class ChooseClickListener implements View.OnClickListener {

    final PhotoChooseDialog dialog;

    @Override
    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        dialog.chooseListener.onChoose();
        NBSEventTraceEngine.onClickEventExit();
    }

    ChooseClickListener(PhotoChooseDialog photoChooseDialog) {
        dialog = photoChooseDialog;
    }
}
