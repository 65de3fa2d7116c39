/*
 * Opens the profile page of a comment's author by passing the comment's uid, unchecked, to the
 * adapter's openOwnerPage between the trace enter and exit calls.
 */
package com.jm.android.selrelor.social.adapter;

import android.view.View;

import com.jm.android.selrelor.social.bean.MsgCommentRsp;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class MsgCommentUserClickListener implements View.OnClickListener {

    final MsgCommentAdapter adapter;
    final MsgCommentRsp.CommentEntity entity;

    MsgCommentUserClickListener(MsgCommentAdapter adapter, MsgCommentRsp.CommentEntity entity) {
        this.adapter = adapter;
        this.entity = entity;
    }

    @Override
    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        adapter.openOwnerPage(entity.uid);
        NBSEventTraceEngine.onClickEventExit();
    }
}
