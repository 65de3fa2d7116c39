/*
 * Click handler for the activity's dialog. It dismisses the dialog, sets mRemindNetChange to
 * false, stops the player, resets its containers and returns the screen to portrait.
 */
package com.jm.android.selrelor.social.activity;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class SocialDetailActivity$4 implements View.OnClickListener {
    final /* synthetic */ SocialDetailActivity activity;

    SocialDetailActivity$4(SocialDetailActivity socialDetailActivity) {
        this.activity = socialDetailActivity;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        this.activity.dialog.dismiss();
        this.activity.mRemindNetChange = false;
        this.activity.mPlayer.stop();
        this.activity.mPlayer.resetContainers();
        // Orientation 1 is portrait. It is requested only when it is not already set, so an
        // unneeded orientation request is avoided.
        if (this.activity.getActivity().getRequestedOrientation() != 1) {
            this.activity.getActivity().setRequestedOrientation(1);
        }
        NBSEventTraceEngine.onClickEventExit();
    }
}
