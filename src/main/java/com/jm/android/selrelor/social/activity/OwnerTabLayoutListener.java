/*
 * After the first layout pass, applies a fixed highlight to the four tabs when the current type is
 * 1, then unregisters from the view it was given so it runs only once.
 */
package com.jm.android.selrelor.social.activity;

import android.graphics.Color;
import android.view.View;
import android.view.ViewTreeObserver;

class OwnerTabLayoutListener
    implements ViewTreeObserver.OnGlobalLayoutListener
{
    final OwnerActivity activity;
    final View myView;
    
    OwnerTabLayoutListener(OwnerActivity activity, View view)
    {
        this.activity = activity;
        myView = view;
    }

    public void onGlobalLayout()
    {
        // Only type 1 is styled here; for any other type the tabs are left as they are.
        if(activity.mCurrentType == 1)
            activity.setTabShow(Color.parseColor("#FE4070"), 0, Color.parseColor("#999999"), 4, Color.parseColor("#999999"), 4, Color.parseColor("#999999"), 4);
        myView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
    }
}
