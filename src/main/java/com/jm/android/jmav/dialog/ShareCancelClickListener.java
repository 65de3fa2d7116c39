/*
 * Cancel-button handler for ShareDialog that closes the dialog and then logs a share-cancel
 * statistics event stamped with the current time, all inside the click-trace enter and exit calls.
 */
package com.jm.android.jmav.dialog;

import android.view.View;

import com.jm.android.selrelor.statistics.StatUtils;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class ShareCancelClickListener implements View.OnClickListener {

    ShareDialog owner;

    ShareCancelClickListener(ShareDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        owner.dismissDialog();
        // The timestamp is taken at click time, right after the dialog is closed.
        StatUtils.sendTimedEvent2("c_event_live_share_cancel", "c_page_anchor_create_live",
                System.currentTimeMillis(), "user_id=", "");
        NBSEventTraceEngine.onClickEventExit();
    }
}
