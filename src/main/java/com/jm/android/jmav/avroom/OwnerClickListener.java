/*
 * Handles a click on the owner entry, but only for a viewer who is not the peer. It asks the
 * activity to check permission and then open the owner page through OwnerActivityCallback, and
 * closes the member dialog. When self and peer share a user id, the click does nothing.
 */
package com.jm.android.jmav.avroom;

import android.view.View;

import com.jm.android.jmav.core.VideoMemberRegistry;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class OwnerClickListener implements View.OnClickListener {
    final RoomTopPanel owner;

    OwnerClickListener(RoomTopPanel panel) {
        this.owner = panel;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        if (!VideoMemberRegistry.selfMemberInfo.getUserId().equals(
                VideoMemberRegistry.peerMemberInfo.getUserId())) {
            this.owner.activity.checkPermissionAndShow(true,
                    new OwnerActivityCallback(this));
            // The dialog is closed as soon as checkPermissionAndShow returns, without waiting for
            // the confirm callback.
            if (this.owner.memberDialog != null) {
                this.owner.memberDialog.dismiss();
            }
        }
        NBSEventTraceEngine.onClickEventExit();
    }
}
