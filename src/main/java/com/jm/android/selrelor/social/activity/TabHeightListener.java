package com.jm.android.selrelor.social.activity;

import android.view.ViewTreeObserver;

/**
 * Caches the measured height of mLinearTab[1] on every layout pass. The value is 0 before the
 * first measure, and the array needs at least two entries.
 */
class TabHeightListener
    implements ViewTreeObserver.OnGlobalLayoutListener
{

    final SocialLabelActivity activity;

    @Override
    public void onGlobalLayout()
    {
        activity.mXidingHeight = activity.mLinearTab[1].getMeasuredHeight();
    }

    TabHeightListener(SocialLabelActivity socialLabelActivity)
    {
        activity = socialLabelActivity;
    }
}
