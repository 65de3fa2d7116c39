package com.jm.android.jmav.activity;

import com.jm.android.jmav.views.ScrollerLayout;

/**
 * Switches the state of the AV view when the scroller reports a page.
 */
class AvScrollListener implements ScrollerLayout.OnPageSelectedListener {
    final AvActivity activity;

    AvScrollListener(AvActivity activity) {
        this.activity = activity;
    }

    /**
     * avView enters only when the reported position equals the scroller's selected index. Any
     * other position makes it leave.
     */
    @Override
    public void onPageSelected(int position) {
        if(activity.videoUiScroller.getSelectedIndex() == position) {
            activity.avView.onPageEntered();
        } else {
            activity.avView.onPageLeft();
        }
        
    }
}
