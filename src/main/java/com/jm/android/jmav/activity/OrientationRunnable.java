/*
 * When run, applies the orientation from the stored Configuration to activity.avView. The
 * orientation is read from config at run time rather than when the runnable is created.
 */
package com.jm.android.jmav.activity;

import android.content.res.Configuration;

class OrientationRunnable implements Runnable {

    final AvActivity activity;
    final Configuration config;

    OrientationRunnable(AvActivity activity, Configuration config) {
        this.activity = activity;
        this.config = config;
    }

    @Override
    public void run() {
        activity.avView.setOrientation(config.orientation);
    }

}
