/*
 * Closes the agreement screen when its on-screen back button is tapped; ProtocolActivity installs
 * one instance on that button. The finish call sits between the click enter and exit
 * instrumentation hooks, and the click is then reported to the auto-track helper.
 */
package com.gardatec.android.oneclickpay.open;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

@NBSInstrumented
class BackClickListener implements android.view.View.OnClickListener
{
    final ProtocolActivity activity;

    BackClickListener(ProtocolActivity protocolactivity)
    {
        activity = protocolactivity;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view)
    {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        activity.finish();
        NBSActionInstrumentation.onClickEventExit();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
