/*
 * Passes hover tab events to GroupDetailActivity: collapse calls onTabCollapse and expand calls
 * closeActivity. Neither callback checks any state first.
 */
package com.jm.android.selrelor;

import com.jm.android.selrelor.views.GroupTabHoverLayout;

class GroupTabHoverListener
    implements GroupTabHoverLayout.HoverTabListener
{

    final GroupDetailActivity activity;

    GroupTabHoverListener(GroupDetailActivity groupdetailactivity)
    {
        activity = groupdetailactivity;
    }

    @Override
    public void onTabHoverCollapse()
    {
        activity.onTabCollapse();
    }

    @Override
    public void onTabHoverExpand()
    {
        activity.closeActivity();
    }
}
