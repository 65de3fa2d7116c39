/*
 * Forwards debounced clicks from a view bound for GroupBuyActivity to the activity's onClick,
 * passing the clicked view through. The Butter Knife base class calls doClick only for the clicks
 * it lets through.
 */
package com.jm.android.selrelor;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class GroupBuyActivityClickForwarderA extends DebouncingOnClickListener
{

    final GroupBuyActivity activity;
    final GroupBuyActivity_ViewBinding binding;

    GroupBuyActivityClickForwarderA(GroupBuyActivity_ViewBinding groupbuyactivity_viewbinding, GroupBuyActivity groupbuyactivity)
    {
        binding = groupbuyactivity_viewbinding;
        activity = groupbuyactivity;
    }

    @Override
    public void doClick(View view)
    {
        activity.onClick(view);
    }
}
