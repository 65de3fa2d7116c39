/*
 * Receives the Weibo authorization outcome for a retry, reaching the activity through the retry
 * listener's field.
 */
package com.jm.android.selrelor.social.activity;

import com.selrelor.share.listener.WeiboListener;

class SynWeiboFailWeiboListener implements WeiboListener {
    final SynWeiboFailRetryClickListener retryListener;

    SynWeiboFailWeiboListener(SynWeiboFailRetryClickListener retryListener) {
        this.retryListener = retryListener;
    }

    @Override
    public void init(boolean isValid) {
        // Reshows the failure dialog whatever isValid holds.
        retryListener.activity.mSelreLorDialog.show();
    }

    @Override
    public void onResult(String siteName, String extInfo) {
        // Same controller choice as the retry click without a token; the activity then finishes
        // even if neither controller exists.
        if (retryListener.activity.isVideo && retryListener.activity.syncVideoWeiBoController != null) {
            retryListener.activity.syncVideoWeiBoController.sync();
        } else if (retryListener.activity.synWeiboController != null) {
            retryListener.activity.synWeiboController.sync();
        }

        retryListener.activity.finish();
    }
}
