/*
 * Sets the activity's layoutReady flag on the first global layout of its content view.
 */
package com.jm.android.selrelor;

import android.view.ViewTreeObserver;

class ImgURLActivity$5 implements ViewTreeObserver.OnGlobalLayoutListener {
    final ImgURLActivity activity;
    
    ImgURLActivity$5(final ImgURLActivity activity) {
        super();
        this.activity = activity;
    }
    
    @Override
    public void onGlobalLayout() {
        this.activity.layoutReady = true;
        // Unregistering keeps the listener from running on every later layout pass.
        this.activity.contentView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
    }
}
