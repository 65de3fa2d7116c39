/*
 * Starts sharing for the owner. beforeShare runs first, then a new share tool from
 * createShareTool(false) is stored on the owner and used.
 */
package com.jm.android.jmav.activity;

import com.jm.android.jmav.core.JavLogger;
import com.jm.android.jmav.share.ShareHelper;

class ShareListener implements ShareHelper.OnShareListener {

    final AvActivity owner;

    ShareListener(AvActivity avActivity) {
        owner = avActivity;
    }

    @Override
    public void onShareClick() {
        owner.beforeShare();

        owner.shareTool = owner.createShareTool(false);

        if (owner.shareTool != null) {
            owner.shareTool.share(owner);
        } else {
            // A null tool is only logged, so nothing is shared.
            JavLogger.error("AvActivity", "shareTool is null");
        }
    }
}
