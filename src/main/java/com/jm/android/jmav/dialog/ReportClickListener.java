/*
 * Handles the report button. It closes the member dialog and, when the dialog's context is an
 * AvActivity, reports the target user for the current room through a SocialMenuController. Any
 * other context only logs a warning and reports nothing.
 */
package com.jm.android.jmav.dialog;

import android.util.Log;
import android.view.View;

import com.jm.android.jmav.activity.AvActivity;
import com.jm.android.jmav.core.RoomSession;
import com.jm.android.selrelor.social.controller.SocialMenuController;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class ReportClickListener implements View.OnClickListener {

    final MemberInfoDialog dialog;

    ReportClickListener(MemberInfoDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        this.dialog.dismiss();
        // This check guards the AvActivity casts below; without it a different context would throw
        // ClassCastException.
        if (this.dialog.context5 instanceof AvActivity) {
            // The controller is created on the first report and stored on the dialog, so later
            // clicks reuse the same instance.
            if (this.dialog.socialController == null) {
                this.dialog.socialController = new SocialMenuController((AvActivity) this.dialog.context5);
            }
            // The room argument is RoomSession.pendingRoomState converted with String.valueOf.
            this.dialog.socialController.reportRoomUser(String.valueOf(RoomSession.pendingRoomState), this.dialog.targetUserId);
        } else {
            Log.w(this.dialog.tag, "mContext instanceof AvActivity is false !!!");
        }
        NBSEventTraceEngine.onClickEventExit();
    }

}
