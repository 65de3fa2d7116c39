/*
 * Click handler on the comment section that calls onTagClick on the comment view's listener with a
 * null tag.
 */
package com.jm.android.selrelor.detail.product.views;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented class NewCommentClickListener implements View.OnClickListener {
    final ProductDetailNewCommentView commentView;

    NewCommentClickListener(ProductDetailNewCommentView commentView) {
        this.commentView = commentView;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // The listener is read at click time; with none set, the click only produces the trace
        // calls.
        if (commentView.listener != null) {
            commentView.listener.onTagClick(null);
        }
        NBSEventTraceEngine.onClickEventExit();
    }
}
