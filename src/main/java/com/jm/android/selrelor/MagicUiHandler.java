package com.jm.android.selrelor;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Brings the magic box answers to the main thread: a prize answer shows the result, a winners list
 * fills the scrolling text.
 */
class MagicUiHandler extends Handler {
    static final int MSG_SHOW_RESULT = 1;
    static final int MSG_LIST_LOADED = 2;
    static final int MSG_LIST_FAILED = 3;

    final MagicActivity activity;

    MagicUiHandler(MagicActivity activity) {
        super(Looper.getMainLooper());
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (activity.isFinishing()) {
            return;
        }
        switch (msg.what) {
            case MSG_SHOW_RESULT:
                activity.showResult();
                break;
            case MSG_LIST_LOADED:
                activity.cancelProgressDialog();
                activity.showWinners();
                break;
            case MSG_LIST_FAILED:
                activity.cancelProgressDialog();
                break;
            default:
                break;
        }
    }
}
