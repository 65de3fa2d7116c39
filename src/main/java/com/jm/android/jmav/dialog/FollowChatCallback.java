/*
 * Receives the outcome of FollowAttentionDialog's follow request. On success it closes the dialog
 * and opens a chat with the followed user, filling a Bundle from the dialog's fields. If the
 * response has a non-null first hots entry, it also logs the follow result. Inside an AvActivity
 * it may then hide the recommend popup; in any other context it notifies the dialog's
 * FollowListener instead. A failure does nothing, so the dialog stays open.
 */
package com.jm.android.jmav.dialog;

import android.os.Bundle;
import android.view.View;

import com.jm.android.jmav.activity.AvActivity;
import com.jm.android.jmav.core.VideoMemberRegistry;
import com.jm.android.jmav.entity.FollowResponse;
import com.jm.android.jmav.util.JmAvBaseHelper;
import com.jm.android.jmchat.activity.IMChatActivity;
import com.jm.android.jmchat.friendship.FriendshipManager2;
import com.jm.android.selrelor.statistics.StatUtils;

class FollowChatCallback implements FriendshipManager2.Callback2 {

    private final FollowAttentionDialog dialog;

    @Override
    public void onFailed(Object obj) {
    }

    @Override
    public void onSuccess(Object obj) {
        // Expects the success object to be a FollowResponse.
        handleFollowResponse((FollowResponse) obj);
    }

    void handleFollowResponse(FollowResponse response) {
        // Dismissing first closes the prompt before the chat opens. The dialog's fields stay
        // readable after dismiss.
        dialog.dismiss();
        Bundle bundle = new Bundle();
        bundle.putString("uid", dialog.uid);
        bundle.putString("nickname", dialog.nickname);
        bundle.putString("key_from_where", dialog.fromWhere);
        if (dialog.context instanceof AvActivity) {
            bundle.putBoolean("is_live_chat", true);
            // In a live-room activity the chat takes half the screen height. For example, a screen
            // 1920 px high gives a chat view height of 960.
            bundle.putInt("chat_view_height", JmAvBaseHelper.getScreenHeight(dialog.context) / 2);
        }
        bundle.putString("live_grade", dialog.liveGrade);
        bundle.putString("avatar", dialog.avatar);
        bundle.putString("vip", dialog.vip);
        // The chat opens whatever the hots content is. The checks below only decide the logging
        // and notifications.
        IMChatActivity.openChat(dialog.context, bundle);
        // All three checks must pass before get(0) is read, so an empty or null list skips logging
        // and both notifications.
        if (response.hots != null && !response.hots.isEmpty() && response.hots.get(0) != null) {
            StatUtils.sendTimedEvent2("c_event_click_follow", "c_page_follow_check_box", System.currentTimeMillis(), "followed_uid=" + dialog.uid + "&result=" + response.hots.get(0).isAttention, "");
            if (dialog.context instanceof AvActivity) {
                // The popup is hidden only when the followed uid matches the peer member's user id
                // in VideoMemberRegistry.
                if (dialog.uid.equals(VideoMemberRegistry.peerMemberInfo.getUserId())) {
                    ((AvActivity) dialog.context).roomController.recommendPopup.setVisibility(View.GONE);
                }
            } else if (dialog.followListener != null) {
                // Only reached outside an AvActivity, so a live room never calls the listener.
                dialog.followListener.onFollowCallBack(response.hots.get(0).isAttention);
            }
        }
    }

    FollowChatCallback(FollowAttentionDialog followAttentionDialog) {
        dialog = followAttentionDialog;
    }
}
