/*
 * Retries a failed Weibo sync.
 */
package com.jm.android.selrelor.social.activity;

import com.jm.android.selrelor.controls.SelreLorDialog;
import com.jm.android.selrelor.social.utils.WeiboAuthHelper;

class SynWeiboFailRetryClickListener implements SelreLorDialog.OnClickListener {
    final SynWeiboFailActivity activity;

    SynWeiboFailRetryClickListener(SynWeiboFailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick() {
        // With token set, reauthorization runs first and the activity stays open;
        // SynWeiboFailWeiboListener later syncs and finishes.
        if (activity.token) {
            WeiboAuthHelper.getInstance(activity).authorize(new SynWeiboFailWeiboListener(this));
        } else {
            // Video sync is preferred only when isVideo and its controller exist; otherwise the
            // plain controller, if any, is used.
            if (activity.isVideo && activity.syncVideoWeiBoController != null) {
                activity.syncVideoWeiBoController.sync();
            } else if (activity.synWeiboController != null) {
                activity.synWeiboController.sync();
            }

            activity.finish();
        }
    }
}
