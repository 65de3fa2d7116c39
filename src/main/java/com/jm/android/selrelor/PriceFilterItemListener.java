/*
 * Applies a price range picked in the price popup: its label goes on the price button and is
 * stored as priceArea, then the list is refiltered and the popup closes.
 */
package com.jm.android.selrelor;

import android.view.View;
import android.widget.AdapterView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class PriceFilterItemListener
    implements android.widget.AdapterView.OnItemClickListener
{

    final GroupBuyingActivity activity;

    PriceFilterItemListener(GroupBuyingActivity groupbuyingactivity)
    {
        activity = groupbuyingactivity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterview, View view, int i, long l)
    {
        NBSEventTraceEngine.onItemClickEnter(view, i, this);
        activity.priceBtn.setText(activity.priceOptions.get(i).typeName);
        // Unlike the other filters, this one stores the label typeName instead of a typeId, so
        // applyFilter gets the displayed text.
        activity.priceArea = activity.priceOptions.get(i).typeName;
        activity.applyFilter();
        activity.pricePopup.dismiss();
        NBSEventTraceEngine.onItemClickExit();
    }
}
