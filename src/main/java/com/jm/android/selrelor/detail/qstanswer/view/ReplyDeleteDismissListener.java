/*
 * Set as ReplyDeletePopup's dismiss listener, but onDismiss has an empty body, so dismissal
 * triggers no extra work.
 */
package com.jm.android.selrelor.detail.qstanswer.view;

import android.widget.PopupWindow;

class ReplyDeleteDismissListener implements PopupWindow.OnDismissListener {
    final ReplyDeletePopup popup;

    ReplyDeleteDismissListener(ReplyDeletePopup popup) {
        this.popup = popup;
    }

    @Override
    public void onDismiss() {
    }
}
