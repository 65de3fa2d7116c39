/*
 * Shows a rule details dialog for GroupDetailActivity with the adapter given at construction. It
 * does so only when dynamicBean exists and holds at least one rule.
 */
package com.jm.android.selrelor;

import android.view.View;

import com.jm.android.selrelor.adapter.RuleListAdapter;
import com.jm.android.selrelor.views.AdditionalDetailDialog;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class RuleInfoClickListener
    implements android.view.View.OnClickListener
{

    final RuleListAdapter adapter;
    final GroupDetailActivity activity;

    RuleInfoClickListener(GroupDetailActivity groupdetailactivity, RuleListAdapter rulelistadapter)
    {
        activity = groupdetailactivity;
        adapter = rulelistadapter;
    }

    @Override
    public void onClick(View view)
    {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        if (activity.dynamicBean != null && activity.dynamicBean.ruleArray.size() > 0)
        {
            // A new dialog is built on every click and replaces the one held in detailPopup.
            activity.detailPopup = new AdditionalDetailDialog(activity.activityRef);
            activity.detailPopup.show();
            // The fixed title and the adapter are set after show(), on a dialog that is already
            // visible.
            activity.detailPopup.setTitle("\u8BF4\u660E");
            activity.detailPopup.setAdapter(adapter);
        }
        NBSEventTraceEngine.onClickEventExit();
    }
}
