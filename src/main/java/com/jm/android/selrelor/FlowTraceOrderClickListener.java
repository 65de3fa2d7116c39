/*
 * Click handler for the flow screen's package-trace entry. When the logistics handler holds a
 * non-empty order_contrail URL, it records a statistics event and opens ImgURLActivity with that
 * URL plus the activity's eagle page and page-attribute values.
 */
package com.jm.android.selrelor;

import android.content.Intent;
import android.view.View;

import com.jm.android.selrelor.statistics.StatUtils;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class FlowTraceOrderClickListener implements View.OnClickListener {

    final FlowActivity activity;

    FlowTraceOrderClickListener(final FlowActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // The length check also covers an empty string, so an empty trace URL does nothing beyond
        // the trace bracket.
        if(activity.logisticsHandler.order_contrail!= null&& activity.logisticsHandler.order_contrail.length()!= 0){
            StatUtils.trackWithValue(activity.getApplicationContext(),
                    "我的订单", "查看包裹轨迹点击次数");
            Intent mIntent = new Intent(activity.mContext,
                    ImgURLActivity.class);
            mIntent.putExtra(ImgURLActivity.urlExtraKey,
                    activity.logisticsHandler.order_contrail);
            mIntent.putExtra("eagleFP",activity.eagleEyeCrrentPage);
            mIntent.putExtra("eagleFPA", activity.eagleEyeCrrentPageAttri);
            // The activity is started from activity.mContext rather than from the activity
            // instance.
            activity.mContext.startActivity(mIntent);
        }
        NBSEventTraceEngine.onClickEventExit();

    }
}
