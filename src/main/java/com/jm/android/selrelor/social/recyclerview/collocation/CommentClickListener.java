/*
 * Click handler for a comment row. It passes the comment, the code 1001 and its list position to
 * CommentHolder.postCommentMessage, wrapped in NBSEventTraceEngine enter and exit calls so the
 * tracing library records the click.
 */
package com.jm.android.selrelor.social.recyclerview.collocation;

import android.view.View;

import com.jm.android.selrelor.social.bean.SocialComment;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class CommentClickListener implements View.OnClickListener {
    final CommentHolder host;

    final SocialComment comment;

    final int position;

    CommentClickListener( CommentHolder commentHolder, SocialComment socialComment, int i) {
        super();
        host = commentHolder;
        comment = socialComment;
        position = i;
    }

    public void onClick( View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        host.postCommentMessage( comment, 1001, position);
        NBSEventTraceEngine.onClickEventExit();
    }

}
