/*
 * Share-button handler for ShareDialog that logs a share statistics event stamped with the current
 * time and then calls the dialog's ShareListener, all within the click-trace enter and exit calls.
 */
package com.jm.android.jmav.dialog;

import android.view.View;

import com.jm.android.selrelor.statistics.StatUtils;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class ShareWeiboClickListener implements View.OnClickListener {

    ShareDialog owner;

    ShareWeiboClickListener(ShareDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        StatUtils.sendTimedEvent2("c_event_live_share_weibo", "c_page_anchor_create_live",
                System.currentTimeMillis(), "user_id=", "");
        // Unlike the cancel handler, this does not dismiss the dialog.
        owner.shareListener.onShare();
        NBSEventTraceEngine.onClickEventExit();
    }
}
