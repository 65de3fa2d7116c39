/*
 * Row actions a reply holder forwards to its host: report, reply, and delete.
 */
package com.selrelor.girls.comment.holder;

public interface ReplyItemListener {

    void onItemReport(String reply_id, String uid, String reply_uname);

    void onItemReply(String topId, String replyID, String uid, String reply_uname, int position);

    void onItemDelete(String id);

}
