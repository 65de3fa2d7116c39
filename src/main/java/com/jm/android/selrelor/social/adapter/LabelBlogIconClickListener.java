/*
 * Click handler attached to each loaded thumbnail in LabelBlogAdapter; it hands the clicked view
 * to dispatchBlogClick, which reads the LabelTag stored on that view to find the show entry.
 */
package com.jm.android.selrelor.social.adapter;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class LabelBlogIconClickListener implements View.OnClickListener {
    final LabelBlogAdapter adapter;

    LabelBlogIconClickListener(LabelBlogAdapter labelBlogAdapter) {
        adapter = labelBlogAdapter;
    }

    @Override
    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        adapter.dispatchBlogClick(view);
        NBSEventTraceEngine.onClickEventExit();
    }
}
