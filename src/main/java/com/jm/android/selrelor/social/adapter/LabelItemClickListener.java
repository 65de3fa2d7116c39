/*
 * Click handler for a label area in LabelBlogAdapter; it reports the label at the index held in
 * the clicked view's tag to the adapter's callback.
 */
package com.jm.android.selrelor.social.adapter;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class LabelItemClickListener implements View.OnClickListener {
    final LabelBlogAdapter.LabelViewHolder holder;

    LabelItemClickListener(LabelBlogAdapter.LabelViewHolder labelViewHolder) {
        holder = labelViewHolder;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);

        if (holder.adapter.listener != null) {
            // The tag is the Integer label index set by bindLabel; the unboxing cast relies on
            // that tag being present.
            int index = (Integer) v.getTag();
            holder.adapter.listener.onLabelClick(holder.adapter.labels.get(index));
        }
        NBSEventTraceEngine.onClickEventExit();
    }
}
