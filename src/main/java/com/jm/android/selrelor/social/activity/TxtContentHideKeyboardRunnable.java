package com.jm.android.selrelor.social.activity;

import com.jm.android.selrelor.baselib.tools.CommonUtils2;

/**
 * Hides the soft keyboard over the text editor once it has opened.
 */
class TxtContentHideKeyboardRunnable implements Runnable {
    private final SocialTxtContentActivity activity;

    TxtContentHideKeyboardRunnable(SocialTxtContentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (!activity.isFinishing() && activity.contentEdit != null) {
            CommonUtils2.hideSoftInput(activity, activity.contentEdit);
        }
    }
}
