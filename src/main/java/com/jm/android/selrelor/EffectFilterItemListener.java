/*
 * Applies an effect picked in the effect popup: its label goes on the effect button and its typeId
 * becomes effectId, then the list is refiltered and the popup closes.
 */
package com.jm.android.selrelor;

import android.view.View;
import android.widget.AdapterView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class EffectFilterItemListener
    implements android.widget.AdapterView.OnItemClickListener
{

    final GroupBuyingActivity activity;

    EffectFilterItemListener(GroupBuyingActivity groupbuyingactivity)
    {
        activity = groupbuyingactivity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterview, View view, int i, long l)
    {
        NBSEventTraceEngine.onItemClickEnter(view, i, this);
        activity.effectBtn.setText(activity.effectOptions.get(i).typeName);
        activity.effectId = activity.effectOptions.get(i).typeId;
        // Dismissing comes last, so the popup stays open until the refilter call returns. Position
        // i indexes effectOptions directly.
        activity.applyFilter();
        activity.effectPopup.dismiss();
        NBSEventTraceEngine.onItemClickExit();
    }
}
