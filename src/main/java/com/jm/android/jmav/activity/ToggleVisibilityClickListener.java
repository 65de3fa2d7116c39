/*
 * Click handler that flips ReleaseLiveActivity's sdkSettingGroup between VISIBLE and GONE. Since
 * only VISIBLE is tested, an INVISIBLE group becomes VISIBLE on the next click. The click is
 * traced by NBSEventTraceEngine.
 */
package com.jm.android.jmav.activity;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class ToggleVisibilityClickListener implements View.OnClickListener {
    final ReleaseLiveActivity activity;

    ToggleVisibilityClickListener(ReleaseLiveActivity a) {
        activity = a;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        if (activity.sdkSettingGroup.getVisibility() == View.VISIBLE) {
            activity.sdkSettingGroup.setVisibility(View.GONE);
        } else {
            activity.sdkSettingGroup.setVisibility(View.VISIBLE);
        }
        NBSEventTraceEngine.onClickEventExit();
    }
}
