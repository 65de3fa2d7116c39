/*
 * Click handler for the star shop entry in StarShopDialog. It logs the tap, and when the dialog
 * has a shop URL it sends a timed stat event and asks an AvActivity to check permission before
 * OpenWebViewCallback opens the shop page.
 */
package com.jm.android.jmav.dialog;

import android.text.TextUtils;
import android.view.View;

import com.jm.android.jmav.activity.AvActivity;
import com.jm.android.jmav.core.RoomSession;
import com.jm.android.selrelor.social.common.SocialCommon;
import com.jm.android.selrelor.social.util.SocialUtils;
import com.jm.android.selrelor.statistics.StatUtils;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.stats.agent.PageStatsAgent;

@NBSInstrumented
class StarShopClickListener implements View.OnClickListener {
    final StarShopDialog dialog;

    StarShopClickListener(StarShopDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // Both page events are sent before the URL check, so they are logged even when the anchor
        // has no star shop.
        PageStatsAgent.onEvent(dialog.activity, "cm_click_chest_starstore");
        PageStatsAgent.onEvent(this.dialog.activity, "cm_click_live_head_starstore");
        if (TextUtils.isEmpty(this.dialog.starShopUrl)) {
            NBSEventTraceEngine.onClickEventExit();
            return;
        }
        // The label match taken from starShopUrl, cut at &, becomes the starstore_id field of the
        // stat event, next to the anchor uid and RoomSession.anchorName.
        String activity = SocialUtils.extractMatch("label=(.*)", this.dialog.starShopUrl);
        activity = SocialUtils.truncateAt(activity, "&");
        StatUtils.sendTimedEvent2(SocialCommon.clickStarstoreEvent, "c_page_live_chest", System.currentTimeMillis(), "starstore_id=" + activity + "&uid=" + this.dialog.anchorUid + "&activity_id=" + RoomSession.anchorName, "");
        // For any other activity type the tap ends after the stat event.
        if (dialog.activity instanceof AvActivity) {
            ((AvActivity) dialog.activity).checkPermissionAndShow(true, new OpenWebViewCallback(this));
        }
        NBSEventTraceEngine.onClickEventExit();
    }
}
