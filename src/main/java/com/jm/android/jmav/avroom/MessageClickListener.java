/*
 * Handles a click on a chat message. It first cancels any pending message 1 and hides the
 * recommend popup, then acts by message type. Red packet send messages log an event and open the
 * red envelope dialog. Cash coupon messages ask the server for the coupon, with the response going
 * to RedbagGetCallback. Other message types only hide the popup.
 */
package com.jm.android.jmav.avroom;

import android.view.View;

import com.jm.android.jmav.apis.AvApi;
import com.jm.android.jmav.core.VideoMemberRegistry;
import com.jm.android.jmav.core.RoomSession;
import com.jm.android.jmav.core.im.msg.IMCashCouponMsg;
import com.jm.android.jmav.core.im.msg.IMRedPacketSendMsg;
import com.jm.android.jmim.msg.base.IM;
import com.jm.android.session.SessionTracker;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class MessageClickListener implements View.OnClickListener {
    final AvRoomOverlay callback;
    final IM message;

    MessageClickListener(AvRoomOverlay overlay, IM msg) {
        this.callback = overlay;
        this.message = msg;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // Removing message 1 cancels the scheduled hide that would also update the unread count in
        // MessageHandlerCallback.
        if (this.callback.messageScheduler.hasMessages(1)) {
            this.callback.messageScheduler.removeMessages(1);
        }
        this.callback.hideRecommendPopup();
        if (this.message instanceof IMRedPacketSendMsg) {
            // Matching self and peer user ids mark the viewer as the anchor. Both the event name
            // and the page name follow this check.
            String eventName = (VideoMemberRegistry.selfMemberInfo.getUserId().equals(VideoMemberRegistry.peerMemberInfo.getUserId())) ?
                    "c_event_click_PasserbyToFans_RedPacket_anchor" :
                    "c_event_click_PasserbyToFans_RedPacket_audience";
            String pageName = (VideoMemberRegistry.selfMemberInfo.getUserId().equals(VideoMemberRegistry.peerMemberInfo.getUserId())) ?
                    "c_page_anchor_live" :
                    "c_page_audience_live";

            SessionTracker.getInstance().addOwlEvent(eventName, pageName,
                    System.currentTimeMillis(),
                    "room_id="
                            + RoomSession.pendingRoomState + "&uid="
                            + VideoMemberRegistry.selfMemberInfo.getUserId(),
                    "");
            this.callback.showRedEnvelopeDialog();
        } else if (this.message instanceof IMCashCouponMsg) {
            IMCashCouponMsg cash = (IMCashCouponMsg) this.message;
            // Only viewers who are not the anchor request the coupon; for the anchor the click
            // ends after hiding the popup.
            if (!VideoMemberRegistry.peerMemberInfo.getUserId().equals(VideoMemberRegistry.selfMemberInfo.getUserId())) {
                AvApi.receiveCashCoupon(cash.orderCode,
                        String.valueOf(RoomSession.pendingRoomState),
                        new RedbagGetCallback(this));
            }
        }
        NBSEventTraceEngine.onClickEventExit();
    }
}
