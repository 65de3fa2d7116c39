/*
 * Callback interface that hands a ReplyView to a listener when a reply is clicked.
 */
package com.selrelor.girls.comment.reply;

public interface ReplyClickListener {

    void onReplyClick(ReplyView replyInfo);

}
