package com.jm.android.selrelor;

import android.view.View;
import android.view.animation.AnimationUtils;

class FilterPopupDismissListener
    implements android.widget.PopupWindow.OnDismissListener
{

    final GroupBuyingActivity activity;

    FilterPopupDismissListener(GroupBuyingActivity groupbuyingactivity)
    {
        activity = groupbuyingactivity;
    }

    @Override
    public void onDismiss()
    {
        // This reverses the button click: the cover fades out, turns GONE, and the filter
        // selection is cleared.
        activity.coverView.startAnimation(AnimationUtils.loadAnimation(activity.context, R.anim.anim_fade_out));
        activity.coverView.setVisibility(View.GONE);
        activity.clearFilterSelection();
    }
}
