/*
 * Measures the header once after layout and stores a quarter of its height, less 50dp, as the
 * activity's scroll height; it then unregisters itself so it runs only once.
 */
package com.jm.android.selrelor.social.activity;

import android.os.Build;
import android.view.ViewTreeObserver;

import com.jm.android.selrelor.tools.BaseToolsHelper2;

class FrameHeaderLayoutListener
    implements ViewTreeObserver.OnGlobalLayoutListener
{
    final OwnerActivity activity;
    
    FrameHeaderLayoutListener(OwnerActivity activity)
    {
        this.activity = activity;
    }

    public void onGlobalLayout()
    {
        // Example: a 650px header on a screen where 50dp is 150px gives (650 - 150) / 4 = 125.
        activity.mScrollHeight = (activity.mFrameHeader.getMeasuredHeight() - BaseToolsHelper2.dpToPx(50F)) / 4;
        ViewTreeObserver viewtreeobserver = activity.mFrameHeader.getViewTreeObserver();
        // removeOnGlobalLayoutListener exists from API 16; older versions offer only the
        // deprecated removeGlobalOnLayoutListener.
        if(Build.VERSION.SDK_INT >= 16)
            viewtreeobserver.removeOnGlobalLayoutListener(this);
        else
            viewtreeobserver.removeGlobalOnLayoutListener(this);
    }
}
