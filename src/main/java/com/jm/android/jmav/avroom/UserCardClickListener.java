/*
 * Handles the message button on the user card. Fast repeat clicks are ignored. Otherwise it logs
 * the click, closes the member dialog, and then either asks to follow or opens a chat. If the
 * panel says the peer is not followed, it shows a follow dialog filled from the peer's info. If
 * the peer is followed, it opens a live chat with them.
 */
package com.jm.android.jmav.avroom;

import android.os.Bundle;
import android.view.View;

import com.jm.android.jmav.core.VideoMemberRegistry;
import com.jm.android.jmav.dialog.FollowAttentionDialog;
import com.jm.android.jmav.util.ClickGuard;
import com.jm.android.jmav.util.DialogNetworkUtil;
import com.jm.android.jmav.util.JmAvBaseHelper;
import com.jm.android.jmchat.activity.IMChatActivity;
import com.jm.android.selrelor.R;
import com.jm.android.selrelor.statistics.StatUtils;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class UserCardClickListener implements View.OnClickListener {
    final RoomTopPanel owner;

    UserCardClickListener(RoomTopPanel panel) {
        this.owner = panel;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // isFastClick filters quick repeat taps, so the dialog or chat cannot open twice. The
        // trace exit call still runs on this path.
        if (DialogNetworkUtil.isFastClick()) {
            // Do Nothing.
        } else {
            StatUtils.sendTimedEvent2("c_event_click_message_button", "c_page_user_card", System.currentTimeMillis(), "", "");

            if (this.owner.memberDialog != null) {
                this.owner.memberDialog.dismiss();
            }
            // followed belongs to the panel and is read at click time, so it must be up to date
            // before the click.
            if (!this.owner.followed) {
                FollowAttentionDialog dlg = new FollowAttentionDialog(
                        this.owner.activity, VideoMemberRegistry.peerMemberInfo.getUserId(), R.style.dialog, null);
                dlg.setNickname(VideoMemberRegistry.peerMemberInfo.getNickName());
                dlg.setLiveGrade(VideoMemberRegistry.peerMemberInfo.getLiveGrade());
                dlg.setTag(VideoMemberRegistry.peerMemberInfo.getLiveGradeIcon());
                dlg.setVip(null);
                dlg.setAvatar(VideoMemberRegistry.peerMemberInfo.getAvatar());
                dlg.setAttentionSource(VideoMemberRegistry.peerMemberInfo);
                dlg.show();
            } else {
                Bundle args = new Bundle();
                args.putString("uid", VideoMemberRegistry.peerMemberInfo.getUserId());
                args.putString("nickname", VideoMemberRegistry.peerMemberInfo.getNickName());
                args.putBoolean("is_live_chat", true);
                args.putString("avatar", VideoMemberRegistry.peerMemberInfo.getAvatar());
                args.putString("live_grade", VideoMemberRegistry.peerMemberInfo.getLiveGrade());
                // The chat view is half the screen height; a 1920 px tall screen gives 960.
                args.putInt("chat_view_height", JmAvBaseHelper.getScreenHeight(this.owner.activity) / 2);
                IMChatActivity.openChat(this.owner.activity, args);
            }
        }
        NBSEventTraceEngine.onClickEventExit();
    }
}
