/*
 * After layout, saves the small head image's on-screen position in the activity and, while the
 * activity is visible, moves the user center dialog to that x and y.
 */
package com.jm.android.selrelor.social.activity;

import android.view.ViewTreeObserver;

class HeadImageLayoutListener
    implements ViewTreeObserver.OnGlobalLayoutListener
{
    final OwnerActivity activity;
    
    HeadImageLayoutListener(OwnerActivity activity)
    {
        this.activity = activity;
    }

    public void onGlobalLayout()
    {
        int location[] = new int[2];
        activity.mIvSmallHeadImage.getLocationOnScreen(location);
        int x = location[0];
        int y = location[1];
        activity.mLocation = location;
        // Removed after the first call, so later layout passes do not refresh mLocation.
        activity.mIvSmallHeadImage.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        if(activity.isVisible)
            activity.mSocialUserCenterDialog.updateLocation(x, y);
    }
}
