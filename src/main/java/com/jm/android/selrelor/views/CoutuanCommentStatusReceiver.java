/*
 * Receives comment status broadcasts and pushes them into a CoutuanCommentView. Reply updates
 * carry a count, and praise updates carry a status and a count; each update is keyed by the
 * comment id extra.
 */
package com.jm.android.selrelor.views;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.selrelor.girls.broadcast.GirlsGroupCastReceiver;

class CoutuanCommentStatusReceiver extends GirlsGroupCastReceiver {

    final CoutuanCommentView view;

    CoutuanCommentStatusReceiver(CoutuanCommentView view) {
        this.view = view;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        super.onReceive(context, intent);

        String comment_id = intent.getStringExtra("comment_id");
        String action = intent.getAction();

        if (TextUtils.equals(action, "reply_status")) {
            String replayStatus = intent.getStringExtra("reply_key_count");
            view.notifyReply(comment_id, replayStatus);
        } else if (TextUtils.equals(action, "praise_status")) {
            String praiseStatus = intent.getStringExtra("praise_key_status");
            String praiseCount = intent.getStringExtra("praise_key_count");
            // Praise counts as on only when the status extra equals "1"; a missing status or any
            // other value is passed as false.
            view.notifyPraise(comment_id, TextUtils.equals(praiseStatus, "1"), praiseCount);
        }
    }
}
