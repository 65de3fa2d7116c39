/*
 * Handles a click on the top panel: it asks the panel's activity to check permission, opening the
 * owner page on confirm, then closes the member dialog if one exists.
 */
package com.jm.android.jmav.avroom;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class FollowClickListener2 implements View.OnClickListener {

    final RoomTopPanel card;

    FollowClickListener2(final RoomTopPanel card) {
        this.card = card;
    }

    @Override
    public void onClick(final View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // The opener gets this listener, not the activity, and reaches the activity through card
        // when confirm fires.
        card.activity.checkPermissionAndShow(true, new OwnerPageOpener(this));

        if (null != card.memberDialog){
            card.memberDialog.dismiss();
        }
        NBSEventTraceEngine.onClickEventExit();
    }

}
