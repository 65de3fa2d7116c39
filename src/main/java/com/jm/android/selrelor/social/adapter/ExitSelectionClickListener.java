/*
 * Leaves the adapter's delete mode on a tap, reaching the adapter through the stored holder; when
 * delete mode is already off, the tap does nothing beyond the trace enter and exit calls.
 */
package com.jm.android.selrelor.social.adapter;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

//退出选择
@NBSInstrumented
class ExitSelectionClickListener implements View.OnClickListener {

    final PublishEditPicAdapter.ImageViewHolder imageViewHolder;

    ExitSelectionClickListener(PublishEditPicAdapter.ImageViewHolder imageViewHolder) {

        this.imageViewHolder = imageViewHolder;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // setDeleteMode is only called when the mode actually changes.
        if (imageViewHolder.adapter.deleteMode) {
            imageViewHolder.adapter.setDeleteMode(false);
        }
        NBSEventTraceEngine.onClickEventExit();
    }
}
