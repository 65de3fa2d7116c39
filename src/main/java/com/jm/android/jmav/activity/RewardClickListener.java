/*
 * Handles a tap on the live room's reward control. Repeated fast taps are ignored and muted users
 * only get a toast. Otherwise an Intent for RewardActivity is built with the room id, host id,
 * reward settings and balance. For viewers, the owner's reward settings decide whether that Intent
 * opens directly or through a red-envelope dialog. The host is sent to handleHostReward instead.
 */
package com.jm.android.jmav.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.jm.android.jmav.core.JavRoom;
import com.jm.android.jmav.core.UserSession;
import com.jm.android.jmav.dialog.RedEnvelopeDialog2;
import com.jm.android.jmav.util.AvUtil;
import com.jm.android.owl.core.instrument.CrashTracker;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class RewardClickListener implements View.OnClickListener {

    final AvActivity owner;

    RewardClickListener(AvActivity avActivity) {
        owner = avActivity;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        CrashTracker.onClick(v);
        // Each early return calls onClickEventExit first, so enter and exit stay paired on every
        // path.
        if (AvUtil.isFastClick()) {
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        if (UserSession.currentUser.isGag()) {
            Toast.makeText(owner, "您已被禁言,不能进行此操作", Toast.LENGTH_SHORT).show();
            NBSActionInstrumentation.onClickEventExit();
            return;
        } else {
            // Missing balance info is sent as the string "0" rather than null.
            String balance;
            if (owner.userBalanceInfo != null) {
                balance = owner.userBalanceInfo.balance;
            } else {
                balance = "0";
            }
            Intent intent = new Intent(owner, RewardActivity.class);
            intent.putExtra("roomid", JavRoom.roomId);
            intent.putExtra("payee", UserSession.hostUser.getUserId());
            intent.putExtra("rewardSetHandler", owner.rewardSetHandler);
            intent.putExtra("user_balance", balance);
            // Any user whose id differs from the host's goes through the reward settings.
            if (!UserSession.currentUser.getUserId().equals(UserSession.hostUser.getUserId())) {
                // Without settings, the tap only requests them and opens nothing.
                if (owner.rewardSetHandler == null) {
                    owner.requestRewardSetHandler(JavRoom.roomId, UserSession.hostUser.getUserId(), false);
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
                // Only an isOpen of "0", in any case, lets the reward go on. Any other value, null
                // included, ends the tap.
                if (!"0".equalsIgnoreCase(owner.rewardSetHandler.isOpen)) {
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
                // A category of "1" opens RewardActivity directly, and "0" wraps the same Intent
                // in a red-envelope dialog. Any other value opens nothing.
                if ("1".equals(owner.rewardSetHandler.redenvCategory)) {
                    owner.startActivity(intent);
                } else if ("0".equals(owner.rewardSetHandler.redenvCategory)) { //红包打赏
                    owner.redEnvelopeDialog = new RedEnvelopeDialog2(owner, intent);
                    owner.redEnvelopeDialog.show();
                    owner.requestRewardSetHandler(JavRoom.roomId, UserSession.hostUser.getUserId(), false);
                }
            } else {
                // The host path ends after the settings request and never uses the Intent built
                // above.
                owner.handleHostReward();
                owner.requestRewardSetHandler(JavRoom.roomId, UserSession.hostUser.getUserId(), false);
                NBSActionInstrumentation.onClickEventExit();
                return;
            }
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
