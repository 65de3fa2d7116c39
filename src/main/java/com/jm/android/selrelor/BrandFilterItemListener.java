/*
 * Applies a brand picked in the brand popup: its label goes on the brand button and its typeId
 * becomes brandId, then the list is refiltered and the popup closes.
 */
package com.jm.android.selrelor;

import android.view.View;
import android.widget.AdapterView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class BrandFilterItemListener
    implements android.widget.AdapterView.OnItemClickListener
{

    final GroupBuyingActivity activity;

    BrandFilterItemListener(GroupBuyingActivity groupbuyingactivity)
    {
        activity = groupbuyingactivity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterview, View view, int i, long l)
    {
        NBSEventTraceEngine.onItemClickEnter(view, i, this);
        // Position i indexes brandOptions directly, so the popup's rows must match that list
        // one-to-one.
        activity.brandBtn.setText(activity.brandOptions.get(i).typeName);
        activity.brandId = activity.brandOptions.get(i).typeId;
        activity.applyFilter();
        activity.brandPopup.dismiss();
        NBSEventTraceEngine.onItemClickExit();
    }
}
