/*
 * Handles the delete tap on an image in the edit grid, reaching the adapter's fields through the
 * stored holder. With one image left it only shows a toast saying the last picture cannot be
 * deleted. Otherwise it removes the image at the holder's position and passes that position to the
 * adapter's delete listener, if one is set.
 */
package com.jm.android.selrelor.social.adapter;

import android.view.View;

import com.jm.android.selrelor.tools.ToastHelper;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class DeleteImageClickListener implements View.OnClickListener {
    final PublishEditPicAdapter.ImageViewHolder imageViewHolder;

    DeleteImageClickListener(PublishEditPicAdapter.ImageViewHolder imageViewHolder) {

        this.imageViewHolder = imageViewHolder;
    }

    @Override
    public void onClick(View v) {
        // The trace enter and exit calls wrap the whole handler.
        NBSEventTraceEngine.onClickEventEnter(v, this);
        if (imageViewHolder.adapter.images.size() == 1) {
            ToastHelper.show(imageViewHolder.adapter.context, "就一张图，不能再删啦");
        } else {
            imageViewHolder.adapter.images.remove(imageViewHolder.getAdapterPosition());
            if (null != imageViewHolder.adapter.deleteListener) {
                imageViewHolder.adapter.deleteListener.onDelete(v, imageViewHolder.getAdapterPosition());
            }
        }
        NBSEventTraceEngine.onClickEventExit();
    }
}
