/*
 * Avatar tap handler for a comment row. It posts an EventBus Message with what 1002 and the
 * commenter's uid through CommentHolder.postUserMessage, between the paired NBSEventTraceEngine
 * enter and exit calls.
 */
package com.jm.android.selrelor.social.recyclerview.collocation;

import android.view.View;

import com.jm.android.selrelor.social.bean.SocialComment;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class CommentAvatarClickListener implements View.OnClickListener {
     final CommentHolder holder;
     final SocialComment comment;

    CommentAvatarClickListener(CommentHolder holder, SocialComment comment) {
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
