/*
 * Closes GroupDetailActivity's rule dialog when a rule entry is clicked. If ruleDialog is null,
 * the click is ignored.
 */
package com.jm.android.selrelor;

import com.jm.android.selrelor.adapter.RuleListAdapter;

class GroupDetailRuleDismissListener
    implements RuleListAdapter.RuleClickListener
{

    final GroupDetailActivity activity;

    GroupDetailRuleDismissListener(GroupDetailActivity groupdetailactivity)
    {
        activity = groupdetailactivity;
    }

    @Override
    public void onClick()
    {
        if (activity.ruleDialog != null)
        {
            activity.ruleDialog.dismiss();
        }
    }
}
