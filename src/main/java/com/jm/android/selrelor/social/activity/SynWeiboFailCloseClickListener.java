/*
 * Closes the Weibo sync failure dialog flow: any pending sync controller is cancelled before the
 * activity finishes, and a null controller is simply skipped.
 */
package com.jm.android.selrelor.social.activity;

import com.jm.android.selrelor.controls.SelreLorDialog;

class SynWeiboFailCloseClickListener implements SelreLorDialog.OnClickListener {
    final SynWeiboFailActivity activity;

    SynWeiboFailCloseClickListener(SynWeiboFailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick() {
        if (activity.synWeiboController != null) {
            activity.synWeiboController.cancel();
        }

        activity.finish();
    }
}
