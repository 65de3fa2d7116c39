/*
 * Toggles the host panel's quality group open or closed and rotates the quality setting icon to
 * match the new state.
 */
package com.jm.android.jmav.avroom;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class ToggleArrowClickListener implements View.OnClickListener {
    final RoomTopPanel host;

    ToggleArrowClickListener(RoomTopPanel panel) {
        host = panel;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        Animation animation;
        // Closing rotates the icon from 180 back to 0 degrees and opening rotates it from 0 to
        // 180, both about the icon's centre (pivot 0.5, 0.5 of its own size).
        if (host.qualityGroup.getVisibility() == View.VISIBLE) {
            host.qualityGroup.setVisibility(View.GONE);
            animation = new RotateAnimation(180.0f, 0, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        } else {
            host.qualityGroup.setVisibility(View.VISIBLE);
            animation = new RotateAnimation(0, 180.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        }
        animation.setDuration(300);
        // fillAfter keeps the final angle once the 300 ms animation ends, so the arrow stays
        // flipped while the group is open.
        animation.setFillAfter(true);
        host.qualitySettingIcon.startAnimation(animation);
        NBSEventTraceEngine.onClickEventExit();
    }
}
