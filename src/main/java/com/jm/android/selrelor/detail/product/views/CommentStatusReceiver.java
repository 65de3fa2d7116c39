/*
 * Broadcast receiver that keeps the comment view in step with reply and praise changes. It reads
 * the comment id from every intent, then chooses by action. It forwards either the reply count, or
 * the praise state and count, to ProductDetailNewCommentView.
 */
package com.jm.android.selrelor.detail.product.views;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.selrelor.girls.broadcast.GirlsGroupCastReceiver;

class CommentStatusReceiver extends GirlsGroupCastReceiver {
    final ProductDetailNewCommentView commentView;

    CommentStatusReceiver(ProductDetailNewCommentView commentView) {
        this.commentView = commentView;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        super.onReceive(context, intent);
        String commentId = intent.getStringExtra("comment_id");//评论id
        String action = intent.getAction();
        if (TextUtils.equals(action, "reply_status")) {
            String count = intent.getStringExtra("reply_key_count");
            commentView.notifyReply(commentId, count);
        } else if (TextUtils.equals(action, "praise_status")) {
            String praiseCount = intent.getStringExtra("praise_key_count");
            String praiseStatus = intent.getStringExtra("praise_key_status");
            // Praise state is true only when the extra equals "1"; any other value, or a missing
            // extra, counts as not praised.
            commentView.notifyPraise(commentId, TextUtils.equals(praiseStatus, "1"), praiseCount);
        }
    }
}
