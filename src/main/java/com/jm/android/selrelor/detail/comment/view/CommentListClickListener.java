/*
 * Click handler for the comment list that re-applies the list view's current filter, so a click
 * reloads the list under the same filter instead of changing it.
 */
package com.jm.android.selrelor.detail.comment.view;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * 列表点击监听器
 */
@NBSInstrumented
class CommentListClickListener implements View.OnClickListener {
    final DetailCommentListView listView;

    CommentListClickListener(DetailCommentListView listView) {
        this.listView = listView;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // 重新应用当前筛选器
        listView.setFilter(listView.filter);
        NBSEventTraceEngine.onClickEventExit();
    }
}
