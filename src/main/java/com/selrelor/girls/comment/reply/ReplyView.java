/*
 * Supplies the ids, users, hint and context that ReplyPresenter reads when building requests, and
 * receives the results through addReplySuccess and notifySecondCommentList.
 */
package com.selrelor.girls.comment.reply;

import android.content.Context;
import android.view.View;

import com.selrelor.girls.multcomment.data.CommentItem;
import com.selrelor.girls.multcomment.data.SecondCommentContent;
import com.selrelor.girls.multcomment.data.User;

public interface ReplyView {

    Context getContext();

    String getShowSource();

    String getShowId();

    String getCommentId();

    /**
     * Whether this and getCommentId are empty decides which kind of item the presenter builds
     * after a reply.
     */
    String getReplyId();

    String getProductId();

    boolean getShowPraise();

    User getFromUser();

    User getToUser();

    String getHint();


    void addReplySuccess(CommentItem commentItem);

    void notifySecondCommentList(SecondCommentContent commentContent);

    View getReplyView();
}
