package com.jm.android.jmav.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/**
 * The action panel and its dimmed background go once the panel has slid out, so the back key
 * again leaves the browser.
 */
class HidePanelListener extends AnimatorListenerAdapter {
    final PictureBrowseActivity activity;

    HidePanelListener(PictureBrowseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        activity.bottomPanel.setVisibility(View.GONE);
        activity.bottomBackground.setVisibility(View.GONE);
    }
}
