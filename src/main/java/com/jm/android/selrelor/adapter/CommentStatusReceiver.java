/*
 * Updates one comment in CommentAdapter when a praise_status or reply_status broadcast arrives.
 * The intent carries an adapter position and a comment id; the entry is changed only if the
 * position lies within f() and its comment_id equals the id, and then just that row is redrawn.
 */
package com.jm.android.selrelor.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.selrelor.girls.broadcast.GirlsGroupCastReceiver;
import com.selrelor.girls.group.model.CommentEntity;

class CommentStatusReceiver extends GirlsGroupCastReceiver {
    final CommentAdapter adapter;

    CommentStatusReceiver(CommentAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        super.onReceive(context, intent);
        String commentId = intent.getStringExtra("comment_id");
        // A missing position defaults to -1, which fails the range check, so the broadcast is
        // ignored.
        int position = intent.getIntExtra("position", -1);
        String action = intent.getAction();
        if (TextUtils.equals(action, "praise_status")) {
            String num = intent.getStringExtra("praise_key_count");
            String status = intent.getStringExtra("praise_key_status");
            if (position > -1 && position < adapter.f()) {
                CommentEntity comment = adapter.getComment(position);
                // The id check rejects a stale position, such as one shifted by a header inserted
                // at index 0.
                if (comment != null && TextUtils.equals(comment.comment_id, commentId)) {
                    comment.like = num;
                    // Only the exact string "1" counts as liked; null or any other value clears
                    // likeStatus.
                    comment.likeStatus = TextUtils.equals("1", status);
                    adapter.notifyItemChanged(position);
                }
            }
        } else if (TextUtils.equals(action, "reply_status")) {
            String num = intent.getStringExtra("reply_key_count");
            if (position > -1 && position < adapter.f()) {
                CommentEntity comment = adapter.getComment(position);
                if (comment != null && TextUtils.equals(comment.comment_id, commentId)) {
                    comment.reply_num = num;
                    adapter.notifyItemChanged(position);
                }
            }
        }
    }
}
