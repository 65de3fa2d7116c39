/*
 * Turns on the adapter's delete mode when an image is long-pressed, reaching the adapter through
 * the stored holder.
 */
package com.jm.android.selrelor.social.adapter;

import android.view.View;

class EnterSelectionLongClickListener implements View.OnLongClickListener {
    final PublishEditPicAdapter.ImageViewHolder imageViewHolder;

    EnterSelectionLongClickListener(PublishEditPicAdapter.ImageViewHolder imageViewHolder) {

        this.imageViewHolder = imageViewHolder;
    }

    @Override
    public boolean onLongClick(View view) {

        imageViewHolder.adapter.setDeleteMode(true);
        // Returning true consumes the press, so no click follows it.
        return true;
    }
}
