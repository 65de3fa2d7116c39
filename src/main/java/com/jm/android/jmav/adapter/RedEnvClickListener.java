/*
 * Handles a tap on a red-packet item in the live room list. It drops rapid repeat taps, logs an
 * anchor or audience tracking event, and then acts on the item's status, so that only status "0"
 * goes on to build a RedPacketAcceptDialog. The result comes back through RedEnvDialogCallback,
 * which updates this same item and refreshes the adapter.
 */
package com.jm.android.jmav.adapter;

import android.view.View;

import com.jm.android.jmav.core.VideoMemberRegistry;
import com.jm.android.jmav.dialog.RedPacketAcceptDialog;
import com.jm.android.jmav.entity.ListRecommendRsp;
import com.jm.android.jmav.util.DialogNetworkUtil;
import com.jm.android.session.SessionTracker;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class RedEnvClickListener implements View.OnClickListener {

    final RecommendAdapter adapter;
    final ListRecommendRsp.ListItem item;
    final ListRecommendRsp.ListItem.UserInfoEntity userInfo;

    RedEnvClickListener(RecommendAdapter adapter, ListRecommendRsp.ListItem item,
                        ListRecommendRsp.ListItem.UserInfoEntity userInfo) {
        this.adapter = adapter;
        this.item = item;
        this.userInfo = userInfo;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // Repeat taps return early, and the trace exit is still called so that enter and exit stay
        // paired.
        if (DialogNetworkUtil.isFastClick()) {
            NBSEventTraceEngine.onClickEventExit();
            return;
        }
        String evtName1 = "";
        // Equal self and peer user ids mark the viewer as the anchor and select the anchor event
        // name; otherwise the audience name is used.
        if (VideoMemberRegistry.selfMemberInfo.getUserId().equals(VideoMemberRegistry.peerMemberInfo.getUserId()))
            evtName1 = "c_event_click_PasserbyToFans_RedPacket_anchor";
        else
            evtName1 = "c_event_click_PasserbyToFans_RedPacket_audience";
        // The page name follows the same self-equals-peer test, and the extra string carries the
        // room id and the viewer's own uid as query pairs.
        SessionTracker.getInstance().addOwlEvent(evtName1,
                VideoMemberRegistry.selfMemberInfo.getUserId().equals(VideoMemberRegistry.peerMemberInfo.getUserId())
                        ? "c_page_anchor_live" : "c_page_audience_live",
                System.currentTimeMillis(),
                "room_id=" + adapter.roomId +
                        "&uid=" + VideoMemberRegistry.selfMemberInfo.getUserId(), "");

        // Status "2" means already claimed and "1" means none left, and each shows a toast and
        // stops. Any other value except "0", null included, stops silently.
        if ("2".equals(item.status)) { //已领取
            adapter.showToast("红包已领取");
            NBSEventTraceEngine.onClickEventExit();
            return;
        } else if ("1".equals(item.status)) { // 被抢光
            adapter.showToast("红包已被抢光");
            NBSEventTraceEngine.onClickEventExit();
            return;
        } else if (!"0".equals(item.status)) {
            NBSEventTraceEngine.onClickEventExit();
            return;
        }

        final RedPacketAcceptDialog dialog = new RedPacketAcceptDialog(adapter.context,
                userInfo.uid, userInfo.nickname, userInfo.avatar,
                userInfo.vip_logo, adapter.roomId, item.redEnvId);
        dialog.setCallback(new RedEnvDialogCallback(this, dialog));
        // If the packet's uid is the viewer's own or isAttention is "1", acceptPacket runs at once
        // with an empty argument; otherwise the dialog is shown first.
        if (userInfo.uid.equals(VideoMemberRegistry.selfMemberInfo.getUserId())
                || "1".equals(item.isAttention)) {
            dialog.acceptPacket("");
        } else {
            dialog.show();
        }
        NBSEventTraceEngine.onClickEventExit();
    }
}
