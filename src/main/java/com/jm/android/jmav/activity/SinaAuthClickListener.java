/*
 * Share callback that dismisses ReleaseLiveActivity's photoChooseDialog when present, then starts
 * Sina Weibo authorization with a SinaAuthWeiboListener that calls back into this activity.
 */
package com.jm.android.jmav.activity;

import com.jm.android.jmav.dialog.ShareDialog;
import com.selrelor.share.sina.SinaWeiboUtil;

class SinaAuthClickListener implements ShareDialog.ShareListener {
    final ReleaseLiveActivity activity;

    SinaAuthClickListener(ReleaseLiveActivity a) {
        activity = a;
    }

    @Override
    public void onShare() {
        if (activity.photoChooseDialog != null) {
            activity.photoChooseDialog.dismiss();
        }
        SinaWeiboUtil.getInstance(activity).auth(new SinaAuthWeiboListener(this));
    }
}
