/*
 * Dismiss callback registered by CommentReplyPopup; it keeps a popup reference but takes no action
 * when the popup closes.
 */
package com.jm.android.selrelor.detail.comment.view;

import android.widget.PopupWindow;

/**
 * 弹窗关闭监听器
 */
class PopupDismissListener implements PopupWindow.OnDismissListener {
    final CommentReplyPopup popup;

    PopupDismissListener(CommentReplyPopup popup) {
        this.popup = popup;
    }

    @Override
    public void onDismiss() {
        // Nothing to do on dismiss.
    }
}
