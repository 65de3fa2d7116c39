package com.jm.android.selrelor.detail.comment;

import com.jm.android.selrelor.tools.InputUtils;

/**
 * Posted by showCommentInput to open the keyboard on replyEdit once the field is visible.
 */
class ShowKeyboardTask implements Runnable {

    final CommentDetailActivity activity;

    ShowKeyboardTask(CommentDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        InputUtils.showSoftKeyboard(activity, activity.replyEdit);
    }
}
