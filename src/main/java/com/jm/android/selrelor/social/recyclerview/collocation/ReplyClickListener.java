/*
 * Reply tap handler. It posts the captured comment under what 1003 with its adapter position in
 * arg1, so a receiver can tell which row was replied to.
 */
package com.jm.android.selrelor.social.recyclerview.collocation;

import android.view.View;

import com.jm.android.selrelor.social.bean.SocialComment;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class ReplyClickListener implements View.OnClickListener {
     final CommentHolder holder;
     final SocialComment comment;
     final int position;

    ReplyClickListener(CommentHolder holder, SocialComment comment, int position) {
        this.holder = holder;
        this.comment = comment;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        holder.postCommentMessage(comment, 1003, position);
        NBSEventTraceEngine.onClickEventExit();
    }
}
