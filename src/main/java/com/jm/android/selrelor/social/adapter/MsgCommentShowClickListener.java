/*
 * Opens the detail page of the show that a comment message refers to, passing the show id and a
 * from-where marker of c_page_msg. A comment with an empty or null show id does nothing, and that
 * early return still calls onClickEventExit so the trace enter and exit stay paired.
 */
package com.jm.android.selrelor.social.adapter;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.jm.android.selrelor.social.activity.SocialDetailActivity;
import com.jm.android.selrelor.social.bean.MsgCommentRsp;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class MsgCommentShowClickListener implements View.OnClickListener {
    final MsgCommentAdapter adapter;
    final MsgCommentRsp.CommentEntity entity;

    MsgCommentShowClickListener(MsgCommentAdapter adapter, MsgCommentRsp.CommentEntity entity) {
        this.adapter = adapter;
        this.entity = entity;
    }

    @Override
    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        if (TextUtils.isEmpty(entity.show_id)) {
            NBSEventTraceEngine.onClickEventExit();
            return;
        }
        // The adapter's activity is both the intent's context and the one that starts the page.
        Intent intent = new Intent(adapter.activity, SocialDetailActivity.class);
        intent.putExtra("show_id", entity.show_id);
        intent.putExtra("key_from_where", "c_page_msg");
        adapter.activity.startActivity(intent);
        NBSEventTraceEngine.onClickEventExit();
    }
}
