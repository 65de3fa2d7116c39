/*
 * Dialog button listener that confirms deleting a label. It dismisses the dialog, removes the
 * gesture listener's labelView from the parent layout, drops its BlogLabel from the
 * LabelImageView, then reports that BlogLabel to labelSelectListener.
 */
package com.jm.android.selrelor.social.views;

import android.content.DialogInterface;

class LabelDeleteConfirmListener implements DialogInterface.OnClickListener {

    /**
     * 持有的引用
     */
    final LabelImageView.LabelGestureListener holder;

    /**
     * 初始化删除确认的监听器
     * @param holder 持有的引用
     */
    LabelDeleteConfirmListener(LabelImageView.LabelGestureListener holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        //取消对话框
        dialog.dismiss();
        //删除标签
        holder.labelImage.parentLayout.removeView(holder.labelView);
        holder.labelImage.removeLabel(holder.labelView.getBlogLabel());
        holder.labelImage.labelSelectListener.onLabelSelected(holder.labelView.getBlogLabel());
    }
}
