/*
 * Keeps the large head image at the header's measured size: on each layout pass, if width or
 * height differ, it copies the header's size into the image's FrameLayout params.
 */
package com.jm.android.selrelor.social.activity;

import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

class LargeHeadImageLayoutListener
    implements ViewTreeObserver.OnGlobalLayoutListener
{
    final OwnerActivity activity;
    
    LargeHeadImageLayoutListener(OwnerActivity activity)
    {
        this.activity = activity;
    }

    public void onGlobalLayout()
    {
        // This listener stays registered; the size check keeps setLayoutParams, which requests a
        // new layout, from running again once the sizes match.
        if(activity.mLinearHeader.getMeasuredWidth() != activity.mIvLargeHeadImage.getMeasuredWidth() || activity.mLinearHeader.getMeasuredHeight() != activity.mIvLargeHeadImage.getMeasuredHeight())
        {
            // The cast requires the image's parent to be a FrameLayout; other params would throw
            // ClassCastException.
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams)activity.mIvLargeHeadImage.getLayoutParams();
            layoutParams.width = activity.mLinearHeader.getMeasuredWidth();
            layoutParams.height = activity.mLinearHeader.getMeasuredHeight();
            activity.mIvLargeHeadImage.setLayoutParams(layoutParams);
        }
    }
}
