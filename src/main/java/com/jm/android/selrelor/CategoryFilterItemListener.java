/*
 * Applies a category picked in the category popup: its label goes on the category button and its
 * typeId becomes categoryId, then the list is refiltered and the popup closes.
 */
package com.jm.android.selrelor;

import android.view.View;
import android.widget.AdapterView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class CategoryFilterItemListener
    implements android.widget.AdapterView.OnItemClickListener
{

    final GroupBuyingActivity activity;

    CategoryFilterItemListener(GroupBuyingActivity groupbuyingactivity)
    {
        activity = groupbuyingactivity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterview, View view, int i, long l)
    {
        NBSEventTraceEngine.onItemClickEnter(view, i, this);
        activity.categoryBtn.setText(activity.categoryOptions.get(i).typeName);
        // categoryId is stored before applyFilter runs, so the refilter uses the new choice.
        // Position i indexes categoryOptions directly.
        activity.categoryId = activity.categoryOptions.get(i).typeId;
        activity.applyFilter();
        activity.categoryPopup.dismiss();
        NBSEventTraceEngine.onItemClickExit();
    }
}
