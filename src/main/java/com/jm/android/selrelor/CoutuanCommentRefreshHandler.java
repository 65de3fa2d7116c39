/*
 * Calls refreshView.j() for any message, ignoring its contents; CommentLoadMoreCallback posts one
 * 500 ms after the last page is reached.
 */
package com.jm.android.selrelor;

import android.os.Handler;
import android.os.Message;

class CoutuanCommentRefreshHandler extends Handler {
    /** Android lint warning - this handler has a strong reference */
    @SuppressWarnings("all")
    final CoutuanCommentActivity activity;

    CoutuanCommentRefreshHandler(CoutuanCommentActivity coutuanCommentActivity) {
        this.activity = coutuanCommentActivity;
    }

    @Override
    public void handleMessage(android.os.Message msg) {
        activity.refreshView.j();
    }
}
