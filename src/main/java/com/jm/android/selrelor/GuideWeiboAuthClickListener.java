/*
 * Dialog click listener that posts message 9991 to the guide activity's handler, which starts
 * Weibo authorization there.
 */
package com.jm.android.selrelor;

import com.jm.android.selrelor.controls.SelreLorDialog;

class GuideWeiboAuthClickListener implements SelreLorDialog.OnClickListener {
    final GuidePageActivity activity;

    GuideWeiboAuthClickListener(GuidePageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick() {
        this.activity.handler.sendMessage(this.activity.handler.obtainMessage(9991));
    }
}
