/*
 * Keeps the comments cached in a CommentListAdapter in step with like and reply counts carried by
 * broadcasts. Each intent names a list position and a comment_id. The receiver updates that row
 * only when the position is inside the list and the entity there has the same id. It then
 * refreshes just that row, and ignores any other action.
 */
package com.jm.android.selrelor.detail.comment.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.selrelor.girls.broadcast.GirlsGroupCastReceiver;
import com.selrelor.girls.group.model.CommentEntity;

class CommentStatusReceiver extends GirlsGroupCastReceiver {
    final CommentListAdapter adapter;
    CommentStatusReceiver(CommentListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        super.onReceive(context, intent);
        // With an empty list there is no row to update. A missing "position" extra defaults to -1,
        // which the range checks below reject.
        if (adapter.comments.size() != 0) {
            String commentId = intent.getStringExtra("comment_id");
            int position = intent.getIntExtra("position", -1);
            String action = intent.getAction();

            if (TextUtils.equals(action, "praise_status")) {
                String praiseNum = intent.getStringExtra("praise_key_count");
                String praiseState = intent.getStringExtra("praise_key_status");

                if (position > -1 && position < adapter.comments.size()) {
                    CommentEntity entity = adapter.comments.get(position);

                    // Checking the id as well as the position stops a position that has gone
                    // stale, after the list changed, from writing counts onto a different comment.
                    if (entity != null && TextUtils.equals(entity.comment_id, commentId)) {
                        entity.like = praiseNum;
                        // Only the exact string "1" counts as liked. Any other value, or a missing
                        // extra, sets likeStatus to false.
                        entity.likeStatus = TextUtils.equals("1", praiseState);
                        adapter.notifyItemChanged(position);
                    }
                }
            } else if(TextUtils.equals(action, "reply_status")) {
                String replyNum = intent.getStringExtra("reply_key_count");

                if (position > -1 && position < adapter.comments.size()) {
                    CommentEntity entity = adapter.comments.get(position);

                    if (entity != null && TextUtils.equals(entity.comment_id, commentId)) {
                        entity.reply_num = replyNum;
                        adapter.notifyItemChanged(position);
                    }
                }
            }
        }
    }
}
