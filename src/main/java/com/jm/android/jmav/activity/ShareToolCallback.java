/*
 * On a share click in the top panel, loads the user's base info and builds a new share tool with
 * the argument false. The tool is stored on the activity before sharing. If the tool is null, only
 * a warning is logged.
 */
package com.jm.android.jmav.activity;

import com.jm.android.jmav.controller.RoomTopPanel2;
import com.jm.android.jmav.core.JavLogger;

class ShareToolCallback implements RoomTopPanel2.OnShareClickListener {

    final AvActivity activity;

    ShareToolCallback(AvActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onShareClick() {
        activity.loadUserBaseInfo();
        activity.shareTool = activity.createShareTool(false);
        if (activity.shareTool != null) {
            activity.shareTool.share(activity);
        } else {
            JavLogger.warn("AvActivity", "shareTool is null");
        }
    }

}
