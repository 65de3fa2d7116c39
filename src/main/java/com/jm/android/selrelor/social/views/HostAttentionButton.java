/*
 * An AttentionButton that shows itself only in the unfollowed state, and only when a peer user id
 * is present and differs from the local user's id.
 */
package com.jm.android.selrelor.social.views;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.jm.android.jmav.core.VideoMemberRegistry;

public class HostAttentionButton extends AttentionButton {
    public HostAttentionButton(Context context) {
        super(context);
    }

    public HostAttentionButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HostAttentionButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * If the peer id is null or empty, the button is hidden. Otherwise it is visible only when the
     * peer id differs from the self id. For example, peer "42" and self "42" give GONE, and peer
     * "42" and self "7" give VISIBLE.
     */
    @Override
    void showUnfollowed() {
        if (TextUtils.isEmpty(VideoMemberRegistry.peerMemberInfo.getUserId())) {
            setVisibility(View.GONE);
            return;
        }
        setVisibility(VideoMemberRegistry.peerMemberInfo.getUserId().equals(VideoMemberRegistry.selfMemberInfo.getUserId()) ? GONE : VISIBLE);
    }

    @Override
    void showFollowed() {
        setVisibility(View.GONE);
    }

    @Override
    void showMutual() {
        setVisibility(View.GONE);
    }
}
