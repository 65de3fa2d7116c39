/*
 * Toggles following for a user in the fans message list. A follow is shown only once
 * FollowCallback reports success. An unfollow updates the entity and button at once and leaves its
 * callback only to close the progress dialog.
 */
package com.jm.android.selrelor.social.adapter;

import android.view.View;

import com.jm.android.jmchat.friendship.FriendshipManager2;
import com.jm.android.selrelor.social.bean.MsgFanRsp;
import com.jm.android.selrelor.social.views.AttentionButton;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class FollowClickListener implements View.OnClickListener {
    final MsgFansAdapter adapter;
    final MsgFansAdapter.ViewHolder holdr;
    final MsgFanRsp.FansEntity entity;
    AttentionButton attentionButton;

    FollowClickListener(MsgFansAdapter adapter, MsgFansAdapter.ViewHolder holdr, MsgFanRsp.FansEntity entity) {
        this.adapter = adapter;
        this.holdr = holdr;
        this.entity = entity;
        // The button is taken from the holder when the listener is built, so the callbacks update
        // that same button.
        attentionButton = holdr.mAttention;
    }

    @Override
    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        // "0" in any letter case means not followed; any other value, null included, is taken as
        // followed and leads to an unfollow.
        if ("0".equalsIgnoreCase(entity.is_attention)) {
            follow(entity.userinfo.uid);
        } else {
            unfollow(entity.userinfo.uid);
            entity.is_attention = "0";
            attentionButton.applyStatus(entity.is_attention);
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    //关注
    public void follow(String uid) {
        FriendshipManager2.getInstance(adapter.activity).followUser(uid, "", entity.userinfo,
                new FollowCallback(this));
    }

    //取消关注
    public void unfollow(String mAuid) {
        FriendshipManager2.getInstance(adapter.activity).unfollowUser(mAuid, "", entity.userinfo, new UnfollowCallback(this));
    }
}
