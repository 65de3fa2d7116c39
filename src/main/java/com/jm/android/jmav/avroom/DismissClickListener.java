/*
 * Closes the owning panel's member dialog when clicked. If no dialog has been created yet, the
 * click does nothing.
 */
package com.jm.android.jmav.avroom;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class DismissClickListener implements View.OnClickListener {
    final RoomTopPanel owner;

    DismissClickListener(RoomTopPanel panel) {
        this.owner = panel;
    }

    @Override
    public void onClick(View v) {
        // The enter and exit trace calls wrap all of the handler's work, so the trace covers the
        // whole click.
        NBSEventTraceEngine.onClickEventEnter(v, this);
        if (this.owner.memberDialog != null) {
            this.owner.memberDialog.dismiss();
        }
        NBSEventTraceEngine.onClickEventExit();
    }
}
