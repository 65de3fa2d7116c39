/*
 * Dialog click handler for the sync-failure screen: it cancels the Weibo sync through the
 * activity's controller, then closes that activity.
 */
package com.jm.android.selrelor.social.activity;

import com.jm.android.selrelor.controls.SelreLorDialog;

class SynWeiboCancelListener implements SelreLorDialog.OnClickListener {

    final SynWeiboFailActivity activity;

    SynWeiboCancelListener(SynWeiboFailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick() {
        activity.synWeiboController.cancelSync();
        activity.finish();
    }
}
