/*
 * Opens a member info dialog for the user in an IMHeader when a GratuityView item is clicked,
 * passing the follow listener of the hosting activity.
 */
package com.jm.android.jmav.views;

import android.view.View;

import com.jm.android.jmav.activity.AvActivity;
import com.jm.android.jmav.core.im.msg.IMHeader;
import com.jm.android.jmav.dialog.MemberInfoDialog;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class OpenUserDialogClickListener implements View.OnClickListener {
    final GratuityView owner;
    final IMHeader header;

    OpenUserDialogClickListener(GratuityView owner, IMHeader header) {
        this.owner = owner;
        this.header = header;
    }
    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // The cast requires owner.context to be an AvActivity; any other context throws
        // ClassCastException on click.
        new MemberInfoDialog(owner.context, header.user_id, ((AvActivity) owner.context).followListener).show();
        NBSEventTraceEngine.onClickEventExit();
    }
}
