/*
 * Shows the guide overlay. It takes the guide image from the status handler, uses an offset of
 * 100, and anchors the overlay to the view that groupPrice returns for this activity.
 */
package com.jm.android.selrelor;

import android.app.Activity;

class GuideShowRunnable implements Runnable {

    final GroupDetailActivity activity;

    GuideShowRunnable(GroupDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.shadowView.setGuideImage(activity.statusHandler.getGuideResId());
        activity.shadowView.setGuideOffset(100);
        activity.shadowView.showAt(activity.groupPrice.getGuideAnchor((Activity) activity));
    }
}
