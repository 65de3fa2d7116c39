/*
 * Handles a click on the anchor's star store. It records click events and extracts a shop id from
 * the peer's star shop link. It then asks the activity to check permission and open the store
 * through StarStoreWebCallback, and closes the member dialog. Unlike the owner click, it also runs
 * for the anchor.
 */
package com.jm.android.jmav.avroom;

import android.view.View;

import com.jm.android.jmav.core.VideoMemberRegistry;
import com.jm.android.jmav.core.RoomSession;
import com.jm.android.selrelor.social.common.SocialEvents;
import com.jm.android.selrelor.social.util.SocialUtils;
import com.jm.android.selrelor.statistics.StatUtils;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class StarStoreClickListener implements View.OnClickListener {
    final RoomTopPanel owner;

    StarStoreClickListener(RoomTopPanel panel) {
        this.owner = panel;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        com.l.a.b_2.a(this.owner.activity, "cm_click_live_head_starstore");
        // The pattern captures everything after label=, and the next line cuts at the first &. For
        // example, "label=123&x=1" yields "123".
        String shopId = SocialUtils.matchGroup("label=(.*)", VideoMemberRegistry.peerMemberInfo.getAnchorStarShop());

        shopId = SocialUtils.substringBefore(shopId, "&");

        StatUtils.sendTimedEvent2(SocialEvents.EVENT_CLICK_STARSTORE, "c_page_user_card", System.currentTimeMillis(), "starstore_id=" + shopId + "&uid=" + VideoMemberRegistry.peerMemberInfo.getUserId() + "&activity_id=" + RoomSession.anchorName, "");

        this.owner.activity.checkPermissionAndShow(true,
                new StarStoreWebCallback(this));

        // The member dialog is closed right after the permission request returns, not when the
        // store page opens.
        if (this.owner.memberDialog != null) {
            this.owner.memberDialog.dismiss();
        }
        NBSEventTraceEngine.onClickEventExit();
    }
}
