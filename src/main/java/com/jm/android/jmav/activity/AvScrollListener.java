package com.jm.android.jmav.activity;

import com.jm.android.jmav.views.ScrollerLayout;

/**
 * Switches the state of the AV view when the scroller reports a page.
 */
class AvScrollListener implements ScrollerLayout.PageChangeListener {
    final AvActivity activity;

    AvScrollListener(AvActivity activity) {
        this.activity = activity;
    }

    /**
     * The VC layer resumes only when the reported position equals the scroller's selected index. Any
     * other position pauses it.
     */
    @Override
    public void onPageChanged(int position) {
        if(activity.scrollerLayout.getSelectedIndex() == position) {
            activity.avView.resumeVCLayer();
        } else {
            activity.avView.pauseVCLayer();
        }
        
    }
}
