/*
 * Base click listener that drops rapid repeat clicks and otherwise forwards to the subclass's
 * onClickEvent, wrapping both paths in the network-monitoring and analytics hooks.
 */
package com.selrelor.usercenter.lib.callback;

import android.view.View;

import com.jm.android.selrelor.baselib.tools.CommonUtils2;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

@NBSInstrumented
public abstract class SimpleOnClickListener implements View.OnClickListener {
    abstract public void onClickEvent(View v);

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // 快速连续点击时忽略本次点击
        if (CommonUtils2.isFastClick()) {
            // The exit and tracking calls are repeated before the early return so each
            // onClickEventEnter gets its exit and the click is still tracked even when ignored.
            NBSActionInstrumentation.onClickEventExit();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        onClickEvent(v);
        NBSActionInstrumentation.onClickEventExit();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
