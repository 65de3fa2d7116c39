package com.jm.android.selrelor;

import android.os.Handler;
import android.os.Looper;

/**
 * The magic box page's handler for delayed work on the main thread.
 */
class MagicDelayHandler extends Handler {
    final MagicActivity activity;

    MagicDelayHandler(MagicActivity activity) {
        super(Looper.getMainLooper());
        this.activity = activity;
    }
}
