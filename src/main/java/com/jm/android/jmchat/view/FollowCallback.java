/*
 * Handles the result of a follow request. Failure defers to chatView.onAddFriendFailed. Success
 * marks the peer as followed, shows a toast, hides the follow hint and re-enables the attention
 * button with the state from the response.
 */
package com.jm.android.jmchat.view;

import android.view.View;
import android.widget.Toast;

import com.jm.android.jmav.entity.FollowResponse;
import com.jm.android.jmchat.friendship.FriendshipManager2;

class FollowCallback implements FriendshipManager2.Callback2 {
    final IMChatView chatView;

    FollowCallback(IMChatView chatView) {
        this.chatView = chatView;
    }

    @Override
    public void onSuccess(Object obj) {
        handleFollowSuccess((FollowResponse) obj);
    }

    @Override
    public void onFailed(Object data) {
        chatView.onAddFriendFailed();
    }

    public void handleFollowSuccess(FollowResponse response) {
        // PopupAnimationListener reads followed to decide whether the follow hint may reappear.
        chatView.followed = true;
        Toast.makeText(chatView.getContext(), "关注" + chatView.peerName + "成功", Toast.LENGTH_SHORT).show();
        chatView.followHint.setVisibility(View.GONE);
        chatView.attentionButton.setEnabled(true);
        chatView.attentionButton.setAttentionState(response.is_attention);
    }
}
