/*
 * Passes clicks from a bound view on to GroupBuyActivity.onClick with the view unchanged. The
 * Butter Knife debouncing base class decides which clicks reach doClick.
 */
package com.jm.android.selrelor;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class GroupBuyActivityClickForwarderB extends DebouncingOnClickListener
{

    final GroupBuyActivity activity;
    final GroupBuyActivity_ViewBinding binding;

    GroupBuyActivityClickForwarderB(GroupBuyActivity_ViewBinding groupbuyactivity_viewbinding, GroupBuyActivity groupbuyactivity)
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
