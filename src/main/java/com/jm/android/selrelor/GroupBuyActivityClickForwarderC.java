/*
 * Sends clicks from a view bound for GroupBuyActivity on to the activity's onClick, view included.
 * Its Butter Knife base class calls doClick only for clicks it does not debounce.
 */
package com.jm.android.selrelor;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class GroupBuyActivityClickForwarderC extends DebouncingOnClickListener
{

    final GroupBuyActivity activity;
    final GroupBuyActivity_ViewBinding binding;

    GroupBuyActivityClickForwarderC(GroupBuyActivity_ViewBinding groupbuyactivity_viewbinding, GroupBuyActivity groupbuyactivity)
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
