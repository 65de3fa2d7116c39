/*
 * Dialog button listener that only dismisses the dialog. No label is removed and no listener is
 * notified.
 */
package com.jm.android.selrelor.social.views;

import android.content.DialogInterface;

class LabelDeleteCancelListener implements DialogInterface.OnClickListener {

    /**
     * 持有的引用
     */
    final LabelImageView.LabelGestureListener holder;

    /**
     * 初始化删除对话框的监听
     * @param holder 持有的引用
     */
    LabelDeleteCancelListener(LabelImageView.LabelGestureListener holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        //取消对话框
        dialog.dismiss();
    }
}
