package com.jm.android.jmav.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/**
 * The dimmed background and the action panel appear as the panel starts sliding in.
 */
class ShowPanelListener extends AnimatorListenerAdapter {
    final PictureBrowseActivity activity;

    ShowPanelListener(PictureBrowseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        activity.bottomBackground.setVisibility(View.VISIBLE);
        activity.bottomPanel.setVisibility(View.VISIBLE);
    }
}
