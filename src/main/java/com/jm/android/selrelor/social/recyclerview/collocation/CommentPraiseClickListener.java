/*
 * Toggles a comment's praise on tap. It updates the comment's fields and the row's UI first, then
 * sends the vote through CommentHolder.requestPraise. Rapid repeat taps and taps on one's own
 * comment are dropped, and onClickEventExit runs on each return path.
 */
package com.jm.android.selrelor.social.recyclerview.collocation;

import android.view.View;
import android.widget.Toast;

import com.jm.android.selrelor.social.bean.SocialComment;
import com.jm.android.selrelor.social.common.SocialUtils;
import com.jm.android.selrelor.social.toast.ToastHelper;
import com.jm.android.selrelor.social.utils.SafeParser;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class CommentPraiseClickListener implements View.OnClickListener {
     final CommentHolder holder;
     final SocialComment comment;

    CommentPraiseClickListener(CommentHolder holder, SocialComment comment) {
        this.holder = holder;
        this.comment = comment;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // A rapid repeat tap is ignored without toggling or sending anything.
        if (com.jm.android.selrelor.social.util.SocialUtils.isRapidRepeat()) {
            NBSEventTraceEngine.onClickEventExit();
            return;
        }
        // Users cannot praise their own comment; they get a toast instead of a toggle.
        if (holder.getCurrentUid().equals(comment.user_info.uid)) {
            ToastHelper.showToast(holder.mContext, SocialUtils.cannotLikeSelfMessage,
                    Toast.LENGTH_SHORT);
            NBSEventTraceEngine.onClickEventExit();
            return;
        }

        boolean isLiked = "1".equals(comment.is_praise);
        // Example: is_praise "1" and count "5" become "0" and "4", and the request is sent with
        // type -1. An unparsable count counts as 0.
        comment.is_praise = isLiked ? "0" : "1";
        int count = SafeParser.parseInt(comment.praise_count, 0);
        comment.praise_count = isLiked ? "" + --count : "" + ++count;
        holder.bindPraise(comment);

        holder.requestPraise(comment.id, isLiked ? -1 : 1);
        NBSEventTraceEngine.onClickEventExit();
    }
}
