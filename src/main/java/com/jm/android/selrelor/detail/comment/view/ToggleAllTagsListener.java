/*
 * Click handler set on both the open text and the arrow; each click switches the controller's tag
 * list between collapsed and expanded, between NBS trace enter and exit calls.
 */
package com.jm.android.selrelor.detail.comment.view;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * 切换全部标签的展开和收起
 */
@NBSInstrumented
class ToggleAllTagsListener implements View.OnClickListener {
    final CommentTagsController owner;

    ToggleAllTagsListener(CommentTagsController owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        owner.toggleExpanded();
        NBSEventTraceEngine.onClickEventExit();
    }
}
