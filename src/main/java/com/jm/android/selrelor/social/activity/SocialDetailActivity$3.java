/*
 * Click handler that closes the activity's dialog, sets mRemindNetChange to false and, when the
 * player is showing, resumes playback from its paused progress.
 */
package com.jm.android.selrelor.social.activity;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class SocialDetailActivity$3 implements View.OnClickListener {
    final /* synthetic */ SocialDetailActivity activity;

    SocialDetailActivity$3(SocialDetailActivity socialDetailActivity) {
        this.activity = socialDetailActivity;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        this.activity.dialog.dismiss();
        this.activity.mRemindNetChange = false;
        // Playback resumes only while the player is showing, so a hidden player is not started by
        // this dialog. The value from getPausedProgress is passed as the start point.
        if (this.activity.mPlayer.isShowing()) {
            this.activity.mPlayer.start(this.activity.mPlayer.getPausedProgress());
        }
        NBSEventTraceEngine.onClickEventExit();
    }
}
