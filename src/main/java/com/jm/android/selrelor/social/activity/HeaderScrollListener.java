/*
 * Recomputes the activity's mScrollHeight from the header's measured height on every global layout
 * pass.
 */
package com.jm.android.selrelor.social.activity;

import android.view.ViewTreeObserver;

import com.jm.android.selrelor.tools.ScreenUtils;

class HeaderScrollListener
    implements ViewTreeObserver.OnGlobalLayoutListener
{

    final SocialLabelActivity activity;

    @Override
    public void onGlobalLayout()
    {
        // A zero height means the header has not been measured yet, so the previous value is kept.
        // Example: a 650 px header, with 50 dip equal to 150 px, gives (650 - 150) / 4 = 125.
        if(activity.mLinearHeader.getMeasuredHeight() != 0)
            activity.mScrollHeight = (activity.mLinearHeader.getMeasuredHeight() - ScreenUtils.dipToPx(50F)) / 4;
    }

    HeaderScrollListener(SocialLabelActivity socialLabelActivity)
    {
        activity = socialLabelActivity;
    }
}
