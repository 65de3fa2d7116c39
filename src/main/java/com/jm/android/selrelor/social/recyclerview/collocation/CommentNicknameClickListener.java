/*
 * Nickname tap handler for a comment row. It keeps the holder and comment captured at bind time
 * and wraps the post in the paired NBSEventTraceEngine enter and exit calls, so every tap is
 * traced whatever the receivers do.
 */
package com.jm.android.selrelor.social.recyclerview.collocation;

import android.view.View;

import com.jm.android.selrelor.social.bean.SocialComment;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * Same as CommentAvatarClickListener: posts what 1002 with the commenter's uid, so receivers treat
 * nickname and avatar clicks alike.
 */
@NBSInstrumented
class CommentNicknameClickListener implements View.OnClickListener {
     final CommentHolder holder;
     final SocialComment comment;

    CommentNicknameClickListener(CommentHolder holder, SocialComment comment) {
        this.holder = holder;
        this.comment = comment;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        holder.postUserMessage(comment, 1002);
        NBSEventTraceEngine.onClickEventExit();
    }
}
