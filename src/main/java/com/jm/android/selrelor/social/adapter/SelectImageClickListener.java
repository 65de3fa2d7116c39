/*
 * Handles a tap on an image in the edit grid and keeps exactly one image selected. A tap while the
 * adapter is in delete mode only leaves that mode, and a tap on the already selected image does
 * nothing. Otherwise the selection moves to this image, the adapter's item listener gets the
 * position, and the whole grid is redrawn.
 */
package com.jm.android.selrelor.social.adapter;

import android.view.View;

import com.jm.android.selrelor.social.bean.ImageBean;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

//选择图片
@NBSInstrumented
class SelectImageClickListener implements View.OnClickListener {
    final PublishEditPicAdapter.ImageViewHolder imageViewHolder;
    final ImageBean image;

    SelectImageClickListener(PublishEditPicAdapter.ImageViewHolder imageViewHolder, ImageBean image) {

        this.imageViewHolder = imageViewHolder;
        this.image = image;
    }

    @Override
    public void onClick(View v) {

        NBSEventTraceEngine.onClickEventEnter(v, this);
        if (imageViewHolder.adapter.deleteMode) {
            imageViewHolder.adapter.setDeleteMode(false);
            // Each early return closes the trace first, so enter and exit calls stay paired.
            NBSEventTraceEngine.onClickEventExit();
            return;
        }
        if (image.isSelected) {
            NBSEventTraceEngine.onClickEventExit();
            return;
        }
        for (ImageBean item : imageViewHolder.adapter.images) {
            item.isSelected = false;
        }
        image.isSelected = true;
        if (null != imageViewHolder.adapter.itemClickListener) {
            imageViewHolder.adapter.itemClickListener.onClick(v, imageViewHolder.getAdapterPosition());
        }
        imageViewHolder.adapter.notifyDataSetChanged();
        NBSEventTraceEngine.onClickEventExit();
    }
}
