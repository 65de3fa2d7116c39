/*
 * Opens the drop-down popup for whichever filter button was tapped. It shows a fading cover, sizes
 * the matching popup to its list's measured height, anchors the popup below the button and marks
 * that button as selected.
 */
package com.jm.android.selrelor;

import android.view.View;
import android.view.animation.AnimationUtils;

import com.jm.android.selrelor.tools.ListSizeHelper;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class FilterButtonClickListener
    implements android.view.View.OnClickListener
{

    final GroupBuyingActivity activity;

    FilterButtonClickListener(GroupBuyingActivity groupbuyingactivity)
    {
        activity = groupbuyingactivity;
    }

    @Override
    public void onClick(View view)
    {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        // The cover fades in and becomes VISIBLE on every click, even for an id that matches
        // no filter button.
        activity.coverView.startAnimation(AnimationUtils.loadAnimation(activity.context, R.anim.anim_fade_in));
        activity.coverView.setVisibility(View.VISIBLE);
        int id = view.getId();
        if (id == R.id.filter_brand_btn)
        {
            // The height is set from the measured list before the popup is shown. The third
            // argument is 1 for the list views and 2 for the grid views.
            activity.brandPopup.setHeight((int)ListSizeHelper.measureListHeight(activity.brandListView, 47, 1, activity.outMetrics));
            activity.brandPopup.showAsDropDown(view, 0, -6);
        } else
        if (id == R.id.filter_category_btn)
        {
            activity.categoryPopup.setHeight((int)ListSizeHelper.measureListHeight(activity.categoryGridView, 47, 2, activity.outMetrics));
            // The x offsets differ per button (0, -20 and -160 pixels), which shifts the popup
            // left of its anchor, while y is -6 for all four.
            activity.categoryPopup.showAsDropDown(view, -20, -6);
        } else
        if (id == R.id.filter_effect_btn)
        {
            activity.effectPopup.setHeight((int)ListSizeHelper.measureListHeight(activity.effectGridView, 47, 2, activity.outMetrics));
            activity.effectPopup.showAsDropDown(view, -160, -6);
        } else
        if (id == R.id.filter_price_btn)
        {
            activity.pricePopup.setHeight((int)ListSizeHelper.measureListHeight(activity.priceListView, 47, 1, activity.outMetrics));
            activity.pricePopup.showAsDropDown(view, 0, -6);
        }
        // This runs after the if chain for every id, including an id that opened no popup.
        activity.updateFilterSelection(view.getId());
        NBSEventTraceEngine.onClickEventExit();
    }
}
