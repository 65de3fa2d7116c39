package com.jm.android.selrelor;

/**
 * Run four seconds after a shake: stops the box's frame animation and restores its image.
 */
class MagicResetRunnable implements Runnable {
    final MagicActivity activity;

    MagicResetRunnable(MagicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (!activity.isFinishing()) {
            activity.resetBox();
        }
    }
}
