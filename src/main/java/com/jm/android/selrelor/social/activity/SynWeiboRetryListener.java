/*
 * Dialog click handler that retries a failed Weibo sync, first running Weibo authorization when
 * the activity's token flag is set, and closes the activity after retrying.
 */
package com.jm.android.selrelor.social.activity;

import com.jm.android.selrelor.controls.SelreLorDialog;
import com.jm.android.selrelor.social.util.WeiboShareHelper;
import com.selrelor.share.listener.WeiboListener;

class SynWeiboRetryListener implements SelreLorDialog.OnClickListener {
    final SynWeiboFailActivity activity;

    SynWeiboRetryListener(SynWeiboFailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick() {
        // With the flag set, the retry waits for the authorization callback instead of running at
        // once.
        if (activity.token) {
            WeiboShareHelper.create(activity).authorize(new WeiboListener() {

                @Override
                public void init(boolean successed) {
                    // The dialog is shown again whatever the value of successed.
                    activity.mSelreLorDialog.show();
                }

                @Override
                public void onResult(String type, String message) {
                    // The retry runs for any type and message passed in.
                    activity.synWeiboController.retrySync();
                    activity.finish();
                }
            });
        } else {
            activity.synWeiboController.retrySync();
            activity.finish();
        }
    }

}
